/*
 * Opens MoreFragment with sub-screen code 1 to reach CalculatorFragment. From there it drives the
 * category buttons (ivHome, ivKitchen, ivLight), the appliance dialog through choose, the
 * energy-class buttons and the typed value. Results read as "₪ min-max" for an appliance's range,
 * or as a single sum once a number is typed. Each figure is the tariff 0.59 times a consumption,
 * shown to two places.
 */
package com.evtemex.electriccompany.consumption;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.fragments.CalculatorFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The appliance calculator; its categories and appliances come from asset electric.db, its tariff is 0.59. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CalculatorTest {

    @Test
    public void chosenApplianceShowsItsCostRange() {
        App app = App.open(MoreFragment.class.getName(), 1);
        View calc = app.screen(CalculatorFragment.class);
        // With no category tapped, the list offers these four appliances.
        assertEquals(Arrays.asList("מקרר", "מדיח כלים", "תנור אפייה", "קומקום חשמלי"), choose(calc, "מקרר"));
        assertEquals("מקרר", Ui.text(calc, R.id.spChooseAppliance));
        assertEquals(app.string(R.string.kotch_per_day), Ui.text(calc, R.id.tvCalculateUnit));
        assertEquals(app.string(R.string.cost_for_day), Ui.text(calc, R.id.tvUnitTitle));
        Ui.click(calc, R.id.btnCalc);
        // 0.59 x 1.0 to 0.59 x 2.5 kWh a day, in float: 1.4749999
        assertEquals("₪ 0.59-1.47", Ui.text(calc, R.id.tvResult));

        // ivHome resets the spinner to its prompt and switches the list to another set of
        // appliances.
        Ui.click(calc, R.id.ivHome);
        assertEquals(app.string(R.string.choose_appliance_spinner), Ui.text(calc, R.id.spChooseAppliance));
        assertEquals(Arrays.asList("מכונת כביסה", "מייבש כביסה", "מזגן", "דוד חשמל"), choose(calc, "מזגן"));
        // This appliance is measured per hour rather than per day, so the unit label changes.
        assertEquals(app.string(R.string.kotch_per_hour), Ui.text(calc, R.id.tvCalculateUnit));
        Ui.click(calc, R.id.btnCalc);
        assertEquals("₪ 0.47-0.94", Ui.text(calc, R.id.tvResult));
    }

    @Test
    public void energyClassAndTypedValueChangeTheCost() {
        App app = App.open(MoreFragment.class.getName(), 1);
        View calc = app.screen(CalculatorFragment.class);
        // Light picks its first appliance itself.
        Ui.click(calc, R.id.ivLight);
        assertEquals("נורת לד", Ui.text(calc, R.id.spChooseAppliance));
        assertEquals(app.string(R.string.cost_for_hour), Ui.text(calc, R.id.tvUnitTitle));
        Ui.click(calc, R.id.btnCalc);
        // Even the LED lamp's range is shown to two places, which gives 0.00 at the low end.
        assertEquals("₪ 0.00-0.01", Ui.text(calc, R.id.tvResult));

        Ui.click(calc, R.id.ivKitchen);
        choose(calc, "מקרר");
        Ui.click(calc, R.id.ivA);
        // 0.59 × 0.13 = 0.0767 shows as 0.08 and 0.59 × 0.23 = 0.1357 as 0.14, so the value is
        // rounded to two places, not cut.
        Ui.click(calc, R.id.btnCalc);
        // class A: 0.13 to 0.23 kWh
        assertEquals("₪ 0.08-0.14", Ui.text(calc, R.id.tvResult));
        Ui.click(calc, R.id.ivG);
        // For class G, 0.59 × 0.67 = 0.3953 shows as 0.40 and 0.59 × 0.8 = 0.472 as 0.47.
        Ui.click(calc, R.id.btnCalc);
        // class G: 0.67 to 0.8 kWh
        assertEquals("₪ 0.40-0.47", Ui.text(calc, R.id.tvResult));
        // Back to class A, and a lone decimal point counts as no value typed.
        Ui.click(calc, R.id.ivA);
        Ui.type(calc, R.id.etConsumptionValue, ".");
        Ui.click(calc, R.id.btnCalc);
        assertEquals("₪ 0.08-0.14", Ui.text(calc, R.id.tvResult));

        // A typed value replaces the range with a single sum: 0.59 × 10 = 5.90.
        Ui.type(calc, R.id.etConsumptionValue, "10");
        Ui.click(calc, R.id.btnCalc);
        assertEquals("₪ 5.90", Ui.text(calc, R.id.tvResult));
    }

    /** Opens the appliance list, picks the named one and returns the names the list offered. */
    private static List<String> choose(View calc, String name) {
        // Tapping the spinner opens an AlertDialog list, which is read back through
        // ShadowDialog.getLatestDialog.
        Ui.click(calc, R.id.spChooseAppliance);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        // The name must be one of those offered; its index is used both as the position and as the
        // item id.
        int at = names.indexOf(name);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        // Idling lets the selection's effects reach the screen before the caller reads the labels.
        App.idle();
        return names;
    }
}
