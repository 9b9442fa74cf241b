/*
 * Presents the rapid service menu, where six buttons each open RapidServiceLoginFragment with a
 * fixed numeric service option in its arguments. initViews registers this fragment as the click
 * listener for the buttons, and onClick maps the clicked view's id to the option passed to
 * goToRapidServiceLoginFragment. When the selected contract is disabled, four of the buttons are
 * hidden so only two options remain reachable.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.Utils;

public class RapidServiceMenuFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-private key shared with RapidServiceLoginFragment, which reads the int stored here
     * as an Integer and copies it into the arguments for RapidServiceFragment.
     */
    static final String CUSTOMER_SERVICE_OPTION_KEY = "CUSTOMER_SERVICE_OPTION_KEY";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rapid_menu, container, false);

        initViews(view);

        return view;
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_rapid_service);
    }

    @Override
    public void onClick(View view) {

        // Each button id maps to one option number that travels unchanged through the login screen
        // to RapidServiceFragment, so changing a number here changes what that screen receives; an
        // id without a case does nothing.
        switch (view.getId()) {
            case R.id.serviceEmailBtn:
                goToRapidServiceLoginFragment(7);
                break;
            case R.id.serviceApprovalsBtn:
                goToRapidServiceLoginFragment(3);
                break;
            case R.id.serviceAccountBtn:
                goToRapidServiceLoginFragment(1);
                break;
            case R.id.serviceApprovalsIecBtn:
                goToRapidServiceLoginFragment(5);
                break;
            case R.id.serviceComIecBtn:
                goToRapidServiceLoginFragment(4);
                break;
            case R.id.serviceDirectDebitBtn:
                goToRapidServiceLoginFragment(2);
                break;
        }
    }

    private void goToRapidServiceLoginFragment(int customerServiceOption) {
        Bundle bundle = new Bundle();
        // A new Bundle is built per click, so each login fragment carries only the option of the
        // button that opened it.
        bundle.putInt(CUSTOMER_SERVICE_OPTION_KEY, customerServiceOption);

        // Passes true for addToStack, asking FragmentsUtils to keep this menu on the back stack
        // behind the login form.
        FragmentsUtils.swapFragments(getFragmentManager(),
                R.id.realtabcontent, new RapidServiceLoginFragment(),
                RapidServiceLoginFragment.class.getName(), true, bundle);
    }

    private void initViews(View view) {

        // The lookups are used without null checks, so the fragment_rapid_menu layout must contain
        // all six ids or setOnClickListener throws.
        View serviceEmailBtn = view.findViewById(R.id.serviceEmailBtn);
        View serviceApprovalsBtn = view.findViewById(R.id.serviceApprovalsBtn);
        View serviceAccountBtn = view.findViewById(R.id.serviceAccountBtn);
        View serviceApprovalsIecBtn = view.findViewById(R.id.serviceApprovalsIecBtn);
        View serviceComIecBtn = view.findViewById(R.id.serviceComIecBtn);
        View serviceDirectDebitBtn = view.findViewById(R.id.serviceDirectDebitBtn);

        serviceEmailBtn.setOnClickListener(this);
        serviceApprovalsBtn.setOnClickListener(this);
        serviceAccountBtn.setOnClickListener(this);
        serviceApprovalsIecBtn.setOnClickListener(this);
        serviceApprovalsBtn.setOnClickListener(this);
        serviceComIecBtn.setOnClickListener(this);
        serviceDirectDebitBtn.setOnClickListener(this);

        // If the selected contract is disabled, keep only the account and IEC approvals buttons visible
        if (Utils.isSelectedContractDisabled()) {
            serviceEmailBtn.setVisibility(View.GONE);
            serviceApprovalsBtn.setVisibility(View.GONE);
            serviceComIecBtn.setVisibility(View.GONE);
            serviceDirectDebitBtn.setVisibility(View.GONE);
        }
    }
}
