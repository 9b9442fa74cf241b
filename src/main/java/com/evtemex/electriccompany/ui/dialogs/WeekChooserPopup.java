/*
 * Activity that lets the user pick only Sundays. Every date change in the DatePicker goes through
 * goToSunDayOnly, which walks the date one day at a time to the nearest Sunday in the direction of
 * travel and re-initialises the picker there. currentDate holds the working date, and lastDate
 * holds the last Sunday reached, which decides the step direction. The title shows today's weekday
 * name and date. Confirming returns the picked date under the "DATE" extra as dd/MM/yyyy with
 * result code 10, while cancel finishes without setting a result.
 */
package com.evtemex.electriccompany.ui.dialogs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;

import com.evtemex.electriccompany.R;

import java.util.Calendar;

public class WeekChooserPopup extends Activity {
    private final String dateFormat="dd.MM.yyyy";
    private DatePicker datePicker;
    private Button confirm;
    private Button cancle;
    private Calendar currentDate;
    private Calendar lastDate;
    private int year, month, day;
    private DatePicker.OnDateChangedListener dateSetListener =
            new DatePicker.OnDateChangedListener() {
                @Override
                public void onDateChanged(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                    goToSunDayOnly(datePicker,year,monthOfYear,dayOfMonth);
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.week_picker);
        // The array is indexed by DAY_OF_WEEK - 1, so Calendar.SUNDAY (1) maps to element 0; the
        // range check leaves the name out if the array is shorter than the day number.
        String[] nameOfWeek= getResources().getStringArray(R.array.week_arr_second);
        Calendar today=Calendar.getInstance();
        String selectedDate="";
        if(today.get(Calendar.DAY_OF_WEEK)>0
                && today.get(Calendar.DAY_OF_WEEK)<=nameOfWeek.length) {
            selectedDate=nameOfWeek[today.get(Calendar.DAY_OF_WEEK)-1]+"' ";
        }
        selectedDate+= DateFormat.format(dateFormat, today.getTime()).toString();
        setTitle(selectedDate);
        datePicker=findViewById(R.id.datePicker);
        confirm=findViewById(R.id.button1);
        cancle=findViewById(R.id.button2);
        currentDate=Calendar.getInstance();
        lastDate=Calendar.getInstance();
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // DatePicker months are zero-based, hence the +1, so day 5 in month index 2 gives
                // "05/03/" followed by the year.
                intent.putExtra("DATE",fixDate(datePicker.getDayOfMonth())+"/"
                        +fixDate(datePicker.getMonth()+1)+"/"
                        +datePicker.getYear() );
                setResult(10,intent);
                finish();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        year = currentDate.get(Calendar.YEAR);
        month = currentDate.get(Calendar.MONTH);
        day = currentDate.get(Calendar.DAY_OF_MONTH);
        lastDate.set(year,month,day);
        // The picker starts at today and is snapped at once, so it opens on the Sunday on or
        // before today while lastDate still holds today.
        datePicker.init(year, month, day, dateSetListener);
        goToSunDayOnly(datePicker,year,month,day);
    }
    private void goToSunDayOnly(DatePicker view, int year,
                                int monthOfYear, int dayOfMonth) {
        currentDate.set(year, monthOfYear, dayOfMonth);
        // On a Sunday the buttons return and lastDate moves to this day. Calling init again moves
        // the picker and keeps dateSetListener attached.
        if(currentDate.get(Calendar.DAY_OF_WEEK)==Calendar.SUNDAY) {
            confirm.setVisibility(Button.VISIBLE);
            cancle.setVisibility(Button.VISIBLE);
            lastDate.set(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH));
            datePicker.init(currentDate.get(Calendar.YEAR), currentDate.get(Calendar.MONTH), currentDate.get(Calendar.DAY_OF_MONTH), dateSetListener);
        }
        else {
            // At or before lastDate it steps back a calendar day, and after it steps forward.
            // For example, on first open lastDate equals today, so a Wednesday goes back three
            // days.
            if(lastDate.getTimeInMillis()>=currentDate.getTimeInMillis())
                currentDate.add(Calendar.DAY_OF_MONTH, -1);
            else
                currentDate.add(Calendar.DAY_OF_MONTH, 1);
            // The buttons stay hidden while stepping. The recursion ends within six steps because
            // every seventh day is a Sunday. For example, moving from a reached Sunday to the
            // Tuesday after it steps five days forward to the next Sunday.
            confirm.setVisibility(Button.GONE);
            cancle.setVisibility(Button.GONE);
            goToSunDayOnly(
                    view,
                    currentDate.get(Calendar.YEAR),
                    currentDate.get(Calendar.MONTH),
                    currentDate.get(Calendar.DAY_OF_MONTH));
        }
    }
    /**
     * Pads 1 to 9 with a leading zero, so 7 becomes "07"; every other value, 0 included, is
     * returned as plain digits.
     */
    private String fixDate(int day) {
        if(day>0 && day<10)
            return 0+""+day;
        return day+"";
    }
}
