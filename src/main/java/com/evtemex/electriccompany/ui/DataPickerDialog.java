/*
 * Wraps a DatePickerDialog that opens on the date this object was built and reports the chosen
 * date to the listener given to the constructor. The picker cannot go past the current time,
 * cannot be dismissed by Back or an outside touch, and offers a negative button that only closes
 * it.
 */
package com.evtemex.electriccompany.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.evtemex.electriccompany.R;

import java.util.Calendar;
import java.util.Date;

public class DataPickerDialog {
    private final Context mContext;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private int mYear;
    private int mMonth;
    private int mDay;

    public DataPickerDialog(final Context mContext,
                            DatePickerDialog.OnDateSetListener mDateSetListener) {
        this.mContext = mContext;
        this.mDateSetListener = mDateSetListener;
        // calender class's instance and get current date , month and year from calender
        final Calendar c = Calendar.getInstance();
        // Captured once, so every showDatePicker call opens on the construction date, not the date
        // it is shown.
        mYear = c.get(Calendar.YEAR); // current year
        // Calendar months start at zero, for example March is 2, which is what DatePickerDialog
        // expects.
        mMonth = c.get(Calendar.MONTH); // current month
        mDay = c.get(Calendar.DAY_OF_MONTH); // current day
    }

    public void showDatePicker() {
        // date picker dialog
        DatePickerDialog datePicker =
                new DatePickerDialog(mContext, mDateSetListener, mYear, mMonth, mDay);
        // The limit is taken when shown, so a picker reopened later allows up to that later
        // moment.
        datePicker.getDatePicker().setMaxDate(new Date().getTime());
        datePicker.setCancelable(false);
        // A null click listener means the button just dismisses the dialog without calling
        // mDateSetListener.
        datePicker.setButton(DatePickerDialog.BUTTON_NEGATIVE,
                mContext.getString(R.string.cancle), (DialogInterface.OnClickListener) null);
        datePicker.show();
    }
}
