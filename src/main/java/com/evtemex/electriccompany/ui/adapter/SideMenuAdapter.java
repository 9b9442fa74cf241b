/*
 * Builds the rows of a sliding side menu and handles taps on them. The constructor picks one of
 * three item lists from the login flag and application-wide state. It then installs a click
 * listener on the given ListView. That listener matches the tapped row's text against string
 * resources and either swaps a fragment into R.id.realtabcontent, starts another activity, or
 * finishes the host activity. Selection is tracked in two places: the isSelected flag on each
 * SideMenuObjects, which getView turns into a text colour, and the last acted-on text, which makes
 * a repeated tap only close the menu. The public set and get methods replace the list later and
 * redraw it.
 */
package com.evtemex.electriccompany.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.data.OktaAccountData;
import com.evtemex.electriccompany.service.objects.SideMenuObjects;
import com.evtemex.electriccompany.ui.activity.ChatWebViewActivity;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.activity.OnMenuItemClickListener;
import com.evtemex.electriccompany.ui.fragments.ChangePasswordFragment;
import com.evtemex.electriccompany.ui.fragments.FailuresInfoFragment;
import com.evtemex.electriccompany.ui.fragments.MoreFragment;
import com.evtemex.electriccompany.ui.fragments.OktaEditDeleteUserFragment;
import com.evtemex.electriccompany.ui.fragments.OktaSmsLoginFragment;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.fragments.RapidServiceMenuFragment;
import com.evtemex.electriccompany.ui.fragments.accessibility_fragment.AccessibilityLobbyFragment;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentEnterDetailsFirstStageFragment;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

public class SideMenuAdapter extends BaseAdapter {

    /**
     * Current rows in display order. setSlideMenuObject replaces this list wholesale, so the
     * position a click reports indexes whichever list is current at that moment.
     */
    private List<SideMenuObjects> mSideMenuListObjects;
    /**
     * Per instance, set from this adapter's own activity.
     */
    private LayoutInflater inflater;
    private MainActivity mActivity;
    /**
     * Text of the row whose action last ran. A tap whose text equals it skips the action and only
     * closes the menu; initMenuForNoSelection clears it.
     */
    private String mLastItemTextSelected = "";
    private final OnMenuItemClickListener mListener;
    private SlidingMenu mMenu;
    private final ListView mListView;
    /**
     * The listener is installed here on the passed ListView rather than by the caller, so creating
     * the adapter is enough to wire up both the rows and the click handling.
     */
    public SideMenuAdapter(MainActivity activity, SlidingMenu menu, boolean loggedIn,
                           OnMenuItemClickListener listener, ListView listView) {

        // Three-way choice of item list. Logged in with a null or empty contracts list is treated
        // as logged out: all session state is cleared and the guest list is shown.
        // isLoggedInFromOkta() alone selects the getOktaLogoutObjects list whatever loggedIn says,
        // while the no-contracts variant needs loggedIn to be false. Otherwise loggedIn true gives
        // the signed-in list and false gives the guest list.
        if ((loggedIn  && ElectricApplication.getInstance().getContractsList() == null ||
                ((loggedIn && ElectricApplication.getInstance().getContractsList() != null &&
                        ElectricApplication.getInstance().getContractsList().size() == 0)))) {
            ElectricApplication.getInstance().logOutAllParams();
            mSideMenuListObjects = getLoginObjects();
        } else if (((!loggedIn && ElectricApplication.getInstance().isLoggedInFromOktaWithNoContracts())
                || ElectricApplication.getInstance().isLoggedInFromOkta())) {
            mSideMenuListObjects = getOktaLogoutObjects();
        } else if (loggedIn){
            mSideMenuListObjects = getLogoutObjects();
        } else {
            mSideMenuListObjects = getLoginObjects();
        }
        inflater = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        mActivity = activity;
        mMenu = menu;
        mListener = listener;
        mListView = listView;
        // Actions are chosen by the displayed string in the row's own TextView, not by the list
        // data. This is why selectAndClickItem can pass a freshly built row view.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView = (TextView) view.findViewById(R.id.tvSideMenu);
                String menuItemText = textView.getText().toString();
                // SlideItem14 appears only at the end of the guest list. It is handled as
                // SlideItem5 and its position is moved to 6, which is SlideItem5's index in every
                // list built here (0, 1, 20, 2, 3, 4, 5). So the SlideItem5 row is the one that
                // gets highlighted.
                if (menuItemText.equals(mActivity.getString(R.string.SlideItem14))) {
                    menuItemText = mActivity.getString(R.string.SlideItem5);
                    position = 6;
                }
                if (!mLastItemTextSelected.equals(menuItemText)) {
                    // 1 = pop back stack inclusive
                    mActivity.getSupportFragmentManager().popBackStack(null, 1);
                    mActivity.setHomeButtonAsReturn(false);
                    // The listener receives the position before any action runs, including the
                    // remapped 6 for SlideItem14.
                    mListener.onMenuClickedPosition(position);
                    // Shared bundle. Some branches pass it even when empty, others pass null
                    // instead.
                    Bundle bundle = new Bundle();
                    if (menuItemText.equals(mActivity.getString(R.string.SlideItem0))) {
                        // SlideItem0 simply closes the host activity.
                        mActivity.finish();
                    } else if (menuItemText.equals(mActivity.getString(R.string.SlideItem1))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new AccessibilityLobbyFragment(),
                                AccessibilityLobbyFragment.class.getName(), false, null);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem2))) {
                        // Opens the chat screen as a separate activity and finishes this one, so
                        // returning does not land back in this menu.
                        Intent intent = new Intent(mActivity, ChatWebViewActivity.class);
                        mActivity.startActivity(intent);
                        mActivity.finish();
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem3))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new PaymentEnterDetailsFirstStageFragment(),
                                PaymentEnterDetailsFirstStageFragment.class.getName(), false, null);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem4))) {
                        // SlideItem4, 8, 9, 10 and 12 all open MoreFragment and differ only in the
                        // "args" int they pass: 6, 5, 2, 7 and 1 respectively.
                        bundle.putInt("args", 6);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new MoreFragment(),
                                MoreFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem5))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new PersonalZoneFragment(),
                                PersonalZoneFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem6))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new RapidServiceMenuFragment(),
                                RapidServiceMenuFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem7))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new FailuresInfoFragment(),
                                FailuresInfoFragment.class.getName(), false, null);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem8))) {
                        bundle.putInt("args", 5);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new MoreFragment(),
                                MoreFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem9))) {
                        bundle.putInt("args", 2);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new MoreFragment(),
                                MoreFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem10))) {
                        bundle.putInt("args", 7);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new MoreFragment(),
                                MoreFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem11))) {
                        // Hands off through Utils.openMyVisitApp and then closes this activity.
                        Utils.openMyVisitApp(mActivity);
                        mActivity.finish();
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem12))) {
                        bundle.putInt("args", 1);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new MoreFragment(),
                                MoreFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem13))) {
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new ChangePasswordFragment(),
                                ChangePasswordFragment.class.getName(), false, bundle);
                    } else if (menuItemText.equals(mActivity.getString(R.string.SlideItem15))) {
                        // This is Logout menu item
                        ElectricApplication.getInstance().logOutAllParams();
                        // Switches this adapter to the guest list before finishing. The selection
                        // loop below then runs over that new list using the old position.
                        getSlideMenuLoginObjects();
                        mActivity.finish();
                    } else if (menuItemText.equals(mActivity.getString(R.string.SlideItem16))) {
                        // OktaEditDeleteUserFragment is reused for three items, told apart by
                        // SORT_USER_SERVICE_KEY: 0 for SlideItem16, 2 for SlideItem17 and 1 for
                        // SlideItem18.
                        bundle.putInt("SORT_USER_SERVICE_KEY", 0);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new OktaEditDeleteUserFragment(),
                                OktaEditDeleteUserFragment.class.getName(), false, bundle);
                    } else if (menuItemText.equals(mActivity.getString(R.string.SlideItem17))) {
                        bundle.putInt("SORT_USER_SERVICE_KEY", 2);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new OktaEditDeleteUserFragment(),
                                OktaEditDeleteUserFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem18))) {
                        bundle.putInt("SORT_USER_SERVICE_KEY", 1);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new OktaEditDeleteUserFragment(),
                                OktaEditDeleteUserFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem19))) {
                        // This is Change Account menu item
                        bundle.putBoolean("isFromChangeAccount", true);
                        FragmentsUtils.swapFragments(mActivity.getSupportFragmentManager(),
                                R.id.realtabcontent, new OktaSmsLoginFragment(),
                                OktaSmsLoginFragment.class.getName(), false, bundle);
                    }  else if (menuItemText.equals(mActivity.getString(R.string.SlideItem20))) {
                        // startActivity throws ActivityNotFoundException when no app can handle
                        // the view intent. The catch then shows a toast, and because finish is
                        // skipped the activity stays open.
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://portal.example/register/PrivacyPolicy.pdf"));
                            mActivity.startActivity(intent);
                            mActivity.finish();
                        } catch (Exception e) {
                            Toast.makeText(mActivity, "שגיאה בפתיחת הקובץ", Toast.LENGTH_LONG).show();
                        }
                    }

                    // Leaves exactly one row flagged, the clicked position. A row whose text
                    // matched no branch is still highlighted here.
                    for (int i = 0; i < mSideMenuListObjects.size(); i++) {
                        if (i == position) {
                            mSideMenuListObjects.get(i).setIsSelected(true);
                        } else {
                            mSideMenuListObjects.get(i).setIsSelected(false);
                        }
                    }
                    // Triggers getView for visible rows so the new flags turn into text colours.
                    notifyDataSetChanged();
                }
                // Recorded even when the action was skipped, so further taps on the same row keep
                // being ignored.
                mLastItemTextSelected = menuItemText;
                // The sliding menu closes after every tap, whether or not an action ran.
                if (mMenu.isMenuShowing()) {
                    mMenu.toggle(); // Close menu
                }
            }
        });
    }

    @Override
    public int getCount() {
        // One row per SideMenuObjects in the current list.
        return mSideMenuListObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the SideMenuObjects, so getItem gives no
        // access to row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Runs a row's action from code. It builds a detached row view with getView and feeds it to
     * performItemClick, which calls the listener set in the constructor. The click sound is muted
     * only for this call. A position outside the list throws from the list lookup in getView.
     */
    public void selectAndClickItem(final int position) {
        mListView.setSoundEffectsEnabled(false);
        mListView.performItemClick(getView(position, null, null), position, 0);
        mListView.setSoundEffectsEnabled(true);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: a new row is inflated once and tagged with its holder, while recycled
        // rows reuse the tagged holder to avoid findViewById.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_side_menu, parent, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvSideMenu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // set values
        SideMenuObjects r = mSideMenuListObjects.get(position);
        holder.tvTitle.setText(r.getSideText());
        // This is the only place selection becomes visible. Selected rows get the selected state
        // and white text; the rest get blue_strong.
        holder.tvTitle.setSelected(r.isSelected());
        holder.tvTitle.setTextColor(r.isSelected() ?
                mActivity.getResources().getColor(R.color.white) :
                mActivity.getResources().getColor(R.color.blue_strong));

        return convertView;
    }

    /**
     * Caches the row's title view so recycled rows skip the lookup.
     */
    class ViewHolder {
        TextView tvTitle;
    }

    /**
     * Replaces the whole list and redraws. mLastItemTextSelected is left unchanged, so a tap on a
     * row with that text is still skipped.
     */
    private void setSlideMenuObject(ArrayList<SideMenuObjects> list) {
        mSideMenuListObjects = list;
        notifyDataSetChanged();
    }

    private ArrayList<SideMenuObjects> getLoginObjects() {

        // This is all items, regular user
        ArrayList<SideMenuObjects> list = new ArrayList<>();
        // This is the guest list. SlideItem14 stands in for SlideItem5's action at the end, and
        // SlideItem15 and SlideItem13 are absent. Only SlideItem5 starts marked as selected.
        int[] slideMenuStringArray = {R.string.SlideItem0, R.string.SlideItem1, R.string.SlideItem20, R.string.SlideItem2, R.string.SlideItem3,
                R.string.SlideItem4, R.string.SlideItem5, R.string.SlideItem6, R.string.SlideItem7, R.string.SlideItem8,
                R.string.SlideItem9, R.string.SlideItem10, R.string.SlideItem11, R.string.SlideItem12, R.string.SlideItem14};
        for (int item : slideMenuStringArray) {
            SideMenuObjects r = new SideMenuObjects();
            r.setSideText(item);
            if (item == R.string.SlideItem5) {
                r.setIsSelected(true);
            }
            list.add(r);
        }
        return list;
    }

    /**
     * Signed-in list: the guest list without SlideItem14, plus SlideItem15 and SlideItem13 at the
     * end, 16 rows in all. SlideItem5 starts selected.
     */
    private ArrayList<SideMenuObjects> getLogoutObjects() {
        ArrayList<SideMenuObjects> list = new ArrayList<>();
        int[] slideMenuStringArray = {R.string.SlideItem0, R.string.SlideItem1, R.string.SlideItem20, R.string.SlideItem2, R.string.SlideItem3,
                R.string.SlideItem4, R.string.SlideItem5, R.string.SlideItem6, R.string.SlideItem7, R.string.SlideItem8,
                R.string.SlideItem9, R.string.SlideItem10, R.string.SlideItem11, R.string.SlideItem12, R.string.SlideItem15, R.string.SlideItem13};
        for (int item : slideMenuStringArray) {
            SideMenuObjects r = new SideMenuObjects();
            r.setSideText(item);
            if (item == R.string.SlideItem5) {
                r.setIsSelected(true);
            }
            list.add(r);
        }
        return list;
    }

    /**
     * Reads the account list from the application. With more than one account, SlideItem19 is
     * inserted before SlideItem16, giving 19 rows instead of 18. A null list or a single account
     * takes the shorter form. Both forms end with SlideItem15.
     */
    private ArrayList<SideMenuObjects> getOktaLogoutObjects() {
        ArrayList<SideMenuObjects> list = new ArrayList<>();
        int[] oktaSlideMenuStringArray;
        ArrayList<OktaAccountData> oktaAccountDataArrayList = ElectricApplication.getInstance().getOktaAccountDataArrayList();
        if (oktaAccountDataArrayList != null && oktaAccountDataArrayList.size() > 1) {
            oktaSlideMenuStringArray = new int[]{R.string.SlideItem0, R.string.SlideItem1, R.string.SlideItem20, R.string.SlideItem2, R.string.SlideItem3,
                    R.string.SlideItem4, R.string.SlideItem5, R.string.SlideItem6, R.string.SlideItem7, R.string.SlideItem8,
                    R.string.SlideItem9, R.string.SlideItem10, R.string.SlideItem11, R.string.SlideItem12, R.string.SlideItem19,
                    R.string.SlideItem16, R.string.SlideItem17, R.string.SlideItem18, R.string.SlideItem15};
        } else {
            oktaSlideMenuStringArray = new int[]{R.string.SlideItem0, R.string.SlideItem1, R.string.SlideItem20, R.string.SlideItem2, R.string.SlideItem3,
                    R.string.SlideItem4, R.string.SlideItem5, R.string.SlideItem6, R.string.SlideItem7, R.string.SlideItem8,
                    R.string.SlideItem9, R.string.SlideItem10, R.string.SlideItem11, R.string.SlideItem12,
                    R.string.SlideItem16, R.string.SlideItem17, R.string.SlideItem18, R.string.SlideItem15};
        }

        // As in the other builders, only SlideItem5 starts flagged, matching the row that
        // SlideItem14 is remapped to on click.
        for (int item : oktaSlideMenuStringArray) {
            SideMenuObjects r = new SideMenuObjects();
            r.setSideText(item);
            if (item == R.string.SlideItem5) {
                r.setIsSelected(true);
            }
            list.add(r);
        }
        return list;
    }

    /**
     * Despite the get prefix, this replaces the rows with the guest list and redraws them.
     */
    public void getSlideMenuLoginObjects() {
        setSlideMenuObject(getLoginObjects());
    }

    /**
     * Chooses between the two signed-in lists using isLoggedInFromOkta alone, matching the
     * precedence that flag has in the constructor.
     */
    public void setSlideMenuLogOutObjects() {
        if (ElectricApplication.getInstance().isLoggedInFromOkta()) {
            setSlideMenuObject(getOktaLogoutObjects());
        } else {
            setSlideMenuObject(getLogoutObjects());
        }
    }

    /**
     * Forces the getOktaLogoutObjects list without checking isLoggedInFromOkta.
     */
    public void setOktaSlideMenuLogOutOnlyForNoContracts() {
        setSlideMenuObject(getOktaLogoutObjects());
    }

    /**
     * Clears every highlight and the last acted-on text, so the next tap on any row, including the
     * previous one, runs its action again.
     */
    public void initMenuForNoSelection(){
        for (int i=0; i<mSideMenuListObjects.size(); i++){
            mSideMenuListObjects.get(i).setIsSelected(false);
        }
        mLastItemTextSelected = "";
        notifyDataSetChanged();
    }
}
