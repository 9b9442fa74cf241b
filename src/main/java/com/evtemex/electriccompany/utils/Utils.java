/*
 * Collects static helpers used across the app: accessibility and version checks, date and phone
 * string reshaping, intents for the dialer, browser, other apps and a PDF viewer, cookie clearing,
 * and contract list queries. isUserLockedForPayment reads the timestamp that PreferencesUtils
 * stores and resets it once an hour has passed. setInfoDialog uses TTSUtils to move screen-reader
 * focus into the dialog and, on dismiss, back to the caller's view.
 */
package com.evtemex.electriccompany.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class Utils {
    public static final String TAG = "Utils";

    static boolean isMinimum19Version() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isTTSOn() {
        AccessibilityManager accessibilityManager = (AccessibilityManager) ElectricApplication.getContext()
                .getSystemService(Context.ACCESSIBILITY_SERVICE);

        // Touch exploration is the signal used for "TTS on"; a null manager counts as off.
        return accessibilityManager != null && (accessibilityManager.isTouchExplorationEnabled());
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentDate() {
        Calendar cal = Calendar.getInstance();
        // Locale.ENGLISH keeps the digits ASCII; the pattern gives a two-digit day and month, then
        // a four-digit year, separated by slashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        return dateFormat.format(cal.getTime());
    }

    public static void openDialer(Activity context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // There is no try here, so ActivityNotFoundException reaches the caller, unlike
        // openBrowser.
        context.startActivity(intent);
    }


    public static void openBrowser(Context context, String url) {
        try {

            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no app that handles the URL or an unparsable URL, shows this
            // Toast instead of throwing.
            Toast.makeText(context, "המעבר לדפדפן נכשל", Toast.LENGTH_LONG).show();

        }
    }

    public static String[] getPhoneNumberInArray(String phoneNumber) {
        String[] phoneNumb = new String[2];
        // Ten characters split 3 plus the rest, and nine split 2 plus the rest; for example
        // "0123456789" gives "012" and "3456789". Any other length leaves both entries null, and a
        // null input throws.
        if (phoneNumber.length() == 10) {
            phoneNumb[0] = phoneNumber.substring(0, 3);
            phoneNumb[1] = phoneNumber.substring(3, phoneNumber.length());
        } else if (phoneNumber.length() == 9) {
            phoneNumb[0] = phoneNumber.substring(0, 2);
            phoneNumb[1] = phoneNumber.substring(2, phoneNumber.length());
        }
        return phoneNumb;

    }

    public static String[] getCellPhoneNumberInArray(String phoneNumber) {
        String[] phoneNumb = new String[2];
        // Always splits after three characters; input shorter than three throws
        // StringIndexOutOfBoundsException.
        phoneNumb[0] = phoneNumber.substring(0, 3);
        phoneNumb[1] = phoneNumber.substring(3, phoneNumber.length());

        return phoneNumb;
    }

    public static String formatDateForRequest(String date) {
        String[] dates = date.split("/");
        String formattedDate = "";
        try {
            // Turns day/month/year into year-month-day; input with fewer than three parts throws
            // ArrayIndexOutOfBoundsException, which is caught, so "" is returned. Parts beyond the
            // third are ignored.
            formattedDate = dates[2] + "-" + dates[1] + "-" + dates[0];
        } catch (Exception e) {

        }
        return formattedDate;
    }

    public static String getKeyFromValue(HashMap map, String Value) {
        // Linear scan over the keys; with duplicate values, whichever key the HashMap iterates
        // first is returned, and a null value in the map throws NullPointerException.
        for (Object o : map.keySet()) {
            if (map.get(o).equals(Value)) {
                return o.toString();
            }
        }
        return null;
    }



    // Removing all cookies.
    @SuppressWarnings("deprecation")
    public static void clearCookies(Context context) {
        // From API 22, removeAllCookies plus flush persists the removal; older releases go through
        // CookieSyncManager and an explicit sync.
        if (Build.VERSION.SDK_INT >= 22) {
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }


    // Method that indicates if the user was lock for payments by setSharedPreferenceUserPaymentLock(Context, long) method.
    public static boolean isUserLockedForPayment(Context context){
        long payTime = PreferencesUtils.getSharedPreferencesUserPaymentLock(context);
        // 0 is the stored "no lock" marker.
        if(payTime == 0L) {
            return false;
        }
        // 60*60*1000 = 3,600,000 ms, one hour. A lock set at 1,000,000 ends once the clock reaches
        // 4,600,000; the timestamp is then reset to 0 so later calls return at the first check.
        if( System.currentTimeMillis() >= (payTime + (60 * 60 *1000))){
            PreferencesUtils.setSharedPreferenceUserPaymentLock(context,0L);
            return false;
        }
         return true;
    }

    public static void openMyVisitApp(Context context){
        // Tries the app's deep link first, with the store page as fallback.
        openApp(context,"myvisit://#/app/questionnaire//89", "https://play.google.com/store/apps/details?id=com.qnomy.myvisit.app");
    }

    public static void openApp(Context context, String appLink, String playStorelink){
        // If no installed activity handles the link, startActivity throws and the store page opens
        // in the browser instead.
        try {
            Uri uri = Uri.parse(appLink);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
        catch (Exception ex){
            openBrowser(context, playStorelink);
        }
    }

    public static void setInfoDialog(Context context, int resourceID, final View staredView) {
        final Dialog myDialog = new Dialog(context,R.style.CustomDialogTheme);
        myDialog.setContentView(resourceID);
        WindowManager.LayoutParams wmlp = myDialog.getWindow().getAttributes();
        // Shifts the dialog 200 pixels down from its gravity position, and dims the screen behind
        // it by half, which needs FLAG_DIM_BEHIND below.
        wmlp.y += 200;
        wmlp.dimAmount =0.5f;
        myDialog.getWindow().setAttributes(wmlp);
        myDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        myDialog.show();
        // Posts the focus event 700 ms after show(), once the dialog is on screen; this has effect
        // only under touch exploration.
        TTSUtils.setFocusOnViewWithDelay(myDialog.findViewById(R.id.title), 700);
        // The layout passed as resourceID must contain close_btn; otherwise findViewById returns
        // null and setOnClickListener throws NullPointerException.
        Button okBtn = (Button) myDialog.findViewById(R.id.close_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                myDialog.dismiss();
            }
        });
        myDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Returns screen-reader focus to the view that opened the dialog; a null
                // staredView is ignored by TTSUtils.
                TTSUtils.setFocusOnViewWithDelay(staredView, 300);
            }
        });
    }

    public static  ArrayList<Contract>  sortByActive(ArrayList<Contract> contracts){

        if(contracts == null)
            return  null;

        ArrayList<Contract> sortedContracts = new ArrayList<Contract>();
        for(Contract contract:contracts){
            // Matching contracts are inserted at index 0, so they end up first in reverse input
            // order while the rest keep their order. For example, A (other status), B (match), C
            // (match) gives C, B, A.
            if( contract.getStatus() != null && contract.getStatus().equalsIgnoreCase("פעיל"))
                sortedContracts.add(0,contract);
            else
                sortedContracts.add(contract);
        }
         return  sortedContracts;
    }

    public static boolean isSelectedContractDisabled(){
          List<Contract> contracts = ElectricApplication.getInstance().getContractsList();
          if(contracts == null)
              return  false;
          for(Contract contract : contracts){
              // Matches only the selected contract, and only when its status equals this text
              // exactly, case included; a null list gives false.
              if(contract.isContractSelected() && contract.getStatus() != null && contract.getStatus().equals("לא פעיל")){
                  return  true;
              }
          }
          return  false;
    }

    public static String getFormattedDate(String date){

        String datePrefix = "";
        String timePrefix = "";
        String[] datetime = date.split("T");
        // split never returns null; only input with exactly one "T" is reformatted. For example,
        // "yyyy-MM-ddTHH:mm:ss" becomes "dd/MM/yyyy HH:mm", with the seconds dropped. A date part
        // with fewer than three dash-separated parts throws.
        if(datetime != null && datetime.length == 2) {
            String[] dateArray = datetime[0].split("-");
            String[] timeArray = datetime[1].split(":");
            datePrefix = dateArray[2] + "/" + dateArray[1] + "/" + dateArray[0];
            timePrefix = timeArray[0] + ":" + timeArray[1] ;
            return  datePrefix + " " + timePrefix;
        }
        return date;
    }

    public static void openPDFFile(Context activity, String path) {
        try {
            File newFile = new File(path);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Grants the viewer read access to the content URI, since the file itself stays
            // private to the app.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority must match a declared FileProvider that covers this path; otherwise
            // getUriForFile throws, and the catch below shows the Toast.
            Uri uri = FileProvider.getUriForFile(ElectricApplication.getContext(), "com.evtemex.electriccompany", newFile);
            intent.setDataAndType(uri, "application/pdf");
            activity.startActivity(intent);
        } catch (Exception e) {
            // Any failure, including no matching provider path or no app that opens PDFs, ends in
            // this Toast instead of an exception.
            Toast.makeText(activity, "לא קיימת אפליקציה התומכת בפתיחת הקובץ", Toast.LENGTH_LONG).show();

        }
    }
}
