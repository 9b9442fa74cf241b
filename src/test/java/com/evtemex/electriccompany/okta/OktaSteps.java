package com.evtemex.electriccompany.okta;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** The Okta login steps the Okta tests share, taken as a user takes them in the personal zone. */
final class OktaSteps {

    private OktaSteps() {
    }

    /** Opens the main host on the personal zone, as the dashboard's tile does. */
    static MainActivity openPersonalZone() {
        Intent intent = new Intent().putExtra("selectedTab", PersonalZoneFragment.class.getName());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void typeIdAndContinue(MainActivity activity, String id) {
        View zone = fragment(activity, PersonalZoneFragment.class).getView();
        ((EditText) zone.findViewById(R.id.oktaIdNumberEditText)).setText(id);
        zone.findViewById(R.id.button_continue).performClick();
    }

    /** Types the ID, continues and returns the SMS code screen once it is shown. */
    static View enterIdAndContinue(MainActivity activity, String id) {
        typeIdAndContinue(activity, id);
        StandIns.waitUntil(() -> fragment(activity, OktaSmsLoginFragment.class) != null
                && fragment(activity, OktaSmsLoginFragment.class).getView() != null);
        return fragment(activity, OktaSmsLoginFragment.class).getView();
    }

    /** ID, SMS code, then the account in this row of the chooser; returns once the contracts are listed. */
    static void logIn(MainActivity activity, String id, String code, int row) {
        View sms = enterIdAndContinue(activity, id);
        ((EditText) sms.findViewById(R.id.oktaSmsEditText)).setText(code);
        sms.findViewById(R.id.button_continue).performClick();
        RecyclerView accounts = sms.findViewById(R.id.recyclerUserType);
        StandIns.waitUntil(() -> accounts.getChildCount() > 1);
        accounts.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.oktaAccountItemBtn).performClick();
        sms.findViewById(R.id.button_chose_user_type).performClick();
        StandIns.waitUntil(() -> shown(activity, PersonalZoneFragment.class)
                && fragment(activity, PersonalZoneFragment.class).getView().findViewById(R.id.llContracts).isShown());
    }

    /** Text of the message dialog the Okta code shows, once one is showing. */
    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.lblTitle)).getText().toString();
    }

    static Dialog dialog() {
        StandIns.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.lblTitle) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Opens the side menu and taps the row with this text. */
    static void tapMenu(MainActivity activity, int text) {
        ListView list = activity.findViewById(R.id.listView1);
        activity.findViewById(R.id.side_menu).performClick();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (((TextView) row.findViewById(R.id.tvSideMenu)).getText().toString().equals(activity.getString(text))) {
                list.performItemClick(row, i, i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + activity.getString(text));
    }

    static Fragment fragment(MainActivity activity, Class<? extends Fragment> type) {
        return activity.getSupportFragmentManager().findFragmentByTag(type.getName());
    }

    static boolean shown(MainActivity activity, Class<? extends Fragment> type) {
        Fragment f = activity.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
        return type.isInstance(f) && f.getView() != null;
    }
}
