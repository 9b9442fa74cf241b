/*
 * Starts MainActivity under Robolectric and checks, through the side-menu list's isShown, that
 * each toolbar click toggles the menu and that Back with the menu open closes it without finishing
 * the activity.
 */
package com.evtemex.electriccompany.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.evtemex.electriccompany.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The toolbar button opens and closes the side menu, and Back closes it before stepping back. */
@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

    @Test
    public void toolbarButtonAndBackOpenAndCloseTheMenu() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        View menuList = activity.findViewById(R.id.listView1);
        View button = activity.findViewById(R.id.side_menu);
        assertFalse(menuList.isShown());

        button.performClick();
        assertTrue(menuList.isShown());
        button.performClick();
        assertFalse(menuList.isShown());

        button.performClick();
        // The third click reopened the menu, so this Back must close it rather than leave the
        // screen.
        activity.onBackPressed();
        assertFalse(menuList.isShown());
        assertFalse(activity.isFinishing());
    }
}
