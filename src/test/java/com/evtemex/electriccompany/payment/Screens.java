package com.evtemex.electriccompany.payment;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.android.controller.ActivityController;

/** Drives the app's screens as a user does: opens MainActivity, types, picks and clicks, reads what is shown. */
final class Screens {

    final ActivityController<MainActivity> controller;
    final MainActivity activity;

    private Screens(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
    }

    /** MainActivity as the dashboard starts it: on a tab, with the More sub-screen code when given. */
    static Screens open(String tab, int args) {
        return new Screens(Ui.open(tab, args));
    }

    /** Signs in with Okta from the personal zone (ID, SMS code, first account) and waits for the contracts list. */
    static Screens oktaSignIn(String id) {
        Screens zone = open(PersonalZoneFragment.class.getName(), 0);
        Ui.oktaLogIn(zone.activity, id, "123456", 0);
        return zone;
    }

    /** The view of the screen shown under the class's tag, once it is shown. */
    View screen(Class<? extends Fragment> type) {
        return Ui.screen(activity, type);
    }

    String string(int id) {
        return activity.getString(id);
    }
}
