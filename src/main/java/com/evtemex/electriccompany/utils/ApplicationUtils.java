package com.evtemex.electriccompany.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Utility methods that are used throughout the {@link ElectricApplication}.
 */
public final class ApplicationUtils {

    private static final String TAG = "ApplicationUtils";

    /**
     * @return the current time string
     */
    public static String getCurrentTimeString() {
        Calendar ca1 = Calendar.getInstance();
        // Locale.ENGLISH keeps ASCII digits whatever the device locale.
        SimpleDateFormat format = new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.ENGLISH);
        return format.format(ca1.getTime());
    }

    /**
     * formats a date String from "yyyyMMdd" to "dd/MM/yyyy".
     *
     * @param dateString the date String to format.
     * @return the formatted date String
     */
    public static String getFormattedDate(String dateString) {
        // The parser is lenient by default, so an out-of-range day such as 40 rolls into the next
        // month instead of failing.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        try {
            Date sDate = sdf.parse(dateString);
            sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
            return sdf.format(sDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // If parsing fails, the input is returned unchanged.
        return dateString;
    }

    /**
     * Checks if there is active internet connection (wifi or network) or not.
     *
     * @param context A reference to the current Context object
     * @return true if there is connection or false if there is not.
     */
    public static boolean isInternetConnection(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork;
        if (cm != null)
            activeNetwork = cm.getActiveNetworkInfo();
        else
            activeNetwork = null;
        // A connection that is still being set up counts as connected. A missing
        // ConnectivityManager gives false.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    /**
     * return the current application version
     *
     * @return String version name
     */
    public static String getApplicationVersion() {
        String versionName = "";
        try {
            versionName = ElectricApplication.getInstance().getPackageManager()
                    .getPackageInfo(ElectricApplication.getInstance().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returns an empty string when the package lookup fails.
        return versionName;
    }

    /**
     * Checks whether a "dd/MM/yyyy" date lies before today.
     */
    public static boolean isBeforeCurrentDate(String aDate) {
        // Today is formatted and parsed again to drop the time of day, so today's own date is not
        // "before".
        CharSequence s = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(new Date());
        Date currentDate = new Date(s.toString());
        int day, month, year;
        try {
            day = Integer.parseInt(aDate.substring(0, 2));
            month = Integer.parseInt(aDate.substring(3, 5)) - 1;
            // Date counts years from 1900, e.g. 2027 becomes 127. The month is zero-based.
            year = Integer.parseInt(aDate.substring(6, 10)) - 1900;
        } catch (Exception e) {
            // A string that is malformed or shorter than 10 characters counts as not before today.
            return false;
        }
        Date date = new Date(year, month, day);

        return date.before(currentDate);
    }
}
