/*
 * Static helpers for UI forms: hiding the soft keyboard, converting between date strings, epoch
 * milliseconds and display formats, grouping numbers, reading string resources, and validating
 * email, phone, ID, contract, meter and password input. Date methods build a new SimpleDateFormat
 * on each call and use the default time zone. Unparsable input yields a fallback value (null, 0,
 * "" or the input itself) rather than an exception.
 */
package com.evtemex.electriccompany.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * This class contain general static methods
 */

public class GeneralMethods {

    /**
     * Date-only pattern; dateConverterDateTimeToLong cuts a timestamp at its 'T' so it fits this
     * pattern.
     */
    private static final String ISO_8601_DATETIME_FORMAT = "yyyy-MM-dd";
    private static final String SIMPLE_FORMAT = "dd/MM/yyyy";

    /**
     * The local part is 1 to 256 letters, digits or + . _ % -, followed by '@', then a domain
     * label starting with a letter or digit, then one or more dot-prefixed labels. A bare host
     * without a dot therefore fails.
     */
    private static Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null){
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Rewrites a compact yyyyMMdd string as dd/MM/yyyy, returning null when parsing fails.
     */
    public static String dateConverter(String date) {
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
        try {
            java.util.Date d = sf.parse(date);
            SimpleDateFormat df = new SimpleDateFormat(SIMPLE_FORMAT, Locale.ENGLISH);
            date = df.format(d);

        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }

        return date;
    }

    /**
     * Returns local midnight of the date part in epoch milliseconds. Null or unparsable input
     * yields 0.
     */
    public static long dateConverterDateTimeToLong(String date) {

        long dateInLong = 0;

        if (date == null) {
            return dateInLong;
        }

        try {
            String trimmedFormattedDate = date;
            int indexOfT = trimmedFormattedDate.indexOf("T");
            if (indexOfT != -1) {
                trimmedFormattedDate = trimmedFormattedDate.substring(0, indexOfT);
            }

            SimpleDateFormat sdf = new SimpleDateFormat(ISO_8601_DATETIME_FORMAT, Locale.ENGLISH);
            java.util.Date d = sdf.parse(trimmedFormattedDate);
            dateInLong = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateInLong;
    }

    public static String dateConverterLongToString(long dateInLong) {
        String formattedDate = null;

        try {
            Date date = new Date(dateInLong);
            SimpleDateFormat df = new SimpleDateFormat(SIMPLE_FORMAT, Locale.ENGLISH);
            formattedDate = df.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;

    }

    /**
     * Turns yyyy-MM-ddTHH:mm:ss into HH:mm dd-MM-yy. Null or empty input gives null, while
     * unparsable text is returned unchanged.
     */
    public static String dateConverterDateTimeToString1(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH);
            Date d = sdf.parse(date);
            sdf = new SimpleDateFormat("HH:mm dd-MM-yy", Locale.ENGLISH);
            date = sdf.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    /**
     * Unlike the other formatters, this one uses the default locale, so its digits may follow that
     * locale.
     */
    public static String getFormattedDate(long milliSeconds) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault());
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }


    public static String commaSeparated(String string) {
        String commaSeparatedNumber = "";

        try {

            double amount = Double.parseDouble(string);
            // Groups thousands and keeps up to two decimals. For example, "1234567.891" becomes
            // "1,234,567.89" with English separators; unparsable text gives "".
            DecimalFormat formatter = new DecimalFormat("#,###,###.##");
            commaSeparatedNumber = formatter.format(amount);

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return commaSeparatedNumber;
    }

    public static String getStringTitle(int resID) {
        String stringTitle = null;
        if (ElectricApplication.getContext() != null) {
            stringTitle = ElectricApplication.getContext().getResources().getString(resID);
        }

        return stringTitle;
    }
    public static boolean  emailValidator(String email)
    {
        // Inputs over 50 characters fail before the regex runs.
        if (email == null || email.length() > 50) {
            return false;
        }

        return EMAIL_ADDRESS_PATTERN.matcher(email).matches();

    }

    public static  boolean phoneValidator(String telephone)
    {
        // Accepts exactly seven digits with a nonzero first digit; the regex alone rejects longer
        // strings.
        if (telephone == null || telephone.length() < 7){
            return false;
        }
        if (telephone.startsWith("0")){
            return false;
        }
        return telephone.matches("^[0-9]{7}$");
    }

    public static  boolean IDValidator(String idNumber)
    {
        return IDValidator(idNumber, true);
    }

    /**
     * Checks digits with alternating weights 1 and 2 from the left, reducing products above 9 to
     * their digit sum (x % 10 + 1, e.g. 14 becomes 5), and passes when the total divides by 10.
     * With flag set, 7 or 8 digits are left-padded to 9; without it, only 9 digits pass. Example:
     * "0000018" pads to "000000018"; the 1 at weight 2 gives 2 and the 8 at weight 1 gives 8, so
     * the total is 10 and the ID is valid.
     */
    public static  boolean IDValidator(String idNumber, boolean flag)
    {
        if (!idNumber.matches("^[0-9]{7,9}$")) {
            return false;
        }

        if(flag) {
            while (idNumber.length() < 9) {
                idNumber = "0" + idNumber;
            }
        }

        if (idNumber.length() != 9) {
            return false;
        }

        int sum = 0;
        for (int i=0 ; i<9 ; i++)
        {
            int x;
            if (i%2==0) {
                x = (Integer.valueOf(String.valueOf(idNumber.charAt(i)))) * 1;
                x = x > 9 ? x%10 + 1 : x;
            } else {
                x = (Integer.valueOf(String.valueOf(idNumber.charAt(i)))) * 2;
                x = x > 9 ? x%10 + 1 : x;
            }

            sum+=x;
        }

        return sum % 10 == 0;
    }

    public static  boolean contractValidator(String contractNumber)
    {
        if (contractNumber == null) {
            return false;
        }

        int len = contractNumber.length();

        // Length 4–14, and it must also parse as a non-negative long.
        if (len < 4 || len > 14) {
            return false;
        }
        // Long.parseLong also accepts a leading '+', so "+1234" passes; the contains check only
        // excludes '-'.
        return isLong(contractNumber) && !contractNumber.contains("-");
    }

    public static  boolean meterValidator(String meterNumber)
    {
        if (meterNumber == null) {
            return false;
        }
        int len = meterNumber.length();

        // Same rule as contractValidator, with a 3 to 10 character range.
        if (len < 3 || len > 10) {
            return false;
        }
        return isLong(meterNumber) && !meterNumber.contains("-");
    }

    public static boolean passwordValidator(String passwordString) {
        if (passwordString == null) {
            return false;
        }
        // Only the length is checked: 6 to 16 characters inclusive.
        return ((passwordString.length() >= 6) && (passwordString.length() <= 16));
    }

    public static boolean isLong(String str) {

        try {
            Long.parseLong(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }

    }

    public static boolean isInteger(String str) {

        try {
            Integer.parseInt(str);
            // The value must fit in an int, and any minus sign, even in "-0", makes the result
            // false.
            return str.contains("-") ? false : true;
        } catch (NumberFormatException e) {
            return false;
        }

    }

    public static String doResponseNullCheck(String response) {
        return (response == null ? "" : response);
    }
}
