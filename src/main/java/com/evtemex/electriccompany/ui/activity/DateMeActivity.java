/*
 * Shows a date picker as the whole purpose of this activity and returns the choice to the caller
 * through setResult, with code 10 and a "DATE" string extra. The "MODE" extra picks the style.
 * MONTHLY shows a month/year picker, DAYLY starts on yesterday, and DAYLY_LIMITED reads optional
 * "MIN" and "MAX" bounds. Any other mode, including WEEKLY or a missing extra (-1), shows no
 * dialog. Cancelling finishes without setting a result.
 */
package com.evtemex.electriccompany.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;

import com.evtemex.electriccompany.R;

import java.lang.reflect.Field;
import java.util.Calendar;

@SuppressWarnings("deprecation")
public class DateMeActivity extends Activity {

    private static final String TAG = "DateMeActivity";
    /**
     * Mode codes that callers send in the "MODE" extra.
     */
    public static final int DAYLY = 0;
    public static final int WEEKLY = 1;
    public static final int MONTHLY = 2;
    public static final int DAYLY_LIMITED = 3;

    /**
     * Picker state. mMonth is zero-based, as Calendar and DatePicker use it.
     */
    private int mYear, mMonth, mDay;
    private int MODE;
    /**
     * Bounds in epoch milliseconds, where 0 means no bound; they stay 0 outside DAYLY_LIMITED.
     */
    private long MIN = 0, MAX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.date_picker_popup);
        MODE = getIntent().getIntExtra("MODE", -1);
        if (MODE == DAYLY_LIMITED) {
            MIN = getIntent().getLongExtra("MIN", 0);
            MAX = getIntent().getLongExtra("MAX", 0);
        }
        makeMeDatePicker();
    }

    private void makeMeDatePicker() {
        Calendar cal = Calendar.getInstance();
        // Only DAYLY starts one day back. Calendar.add rolls over month and year, so the first of
        // a month becomes the last day of the previous month.
        if (MODE == DAYLY) {
            cal.add(Calendar.DATE, -1);
        }
        mYear = cal.get(Calendar.YEAR);
        mMonth = cal.get(Calendar.MONTH);
        mDay = cal.get(Calendar.DAY_OF_MONTH);
        showDialog();
    }

    private void showDialog() {
        if (MODE == MONTHLY) {
            DatePickerDialog dlg = customDatePicker();
            dlg.setCancelable(false);
            dlg.show();
        } else if (MODE == DAYLY || MODE == DAYLY_LIMITED) {

            DatePickerDialog dlg = new DatePickerDialog(DateMeActivity.this, mDateSetListner, mYear, mMonth, mDay);
            dlg.setCancelable(false);
            // A bound of 0 is skipped, so a caller cannot set a limit at the epoch itself.
            if (MIN != 0)
                dlg.getDatePicker().setMinDate(MIN);
            if (MAX != 0)
                dlg.getDatePicker().setMaxDate(MAX);


            // The dialog cannot be cancelled by back or by an outside touch, so this button is the
            // only way to leave without picking a date.
            dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancle), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (which == AlertDialog.BUTTON_NEGATIVE) {
                        finish();
                    }
                }
            });


            dlg.show();

        }
    }

    private DatePickerDialog.OnDateSetListener mDateSetListner = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            mYear = year;
            mMonth = month;
            mDay = day;
            updateDate();
        }
    };


    /**
     * Pads 1 to 9 with a leading zero; 0 and values of 10 or more are returned unchanged. For
     * example, month index 2 plus 1 gives "03".
     */
    private String fixDate(int val) {
        if (val > 0 && val < 10)
            return "0" + val;
        else
            return "" + val;
    }

    /**
     * Builds MM/yyyy for MONTHLY and dd/MM/yyyy otherwise, adding 1 to the zero-based month. For
     * example, day 5 and month index 0 give "05/01/" followed by the year.
     */
    private void updateDate() {
        Intent intent = new Intent();
        if (MODE == MONTHLY) {
            intent.putExtra("DATE", fixDate((mMonth + 1)) + "/" + mYear);
        } else
            if (MODE == DAYLY) {
            intent.putExtra("DATE", fixDate(mDay) + "/" + fixDate((mMonth + 1)) + "/" + mYear);
        } else {
            intent.putExtra("DATE", fixDate(mDay) + "/" + fixDate((mMonth + 1)) + "/" + mYear);
        }
        setResult(10, intent);
        finish();
        showDialog();
    }

    private DatePickerDialog customDatePicker() {

        final DatePickerDialog datePickerDialog = new DatePickerDialog(DateMeActivity.this, mDateSetListner, mYear, mMonth, mDay);

        datePickerDialog.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.cancle), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == AlertDialog.BUTTON_NEGATIVE) {
                    finish();
                }
            }
        });

        // Hide the day field through reflection so only month and year can be picked
        try {
            // The fields are matched by the internal names mDatePicker, mDayPicker and
            // mDaySpinner. If none match, nothing is hidden and a full date picker shows. Any
            // reflection failure is ignored with the same result.
            Field[] datePickerDialogFields = datePickerDialog.getClass().getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField.get(datePickerDialog);
                    Field datePickerFields[] = datePickerDialogField.getType().getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        if ("mDayPicker".equals(datePickerField.getName()) || "mDaySpinner".equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = datePickerField.get(datePicker);
                            ((View) dayPicker).setVisibility(View.GONE);
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        return datePickerDialog;
    }
}
