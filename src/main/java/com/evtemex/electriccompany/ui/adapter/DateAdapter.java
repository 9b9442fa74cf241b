/*
 * Adapter for a list of date strings paired by position with Rc result codes. Each row shows its
 * date and, when the matching Rc is present and its code is not "OK", shows that Rc's text as a
 * no-data message. Tapping a row's X view reports the row position to the IDateAdapterListener.
 * updateDataAndNotify swaps both lists together and redraws.
 */
package com.evtemex.electriccompany.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.ui.interfaces.IDateAdapterListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter used to show a list of dates, each with an optional no-data message.
 */
public class DateAdapter extends BaseAdapter {
    /**
     * Per instance; each constructor sets it with an inflater from its own context.
     */
    private LayoutInflater inflater = null;
    private List<String> mDateListObjects;
    /**
     * Indexed by the same position as the dates; it may be shorter than the date list.
     */
    private ArrayList<Rc> mRcArr;
    private IDateAdapterListener mDateAdapterInterface;

    private class ViewHolder {
        TextView tvDate;
        TextView tvX;
        TextView lblNoData;
        public View lblNoDataParent;
    }

    public DateAdapter(Context context, ArrayList<String> years, ArrayList<Rc> rc, IDateAdapterListener interface_) {
        this.mDateListObjects = years;
        this.mRcArr = rc;
        this.mDateAdapterInterface = interface_;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDateListObjects.size();
    }

    @Override
    public String getItem(int position) {
        return mDateListObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, since rows are identified only by their place in the
        // list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;

        Rc responseRc = null;

        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_date, parent,false);

            holder = new ViewHolder();
            holder.tvDate = vi.findViewById(R.id.tv_dateRow_date);
            holder.tvX = vi.findViewById(R.id.tv_dateRow_X);
            holder.lblNoData = vi.findViewById(R.id.lblNoData);
            holder.lblNoDataParent = vi.findViewById(R.id.lblNoDataParent);
            vi.setTag(holder);
        } else holder = (ViewHolder) vi.getTag();

        // The listener is set again on every bind so that a recycled view reports its current
        // position, not the one it was first built for.
        holder.tvX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDateAdapterInterface != null) mDateAdapterInterface.OnXClickListener(position);
            }
        });

        String currentDate = getItem(position);
        // Guards against an Rc list shorter than the dates. For example, with 3 dates and 2 Rc
        // entries, position 2 gets no Rc and shows no message.
        if (mRcArr.size() - 1 >= position) responseRc = mRcArr.get(position); //Get the rc information

		holder.tvDate.setText(currentDate);

        //No data error
        holder.lblNoDataParent.setVisibility(View.GONE);
        // The message is cleared before every bind, so a recycled row does not keep an error from
        // the row it showed before.
        holder.lblNoData.setText("");
        // A null code or "OK" counts as success; any other code shows the Rc's text.
        if (responseRc != null && responseRc.getRc() != null && !responseRc.getRc().equals("OK")) {
            holder.lblNoData.setText(responseRc.getRcText()); //set text to rc text
            holder.lblNoDataParent.setVisibility(View.VISIBLE); //show rc text
        }

        return vi;
    }

    /**
     * Both lists are replaced before notifyDataSetChanged so that the redraw pairs dates with
     * their matching Rc entries.
     */
    public void updateDataAndNotify(ArrayList<String> dates, ArrayList<Rc> rc) {
        this.mDateListObjects = dates;
        this.mRcArr = rc;
        notifyDataSetChanged();
    }

}
