/*
 * Adapter that shows each string of an array as one meter row. getCount follows the array length,
 * and getView writes the string at that position into the row's single TextView. Rows are inflated
 * once and then recycled through a tagged holder.
 */
package com.evtemex.electriccompany.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.electriccompany.R;

//Used to show a list of meters
public class MeterAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private String[] mHozeString;
    private Context mContext;

    public MeterAdapter(String[] hozeString, Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mHozeString = hozeString;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mHozeString.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        contractViewHolder holder;

        if (convertView == null) {
            // Inflated without a parent view, as ContractsAdapter also does.
            convertView = inflater.inflate(R.layout.row_meters, null);

            holder = new contractViewHolder();
            holder.mMeter = convertView.findViewById(R.id.textView_meter);
            // Text size 15 is applied only when a row is first inflated; recycled rows keep it
            // because nothing else changes it.
            holder.mMeter.setTextSize(15);
            convertView.setTag(holder);
        } else holder = (contractViewHolder) convertView.getTag();

        holder.mMeter.setText(mHozeString[position]);

        return convertView;
    }

    static class contractViewHolder {
        TextView mMeter;
    }
}
