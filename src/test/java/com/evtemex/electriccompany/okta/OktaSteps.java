package com.evtemex.electriccompany.okta;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

/** The Okta login steps the Okta tests share, taken as a user takes them in the personal zone. */
final class OktaSteps {

    private OktaSteps() {
    }

    /** Opens the main host on the personal zone, as the dashboard's tile does. */
    static MainActivity openPersonalZone() {
        return Ui.open(PersonalZoneFragment.class.getName(), 0).get();
    }

    /** Text of the message dialog the Okta code shows, once one is showing. */
    static String dialogText() {
        return ((TextView) Ui.dialogWith(R.id.lblTitle).findViewById(R.id.lblTitle)).getText().toString();
    }

    static Fragment fragment(MainActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        return type.isInstance(f) && f.getView() != null;
    }
}
