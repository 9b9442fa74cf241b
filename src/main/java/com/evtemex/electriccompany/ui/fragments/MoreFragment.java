/*
 * Shows a grid of image shortcuts that each open a feature screen in the main activity's tab
 * container, or jumps straight to one of those screens. The screen is picked by an integer "args"
 * read first from the hosting activity's intent extras and then from the fragment arguments. Each
 * switchTo method swaps a new fragment into R.id.realtabcontent through FragmentsUtils, tagged
 * with its class name, and then tells MainActivity which menu entry to select. The same switchTo
 * methods back both the startup redirect and the grid's click listeners, so both paths open a
 * screen the same way.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.RowItem;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.customers_switch.CustomersSwitchMeterFragment;
import com.evtemex.electriccompany.ui.fragments.payment_matam.MatamPaymentDetailsStage1Fragment;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.TTSUtils;

import java.util.ArrayList;

public class MoreFragment extends BaseFragment {

    public ArrayList<RowItem> list = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The activity intent is checked first, so an "args" extra there wins over the fragment
        // arguments; a missing extra or missing bundle leaves type at 0.
        Intent intent = getActivity().getIntent();
        int type = 0;
        final Bundle b;
        if (intent != null) {
            b = intent.getExtras();
            if (b != null)
                type = b.getInt("args", 0);
        }
        // The arguments are only consulted when the intent gave 0, and "args" is removed so a
        // later onCreateView on this same arguments bundle reads 0 again.
        if (type == 0) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                type = bundle.getInt("args", 0);
                bundle.remove("args");
            }
        }

        // The grid layout is inflated and wired for every type, so it is still the returned view
        // even when a redirect below replaces it in the container.
        View contentView = getActivity().getLayoutInflater().inflate(R.layout.fragment_more, container, false);
        initLayout(contentView);

        // For example, an intent extra args=2 calls switchToMiflasFragment, which selects menu
        // entry 10, and then the extra is cleared. Types 3, 4 and any other unmatched value fall
        // to default and just show the grid.
        switch (type) {
            case 0:
                initLayout(contentView);
                break;

            case 1:
                switchToConsumptionFragment();
                // Clearing the extra stops the same redirect from firing again the next time this
                // fragment is created from the same activity intent.
                getActivity().getIntent().removeExtra("args");
                break;

            case 2:
                switchToMiflasFragment();
                getActivity().getIntent().removeExtra("args");
                break;

            case 5:
                switchToMeterReportFragment();
                getActivity().getIntent().removeExtra("args");
                break;

            case 6:
                switchToMatamFragment();
                getActivity().getIntent().removeExtra("args");
                break;

            case 7:
                switchToCustomersSwitchFragment();
                getActivity().getIntent().removeExtra("args");
                break;

            default:
                break;
        }
        return contentView;
    }

    private void switchToConsumptionFragment() {
        final CalculatorFragment customerMsgEditFragment = new CalculatorFragment();
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, customerMsgEditFragment,
                CalculatorFragment.class.getName(), true, null);
        ((MainActivity) getActivity()).selectFragmentFromMenu(13);
    }

    private void switchToMiflasFragment() {
        final MiflasFragment customerMsgEditFragment = new MiflasFragment();
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, customerMsgEditFragment,
                MiflasFragment.class.getName(), true, null);
        ((MainActivity) getActivity()).selectFragmentFromMenu(10);
    }

    private void switchToMeterReportFragment() {
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new MeterReportLoginFragment(),
                MeterReportLoginFragment.class.getName(), true, null);
        ((MainActivity) getActivity()).selectFragmentFromMenu(9);
    }

    private void switchToMatamFragment() {
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new MatamPaymentDetailsStage1Fragment(),
                MatamPaymentDetailsStage1Fragment.class.getName(), true, null);
        ((MainActivity) getActivity()).selectFragmentFromMenu(5);
    }

    private void switchToCustomersSwitchFragment() {
        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, new CustomersSwitchMeterFragment(),
                CustomersSwitchMeterFragment.class.getName(), true, null);
        ((MainActivity) getActivity()).selectFragmentFromMenu(11);
    }

    private void initLayout(View contentView) {

        ImageView ivConsumption = (ImageView) contentView.findViewById(R.id.ivConsumption);
        ImageView ivCalculator = (ImageView) contentView.findViewById(R.id.ivCalculator);
        ImageView ivMeterReport = (ImageView) contentView.findViewById(R.id.ivMeterReport);
        ImageView ivMatam = (ImageView) contentView.findViewById(R.id.ivMatam);
        ImageView ivCustomerSwitch = (ImageView) contentView.findViewById(R.id.ivCustomerSwitch);

        ivConsumption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The consumption image opens the MiflasFragment flow, the same screen as intent
                // type 2.
                switchToMiflasFragment();
            }
        });

        ivCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the swapFragments overload without a tag, and unlike
                // switchToConsumptionFragment it does not update the activity's menu selection.
                CalculatorFragment calculatorFragment = new CalculatorFragment();
                FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(), R.id.realtabcontent, calculatorFragment, true,null);
            }
        });

        ivMeterReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMeterReportFragment();
            }
        });

        ivMatam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToMatamFragment();
            }
        });

        ivCustomerSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchToCustomersSwitchFragment();
            }
        });

        // Focus is requested on the meter report image after an 800 ms delay, through TTSUtils.
        TTSUtils.setFocusOnViewWithDelay(ivMeterReport, 800);
    }

    @Override
    protected String setActionBarTitle() {
        // An empty string is returned, so no title text is supplied for this screen.
        return "";
    }
}
