package startup;

import android.app.Activity;

import com.evtemex.electriccompany.R;

/**
 * Registers the app's startup screen on an activity. Called before the activity's onCreate, so
 * its window opens with the splash theme and shows it until the activity draws its own content.
 */
public class ActivityStartup {

    public static void register(Activity activity) {
        activity.setTheme(R.style.SplashScreen);
    }
}
