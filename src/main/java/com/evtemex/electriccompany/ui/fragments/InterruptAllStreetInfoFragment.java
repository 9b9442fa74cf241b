/*
 * Shows the details of one street's interruption: city, street name, interruption time, estimated
 * restore time and building numbers. All of these are read from the arguments that
 * InterruptAllCitiesListFragment.onChildClick puts under STREETINFO and CITY. A missing bundle
 * only logs a warning, and without street info the street views keep their layout defaults.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.objects.InterruptStreetInfo;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

public class InterruptAllStreetInfoFragment extends BaseFragment {

	private static final String TAG = InterruptAllStreetInfoFragment.class.getSimpleName();

	private TextView tvStreet = null;

    public InterruptAllStreetInfoFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        super.onCreateView(inflater, container,
                savedInstanceState);

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_interrupt_all_street_info,
                container, false);

        Bundle bundle = getArguments();
        InterruptStreetInfo streetInfo = null;
        if (bundle != null) {
            if (bundle.containsKey("STREETINFO")) {
                streetInfo = (InterruptStreetInfo) bundle.get("STREETINFO");
            }


            if (bundle.containsKey("CITY")) {
                TextView tvCity = view.findViewById(R.id.tvInterruptCity);
                tvCity.setText(bundle.getString("CITY"));
            }
        } else {
            Log.w(TAG + "onCreateView", "get bundle = null");
        }

		if (streetInfo != null)
		{
			tvStreet = view.findViewById(R.id.tvInterruptStreet);
			tvStreet.setText(streetInfo.StreetName);

			TextView tvInterruptDateTime = view.findViewById(R.id.tvInterruptDateTime);
			tvInterruptDateTime.setText(streetInfo.InterruptDateTime);

			TextView tvEstimationDateTime = view.findViewById(R.id.tvEstimationDateTime);
			// A null or empty estimate shows a fixed string resource instead of a blank field.
			if (streetInfo.EstimationDateTime == null || streetInfo.EstimationDateTime.isEmpty())
			{
				tvEstimationDateTime.setText(R.string.interrupt_no_estimation_time);
			}
			else
			{
				tvEstimationDateTime.setText(streetInfo.EstimationDateTime);
			}



			final boolean isTest = ElectricApplication.TEST;

			TextView tvBuildNumbers = view.findViewById(R.id.tvBuildNumbers);
			// With no building numbers, the whole view is removed from the layout.
			if (streetInfo.BuildingNumbers == null || streetInfo.BuildingNumbers.isEmpty())
			{
				tvBuildNumbers.setVisibility(View.GONE);
			}
			else
			{
				tvBuildNumbers.setText(streetInfo.BuildingNumbers);
				// A scrolling movement method lets a long list of numbers scroll inside the
				// TextView itself.
				tvBuildNumbers.setMovementMethod(new ScrollingMovementMethod());

				// Texts over 100 characters raise the title by 10 pixels (layout margins are in
				// pixels); for example, a top margin of 20 becomes 10. Each view creation inflates
				// a fresh layout, so the reduction does not accumulate.
				if (streetInfo.BuildingNumbers.length() > 100)
				{
					final TextView tvBuildNumbersTitle = view.findViewById(R.id.tvBuildNumbersTitle);

					LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams)tvBuildNumbersTitle.getLayoutParams(); //get them from the UI.
					linearParams.topMargin = linearParams.topMargin - 10;
					tvBuildNumbersTitle.setLayoutParams(linearParams);
				}

			}
		}

        return view;
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.malfunctions);
    }

}
