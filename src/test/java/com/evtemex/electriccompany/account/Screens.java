package com.evtemex.electriccompany.account;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

/** The personal zone as a user drives it: its screens, fields, buttons and message dialogs. */
final class Screens {

    final MainActivity activity;

    /** Opens the app's main screen on the personal-zone tab, as the dashboard tile does. */
    Screens() {
        activity = Ui.open(PersonalZoneFragment.class.getName(), 0).get();
        screen(PersonalZoneFragment.class);
    }

    /** The fragment shown in the tab content area. */
    Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
    }

    /** Waits until a fragment of this type is shown with its view, and returns that view. */
    View screen(Class<? extends Fragment> type) {
        return Ui.shown(activity, type);
    }

    /** Types the e-mail and password into the personal zone's login form and taps "login". */
    View logIn(String email, String password, boolean rememberMe) {
        View zone = screen(PersonalZoneFragment.class);
        Ui.logIn(zone, email, password, rememberMe);
        return zone;
    }
}
