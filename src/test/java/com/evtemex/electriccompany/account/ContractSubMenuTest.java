/*
 * Logs in by e-mail without remember-me, taps the second contract row and checks the contract
 * sub-menu and the three screens it opens. Each branch of the test returns with onBackPressed. It
 * then calls subMenu again, which fetches the sub-menu's current view and waits for it to show the
 * chosen contract before anything is tapped. The chosen contract and its meter must also be
 * written to preferences under "contractNumber" and "METERNUMBER".
 */
package com.evtemex.electriccompany.account;

import static com.evtemex.electriccompany.testing.Ui.text;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.ui.fragments.HistoryFragment;
import com.evtemex.electriccompany.ui.fragments.MeterFragment;
import com.evtemex.electriccompany.ui.fragments.MeterReportLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalServiceSubMenuFragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A contract chosen in the personal zone opens its sub-menu, and the sub-menu's screens. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class ContractSubMenuTest {

    @BeforeClass
    public static void servers() throws Exception {
        StandIns.restart();
    }

    @Test
    public void chosenContractShowsItsMeterAndOpensReadingsHistoryAndFixAccount() {
        Screens app = new Screens();
        View zone = app.logIn("dana.levi@mail.example", "Dana1234", false);
        // The list is read only once llContracts is visible, so the rows used below are the ones
        // the login filled in.
        StandIns.waitUntil(() -> zone.findViewById(R.id.llContracts).getVisibility() == View.VISIBLE);
        ListView list = zone.findViewById(R.id.lvContractsList);
        // Row 1 is the second contract: EmailLoginTest shows row 0 holds 346512 and row 1 holds
        // 346577.
        EmailLoginTest.row(list, 1).findViewById(R.id.llContractRow).performClick();

        // subMenu returns only after hoze shows 346577 and mone is filled, so the label checks
        // below cannot see an empty screen.
        View menu = subMenu(app, "346577");
        assertEquals("7654321", text(menu, R.id.mone));
        assertEquals("לא פעיל", text(menu, R.id.lblStatus));
        assertEquals("דנה לוי", text(menu, R.id.txvCustomerName));
        // Choosing the row also stores the contract and its meter, which later screens can read
        // back.
        assertEquals("346577", PreferencesUtils.getSharedPreferences(app.activity, "contractNumber"));
        assertEquals("7654321", PreferencesUtils.getSharedPreferences(app.activity, "METERNUMBER"));

        // Readings: that contract's meter readings, newest first.
        menu.findViewById(R.id.readings).performClick();
        View readings = app.screen(MeterFragment.class);
        assertEquals("346577", text(readings, R.id.tvContractNumberr));
        ListView rows = readings.findViewById(R.id.lvMeterList);
        // Two readings for this contract. Row 0 is built with a null convertView, so it is a fresh
        // view of the first item.
        assertEquals(2, rows.getAdapter().getCount());
        assertEquals("5410", text(rows.getAdapter().getView(0, null, rows), R.id.tvReadingMeter));
        app.activity.onBackPressed();

        // History: the contract spinner set on the chosen contract.
        menu = subMenu(app, "346577");
        menu.findViewById(R.id.account_history).performClick();
        View history = app.screen(HistoryFragment.class);
        Spinner contracts = history.findViewById(R.id.spinnerContracts);
        // Position 1 is the same index as the row tapped in the contracts list.
        assertEquals(1, contracts.getSelectedItemPosition());
        app.activity.onBackPressed();

        // Fix account: the meter-report form filled with the contract and its meter.
        menu = subMenu(app, "346577");
        menu.findViewById(R.id.btnFixAccount).performClick();
        View form = app.screen(MeterReportLoginFragment.class);
        // The form is filled with the values the sub-menu showed in hoze and mone.
        assertEquals("346577", text(form, R.id.edtContractNum));
        assertEquals("7654321", text(form, R.id.edtMeterNum));
    }

    /**
     * Waits on two conditions: hoze equal to the contract, and mone non-empty. Checking hoze alone
     * could pass while the meter number is still blank.
     */
    private static View subMenu(Screens app, String contract) {
        View menu = app.screen(PersonalServiceSubMenuFragment.class);
        StandIns.waitUntil(() -> text(menu, R.id.hoze).equals(contract) && !text(menu, R.id.mone).isEmpty());
        return menu;
    }
}
