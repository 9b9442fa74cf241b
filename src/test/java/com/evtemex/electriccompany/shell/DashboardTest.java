/*
 * Exercises DashboardActivity: the upgrade dialog when the server's version is newer or required,
 * each tile's hand-off to MainActivity with the right fragment and tab, tile drawing under native
 * graphics, the outside links and app intents, and the remote popup. Before each test the data is
 * reloaded through StandIns.restartWith with the popup's start moved earlier. Some tests edit the
 * data further, or the installed packages, before launching. Most tile checks click a view, take
 * the intent the dashboard started, and either compare its data or build a MainActivity from it
 * with Shell.main to inspect the shown fragment.
 */
package com.evtemex.electriccompany.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.testing.StandIns;
import com.evtemex.electriccompany.testing.Ui;
import com.evtemex.electriccompany.ui.activity.ChatWebViewActivity;
import com.evtemex.electriccompany.ui.activity.DashboardActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.CalculatorFragment;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.MeterReportLoginFragment;
import com.evtemex.electriccompany.ui.fragments.MiflasFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchMeterFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage1Fragment;
import com.evtemex.electriccompany.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The upgrade prompt and the dashboard (tiles, outside links and the remote popup). */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class DashboardTest {

    /** The stand-ins with the shipped data, except that the popup (shipped to start tomorrow) is published today. */
    @Before
    public void standInsPublishingThePopup() throws Exception {
        // The callback edits the loaded JSON before it is served, here only the popup object's
        // from field.
        StandIns.restartWith(data -> data.getJSONObject("popup").put("from", "-1d"));
    }

    @Test
    public void newerServerVersionOffersUpgrade() {
        // This device has 8.5 installed; the server offers 8.6.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "8.5";
        DashboardActivity dashboard = Shell.launch();

        // With false as the fallback, a missing key cannot make this pass.
        assertTrue(PreferencesUtils.getSharedPreferencesBoolean(dashboard, "versionUpgrade", false));
        Dialog upgrade = Ui.dialogWith(R.id.tvUpgradeMessage);
        assertEquals(dashboard.getString(R.string.upgrade_app_version_message),
                ((TextView) upgrade.findViewById(R.id.tvUpgradeMessage)).getText().toString());
        // Choosing later closes the dialog and leaves the dashboard running, as the next two
        // checks show.
        upgrade.findViewById(R.id.btnUpgradeLater).performClick();
        Ui.idle();
        assertFalse(upgrade.isShowing());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void dismissingMandatoryUpgradeClosesDashboard() throws Exception {
        // This device has 8.6 installed; the server offers 9.0 and no longer serves versions below it.
        StandIns.restartWith(data -> data.getJSONObject("version").put("latest", 9.0).put("minimum", 9.0));
        DashboardActivity dashboard = Shell.launch();

        Dialog upgrade = Ui.dialogWith(R.id.tvUpgradeMessage);
        assertEquals(dashboard.getString(R.string.upgrade_app_version_mandatory_message),
                ((TextView) upgrade.findViewById(R.id.tvUpgradeMessage)).getText().toString());
        // When the minimum equals the latest version, the later button is not shown, so update is
        // the only way on.
        assertFalse(upgrade.findViewById(R.id.btnUpgradeLater).isShown());
        upgrade.findViewById(R.id.btnUpgradeUpdate).performClick();
        Ui.idle();

        // Choosing update both finishes the dashboard and opens the store's market URI for this
        // package.
        assertTrue(dashboard.isFinishing());
        Intent store = shadowOf(dashboard).getNextStartedActivity();
        assertEquals("market://details?id=" + dashboard.getPackageName(), store.getDataString());
    }

    @Test
    public void eachTileOpensItsScreenInTheHost() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Columns are the tile id, the fragment the host must show, and the tab button that must
        // be selected; five tiles land under the More tab.
        Object[][] tiles = {
                {R.id.ivMailReceipt, RapidServiceMenuFragment.class, R.id.btnTabCostumerService},
                {R.id.ivPayBill, PaymentEnterDetailsFirstStageFragment.class, R.id.btnTabPayment},
                {R.id.ivFailures, FailuresInfoFragment.class, R.id.btnTabFailures},
                {R.id.ivPaymentsInfo, PersonalZoneFragment.class, R.id.btnTabPersonalService},
                {R.id.ivMiflas, MiflasFragment.class, R.id.btnTabMore},
                {R.id.ivFailuresInfo, CalculatorFragment.class, R.id.btnTabMore},
                {R.id.ivMeterReport, MeterReportLoginFragment.class, R.id.btnTabMore},
                {R.id.ivMatam, MatamPaymentDetailsStage1Fragment.class, R.id.btnTabMore},
                {R.id.ivCustomerSwitch, CustomersSwitchMeterFragment.class, R.id.btnTabMore},
        };
        for (Object[] tile : tiles) {
            // Each click records one started intent and getNextStartedActivity consumes it, so
            // every row reads its own.
            dashboard.findViewById((int) tile[0]).performClick();
            MainActivity main = Shell.main(shadowOf(dashboard).getNextStartedActivity());
            Fragment shown = Shell.shown(main);
            // The tile's resource entry name is the assertion message, so a failure names the
            // tile.
            String name = dashboard.getResources().getResourceEntryName((int) tile[0]);
            // A null fragment is compared as a null class, giving a failing assertion with the
            // tile's name instead of a NullPointerException.
            assertEquals(name, tile[1], shown == null ? null : shown.getClass());
            assertTrue(name, main.findViewById((int) tile[2]).isSelected());
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void tilesStandApartAndDarkenWhenPressed() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        View tile = dashboard.findViewById(R.id.ivMailReceipt);
        View row = (View) tile.getParent().getParent();
        // edge is the right side of the tile's parent, the point where the row's first column
        // ends.
        int y = tile.getHeight() / 2, middle = tile.getWidth() / 2, edge = ((View) tile.getParent()).getRight();
        Bitmap drawn = draw(row);
        // With ARGB_8888, 0 is a fully transparent pixel, so a non-zero middle means the tile drew
        // something there.
        assertNotEquals(0, drawn.getPixel(middle, y));
        // Nothing is drawn between the two tiles of a row.
        assertEquals(0, drawn.getPixel(edge - 1, y));
        // Both the last pixel inside the column and the first pixel past it must stay transparent.
        assertEquals(0, drawn.getPixel(edge, y));

        tile.setPressed(true);
        // Pressing the tile must change the colour drawn at its middle.
        assertNotEquals(drawn.getPixel(middle, y), draw(row).getPixel(middle, y));
    }

    private static Bitmap draw(View view) {
        // The bitmap takes the view's laid-out size, so the view must have been measured and laid
        // out by setup() first.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void outsideTilesStartTheirApps() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // tiles and opened are parallel arrays; a null entry marks the chat tile, which starts an
        // activity instead of a view intent.
        int[] tiles = {R.id.ivScheduleReception, R.id.imvFacebook, R.id.imvWeb, R.id.imvUTube, R.id.imvChat};
        String[] opened = {"myvisit://#/app/questionnaire//89", "https://www.facebook.com/israelelectric",
                "https://www.iec.co.il", "https://www.youtube.com/user/israelelectric", null};
        for (int i = 0; i < tiles.length; i++) {
            dashboard.findViewById(tiles[i]).performClick();
            Intent started = shadowOf(dashboard).getNextStartedActivity();
            if (opened[i] == null) {
                assertEquals(ChatWebViewActivity.class.getName(), started.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, started.getAction());
                assertEquals(opened[i], started.getDataString());
            }
        }
        // With the Facebook app installed, its page opens in the app.
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        facebook.applicationInfo = new ApplicationInfo();
        facebook.applicationInfo.packageName = facebook.packageName;
        facebook.applicationInfo.enabled = true;
        // Once the package is installed, the same tile click produces the app's page URI instead
        // of the web address.
        shadowOf(dashboard.getPackageManager()).installPackage(facebook);
        dashboard.findViewById(R.id.imvFacebook).performClick();
        assertEquals("fb://page/343675698989847", shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void withoutMyVisitTheAppointmentTileOpensItsStorePage() {
        // No app takes the myvisit: link; a browser takes the store page.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        String store = "https://play.google.com/store/apps/details?id=com.qnomy.myvisit.app";
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse(store));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        // The browser is registered only for the store page intent, so that is the one the
        // dashboard can start.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, browser);
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        dashboard.findViewById(R.id.ivScheduleReception).performClick();

        assertEquals(store, shadowOf(dashboard).getNextStartedActivity().getDataString());
    }

    @Test
    public void publishedPopupShowsAndOpensItsLinks() {
        DashboardActivity dashboard = Robolectric.buildActivity(DashboardActivity.class).setup().get();

        // The popup opens as the dashboard starts, without any click.
        Dialog popup = Ui.dialogWith(R.id.popupBtn);
        TextView button = popup.findViewById(R.id.popupBtn);
        assertEquals("לפרטים", button.getText().toString());
        ImageView image = popup.findViewById(R.id.landingPageImageView);
        assertEquals("לפרטים", image.getContentDescription());
        // The image loads asynchronously; waiting for it before clicking keeps the popup in the
        // state a user would see.
        StandIns.waitUntil(() -> image.getDrawable() != null);
        button.performClick();
        assertEquals("https://localhost:18443/pages/savings.html", shadowOf(dashboard).getNextStartedActivity().getDataString());
        // Opening the link also dismisses the popup.
        assertFalse(popup.isShowing());
    }
}
