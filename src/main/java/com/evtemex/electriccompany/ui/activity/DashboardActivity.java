/*
 * Shows the home screen of tile buttons. It can show an upgrade prompt on start, and it has social
 * and web links. Most tiles open MainActivity with a "selectedTab" extra naming a fragment class,
 * and the MoreFragment tiles also pass an "args" int. onCreate wires every listener, then starts a
 * background fetch of popup data, sizes the tiles after their first layout, and forwards a
 * pay-invoice deep link to MainActivity. The popup JSON is parsed on a worker thread, and the
 * dialog is built on the UI thread through runOnUiThread. On destroy, the stored login flag is
 * cleared unless remember-me is set, and the application's login-source flags are reset.
 */
package com.evtemex.electriccompany.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.DialogUpgradeAppVersion;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.json.JSONObject;

public class DashboardActivity extends FragmentActivity {
    private static final String TAG = "DashboardActivity";
    /**
     * Dashboard tiles. All but ivScheduleReception get their height set from ivMailReceipt's width
     * in initButtonsHeight.
     */
    private ImageButton  ivMailReceipt, ivPayBill, ivMiflas, ivFailures, ivFailuresInfo, ivMeterReport, ivPaymentsInfo, ivMatam, ivCustomerexSwitch, ivScheduleReception;
    /**
     * Splash dialog kept so removeSplashScreen can dismiss it; null while no splash is showing.
     */
    private Dialog mSplashDialog;
    /**
     * Worker thread for the popup fetch; assigned before start, so the runnable's finally block
     * can reach it.
     */
    private Thread mThread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        try {
            // Both upgrade flags come from shared preferences. For a mandatory upgrade, dismissing
            // the dialog finishes this activity, so the dashboard is not left usable behind it.
            // Any exception while building or showing the dialog is only logged, and the rest of
            // onCreate still runs.
            if (PreferencesUtils.getSharedPreferencesBoolean(this, "versionUpgrade", false)) {
                boolean isMandatory = PreferencesUtils.getSharedPreferencesBoolean(this, "versionUpgradeMandatory", false);
                Dialog dialog = new DialogUpgradeAppVersion().onCreateDialog(DashboardActivity.this, isMandatory);
                if(isMandatory){
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            DashboardActivity.this.finish();
                        }
                    });
                }
                dialog.show();
            }
        } catch (Exception e) {
            Log.w(TAG + "onCreate", "DialogUpgradeAppVersion = " + e.getMessage());
        }
        // Each lookup is cast to ImageButton, so the layout must declare these ids with that view
        // type or onCreate throws here.
        ivMailReceipt = (ImageButton) findViewById(R.id.ivMailReceipt);
        ivPayBill = (ImageButton) findViewById(R.id.ivPayBill);
        ivMiflas = (ImageButton) findViewById(R.id.ivMiflas);
        ivFailures = (ImageButton) findViewById(R.id.ivFailures);
        ivFailuresInfo = (ImageButton) findViewById(R.id.ivFailuresInfo);
        ivMeterReport = (ImageButton) findViewById(R.id.ivMeterReport);
        ivPaymentsInfo = (ImageButton) findViewById(R.id.ivPaymentsInfo);
        ivMatam = (ImageButton) findViewById(R.id.ivMatam);
        ivCustomerexSwitch = (ImageButton) findViewById(R.id.ivCustomerSwitch);
        ivScheduleReception = (ImageButton)findViewById(R.id.ivScheduleReception);

        ivMailReceipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each MainActivity tile passes the target fragment's class name under
                // "selectedTab"; this string is all that tells the tabs apart.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", RapidServiceMenuFragment.class.getName());
                startActivity(intent);
            }
        });
        ivPayBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", PaymentEnterDetailsFirstStageFragment.class.getName());
                startActivity(intent);
            }
        });
        ivMiflas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", MoreFragment.class.getName());
                // The MoreFragment tiles share one class name and differ only in this "args" int:
                // 2, 1, 5, 6 and 7 across the five tiles.
                intent.putExtra("args", 2);
                startActivity(intent);
            }
        });
        ivFailuresInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", MoreFragment.class.getName());
                intent.putExtra("args", 1);
                startActivity(intent);
            }
        });
        ivFailures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", FailuresInfoFragment.class.getName());
                startActivity(intent);
            }
        });
        ivMeterReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", MoreFragment.class.getName());
                intent.putExtra("args", 5);
                startActivity(intent);
            }
        });
        ivPaymentsInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", PersonalZoneFragment.class.getName());
                startActivity(intent);
            }
        });
        ivMatam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", MoreFragment.class.getName());
                intent.putExtra("args", 6);
                startActivity(intent);
            }
        });
        ivCustomerexSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                intent.putExtra("selectedTab", MoreFragment.class.getName());
                intent.putExtra("args", 7);
                startActivity(intent);
            }
        });
        ivScheduleReception.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The one tile that does not go through MainActivity; Utils.openMyVisitApp decides
                // what opens.
                Utils.openMyVisitApp(DashboardActivity.this);
            }
        });
        ImageView imvFacebook = findViewById(R.id.imvFacebook);
        ImageView imvWeb = findViewById(R.id.imvWeb);
        ImageView imvChat = findViewById(R.id.imvChat);
        ImageView imvYouTube = findViewById(R.id.imvUTube);
        imvFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getApplicationInfo throws when the package is not installed, and that case falls
                // back to the web page. If the package is installed but disabled, the web page
                // opens as well.
                Intent browserIntent = null;
                try {
                    PackageManager packageManager = getApplicationContext().getPackageManager();
                    ApplicationInfo info = packageManager.getApplicationInfo("com.facebook.katana", 0);
                    if (info != null && info.enabled) {
                        browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/343675698989847"));
                        // The new-task flag is set only on the in-app intent; the web fallback
                        // below uses default flags.
                        browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Log.w(TAG + "onFacebook", "FB is installed");
                    }
                } catch (Exception e) {
                    // not installed: browserIntent stays null and the web page opens below
                }
                if (browserIntent == null) {
                    browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/israelelectric"));
                }
                startActivity(browserIntent);
            }
        });
        imvWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.openBrowser(DashboardActivity.this, "https://www.iec.co.il");
            }
        });
        imvChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), ChatWebViewActivity.class);
                startActivity(intent);
            }
        });
        imvYouTube.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Utils.openApp receives the same address for both of its string arguments.
                Utils.openApp(DashboardActivity.this, "https://www.youtube.com/user/israelelectric", "https://www.youtube.com/user/israelelectric");
            }
        });
        // getDialogData only starts a thread and returns, so the popup can arrive at any time
        // after onCreate. The deep-link forward runs last, after every listener and the resize
        // hook are in place.
        getDialogData();
        initButtonsHeight();
        forewordDeepLinkForPayInvoice();
    }

    /**
     * Re-sends a pay-invoice deep link received from DeepLinkActivity to MainActivity's payment
     * fragment. "con" and "inv" are copied as given, so they may be null. The flag is then reset
     * on this activity's own Intent object, so later reads of getIntent() in this instance see no
     * pending link.
     */
    private void forewordDeepLinkForPayInvoice(){
        Intent intent = getIntent();
        if(intent != null && intent.getBooleanExtra("payInvoiceFromDeepLink", false)){
            Intent deepIntent = new Intent(this, MainActivity.class);
            deepIntent.putExtra("payInvoiceFromDeepLink", true);
            deepIntent.putExtra("con", intent.getStringExtra("con"));
            deepIntent.putExtra("inv", intent.getStringExtra("inv"));
            deepIntent.putExtra("selectedTab", PaymentEnterDetailsFirstStageFragment.class.getName());
            intent.putExtra("payInvoiceFromDeepLink", false);
            startActivity(deepIntent);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unless remember-me was stored, the login flag is dropped when the dashboard is
        // destroyed, so the next launch starts logged out. The two application-level login flags
        // are reset in every case.
        if(!PreferencesUtils.getSharedPreferencesBoolean(this, "login_is_remember_me", false)){
            PreferencesUtils.setSharedPreference(this, "isUserLogin", false);
        }
        ElectricApplication.getInstance().setLoggedInFromOkta(false);
        ElectricApplication.getInstance().setLoggedInFromOktaWithNoContracts(false);
    }

    /**
     * Waits for the first layout of ivMailReceipt, when its width is known, then removes itself so
     * the resize runs only once. The new height is 0.634 of that width, applied to nine tiles. For
     * example, a 300 px wide tile gives (int) 190.2 = 190 px.
     */
    private void initButtonsHeight() {
        ivMailReceipt.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                ivMailReceipt.removeOnLayoutChangeListener(this);
                int newH = (int) (v.getWidth() * 0.634);

                setButtonHeight(ivMailReceipt, newH);
                setButtonHeight(ivFailures, newH);
                setButtonHeight(ivMatam, newH);
                setButtonHeight(ivMeterReport, newH);
                setButtonHeight(ivPayBill, newH);
                setButtonHeight(ivPaymentsInfo, newH);
                setButtonHeight(ivMiflas, newH);
                setButtonHeight(ivFailuresInfo, newH);
                setButtonHeight(ivCustomerexSwitch, newH);
            }
        });
    }

    /**
     * The cast requires each tile's parent to be a LinearLayout. The height is written into the
     * existing params object at once, but setLayoutParams is posted to the view's queue, so the
     * new layout request happens after the layout-change callback returns rather than inside it.
     */
    private void setButtonHeight(final View view, int newHeight) {
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = newHeight;
        view.post(new Runnable() {
            @Override
            public void run() {
                view.setLayoutParams(params);
            }
        });
    }

    /**
     * Fetches the popup content off the UI thread. An empty response leaves isPublish false, and
     * nothing is shown. Any exception, such as a network error or a missing or mistyped JSON key,
     * is printed and swallowed. The parsed values are fields of this runnable, so the UI-thread
     * runnable can read them after the worker has set them.
     */
    private void getDialogData() {
        mThread = new Thread(new Runnable() {
            String response;
            String image;
            String imageUrl;
            String buttonText;
            String buttonLink;
            boolean isPublish;

            @Override
            public void run() {
                try {
                    response = WebServicesCalls.getDialogData();
                    isPublish = false;
                    if (!response.isEmpty()) {
                        JSONObject obj = new JSONObject(response);
                        // getBoolean and getString throw when a key is missing or has the wrong
                        // type; control then goes to the catch, and no popup appears.
                        isPublish = obj.getBoolean("IsPublish");
                        image = obj.getString("Image");
                        buttonText = obj.getString("ButtonText");
                        buttonLink = obj.getString("ButtonLink");
                        image = obj.getString("Image");
                        imageUrl = obj.getString("ImageUrl");
                    }
                    // The dialog must be created on the UI thread, so showDialog is posted there
                    // instead of being called from the worker.
                    if (isPublish) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showDialog(DashboardActivity.this, image, imageUrl, buttonText, buttonLink);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    mThread.interrupt();
                }
            }
        });
        mThread.start();
    }

    /**
     * Does nothing when no splash is showing. Clearing the field lets repeated calls skip the
     * dismiss.
     */
    private void removeSplashScreen() {
        if (mSplashDialog != null) {
            mSplashDialog.dismiss();
            mSplashDialog = null;
        }
    }


    /**
     * Shows the splash screen over the full Activity
     */
    protected void showSplashScreen() {
        mSplashDialog = new Dialog(this, R.style.SplashScreen);
        mSplashDialog.setContentView(R.layout.activity_splash);
        mSplashDialog.setCancelable(false);
        mSplashDialog.show();

        // Set Runnable to remove splash screen just in case
        final Handler handler = new Handler();
        // new Handler() binds to the calling thread's looper, so this method must run on a thread
        // with a looper, such as the UI thread. The removal fires after 3000 ms even if the splash
        // was already dismissed, which the null check in removeSplashScreen absorbs.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeSplashScreen();
            }
        }, 3000);
    }

    /**
     * Builds the full-screen popup. It returns early if the activity is finishing, because the
     * worker thread can post this call after the user has left. Tapping the image opens link (the
     * ImageUrl value) and the button opens buttonLink. Each closes the dialog only when
     * startActivity succeeds.
     */
    private void showDialog(Context context, String image, String link, String buttonText, String buttonLink) {
        if (isFinishing())
            return;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(1);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // The screen size in pixels serves both as Glide's target size and as the dialog window
        // size, so the popup covers the whole display.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        dialog.setContentView(R.layout.landing_page);
        Button cancel = (Button) dialog.findViewById(R.id.close);
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        ImageView imageView = (ImageView) dialog.findViewById(R.id.landingPageImageView);

        AppCompatButton popupBtn = dialog.findViewById(R.id.popupBtn);
        popupBtn.setText(buttonText);
        // The button text also becomes the image's accessibility description, even when the button
        // ends up hidden.
        imageView.setContentDescription(buttonText);

        // Empty button text hides the button and gives the image an 80 px bottom margin instead.
        // That cast requires the image's parent in landing_page to be a RelativeLayout.
        if (!buttonText.isEmpty()) {
            popupBtn.setVisibility(View.VISIBLE);
            popupBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty buttonLink makes the button do nothing. A link no app can handle
                    // throws; the exception is printed, and the dialog stays open.
                    if (!buttonLink.isEmpty()) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW);
                            intent.setData(Uri.parse(buttonLink));
                            startActivity(intent);
                            dialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            popupBtn.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            layoutParams.bottomMargin = 80;
            imageView.setLayoutParams(layoutParams);
        }

        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(link));
                    startActivity(intent);
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // override(width, height) asks Glide for the image at the full screen size in pixels.
        Glide.with(context)
                .load(image)
                .apply(new RequestOptions().override(width, height))
                .into(imageView);

        dialog.show();
        // The window is sized to the full screen after show(); the same width and height also went
        // to Glide above.
        Window window = dialog.getWindow();
        window.setLayout(width, height);

        //make TTS focus on this popup
        TTSUtils.setFocusOnViewWithDelay(imageView, 500);
    }
}
