/*
 * Spinner adapter that draws one string per row from a title array. getView supplies the closed
 * spinner row and getDropDownView the open list row, using two layouts that both contain
 * tvSpinner. A ViewHolder stored in the view tag lets recycled views skip the lookup.
 */
package com.evtemex.electriccompany.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.electriccompany.R;

public class AdapterForSpinner extends BaseAdapter {

    private String[] mTitle;
    private Activity activity;
    private LayoutInflater inflater = null;
    /**
     * -1 means "use the array length"; any other value is reported as the row count.
     */
    private int mAdapterSize = -1;

    public AdapterForSpinner(Activity activity, String[] title) {
        this.activity = activity;
        this.mTitle = title;
    }

    /**
     * The size must not exceed title.length, because every row reads mTitle[position]. For
     * example, five titles with size 3 show only the first three.
     */
    public AdapterForSpinner(Activity activity, String[] title, int size) {
        this(activity, title);
        this.mAdapterSize = size;
    }

    @Override
    public int getCount() {
        if (mAdapterSize == -1) return mTitle.length;
        else return mAdapterSize;
    }

    @Override
    public Object getItem(int position) {
        // The spinner's rows come only from the views built below; no item object or id is
        // supplied.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        TextView tvSpinner;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            // The inflater is fetched only when a new row must be built; recycled rows reuse their
            // tagged holder.
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.row_spinner_drop, parent,false);

            holder = new ViewHolder();
            holder.tvSpinner = vi.findViewById(R.id.tvSpinner);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        holder.tvSpinner.setText(mTitle[position]);
        return vi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vi = inflater.inflate(R.layout.row_spinner, parent,false);

            holder = new ViewHolder();
            holder.tvSpinner = vi.findViewById(R.id.tvSpinner);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        holder.tvSpinner.setText(mTitle[position]);

        return vi;
    }
}
