/*
 * Shows power interruptions grouped by city in an expandable list, with each city's streets as
 * children. The data is fetched once by the background task GetAllInterruptRowsService, which
 * stores it in the shared field getAllInterruptRowsResponse and hands off to doPostExecute on the
 * UI thread. When the view is created again, the held response is reused and doPostExecute runs
 * directly, with no new fetch. doPostExecute either builds the list, shows the server's text in
 * orange or red, or opens an error dialog. Tapping a street passes its info and city to
 * InterruptAllStreetInfoFragment.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.GetAllInterruptRowsResponse;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.service.objects.InterruptStreetInfo;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterruptAllCitiesListFragment extends BaseFragment implements ExpandableListView.OnChildClickListener {

	private static final String TAG = InterruptAllCitiesListFragment.class.getSimpleName();

    private ExpandableListView lvInterruptCitiesList = null;
    private TextView tvInterruptAllCitiesError = null;
    /**
     * Written by the background task and read by the UI methods. It lives as long as the fragment
     * instance, so a recreated view can rebuild the list without refetching.
     */
    private GetAllInterruptRowsResponse getAllInterruptRowsResponse = null;
    private View view;

    @Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container,
                savedInstanceState);

        hideSoftKeyboard();
        // Inflate the layout for this fragment

        view = inflater.inflate(R.layout.fragment_interrupt_all_cities,
                container, false);

        lvInterruptCitiesList = (ExpandableListView) view.findViewById(R.id.lvCitiesExpandableListView);
        tvInterruptAllCitiesError = (TextView)view.findViewById(R.id.tvInterruptAllCitiesError);
        tvInterruptAllCitiesError.setVisibility(View.GONE);


        // The first view creation fetches. Later creations, such as returning from the street
        // details screen, rebuild from the held response and treat it as a success.
        if (getAllInterruptRowsResponse == null)
            new GetAllInterruptRowsService().execute();
        else
            doPostExecute(true);

        return view;
    }

	/**
	 * Builds two parallel lists for SimpleExpandableListAdapter. citiesList holds one map per city
	 * under key CITY, and interruptsList holds, at the same index, that city's street maps under
	 * key STREET. Index i in both lists matches citiesSorted index i, and onChildClick relies on
	 * this to map groupPosition back to a city.
	 */
	private void UpdateCitiesList()
	{
		TextView tvInterruptCitiesUpdateTime = (TextView)view.findViewById(R.id.tvInterruptCitiesUpdateTime);

		String lastModificationTime = getAllInterruptRowsResponse.getLastModificationTime();
		// A response without a modification time hides the update-time line instead of showing the
		// label alone.
		if (lastModificationTime == null)
		{
			tvInterruptCitiesUpdateTime.setVisibility(View.GONE);
		}
        else
		{
			tvInterruptCitiesUpdateTime.setVisibility(View.VISIBLE);
			String updateTime = getString(R.string.interrupt_update_time) + " " + lastModificationTime;
			tvInterruptCitiesUpdateTime.setText(updateTime);
		}

		String CITY = "CITY";
		List<Map<String, String>> citiesList = new ArrayList<Map<String, String>>();
		List<List<Map<String, String>>> interruptsList = new ArrayList<List<Map<String, String>>>();


		for (int i = 0; i <  getAllInterruptRowsResponse.citiesSorted.size(); ++i)
		{
			Map<String, String> cityMap = new HashMap<String, String>();
			final String city = (String) getAllInterruptRowsResponse.citiesSorted.get(i);
			cityMap.put(CITY, city);
			citiesList.add(cityMap);

			List<Map<String, String>> streetList = new ArrayList<Map<String, String>>();

			// A city with no entry in allInterrupts still gets an empty child list, so the group
			// and child lists keep the same length.
			List<InterruptStreetInfo> list = getAllInterruptRowsResponse.allInterrupts.get(city);
			if (list != null)
			{
				// The sorted flag lives on the list's first element, so each list is sorted in
				// place only once. Because the sort changes allInterrupts itself, the child order
				// shown here matches the order onChildClick reads back.
				InterruptStreetInfo sInfo = list.get(0);
				if (!sInfo.getSorted())
				{
					Collections.sort(list);
					sInfo.setSorted();
				}


				for (int j = 0; j < list.size(); ++j)
				{
					final Map<String, String> curStreet = new HashMap<String, String>();
					streetList.add(curStreet);

					InterruptStreetInfo streetInfo = list.get(j);
					curStreet.put("STREET", streetInfo.StreetName);
				}
			}
			interruptsList.add(streetList);
		}


		final String[] groupfrom = new String[] { CITY };
		final int[] groupTo = new int[] { R.id.group_name};
		final String[] childfrom = new String[] { "STREET"};
		final int[] childTo = new int[] { android.R.id.text1};

		// Set up our adapter
		SimpleExpandableListAdapter mAdapter = new SimpleExpandableListAdapter(
				getActivity(),
				citiesList,
				R.layout.interrupt_group_item,
				groupfrom,
				groupTo,
				interruptsList,
				R.layout.interrupt_cities_row,
				childfrom,
				childTo){
					// Recolors a recycled group row before the base adapter binds it: orange when
					// expanded, grey when collapsed. A freshly inflated row (convertView null)
					// keeps the color from its layout.
					public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
						if (convertView != null)
						{
							TextView mTextView = convertView.findViewById(R.id.group_name);
							if (isExpanded)
							{
								if (mTextView != null) {
									mTextView.setTextColor(getResources().getColor(R.color.orange));
								}
							}
							else
							{
								if (mTextView != null) {
									mTextView.setTextColor(getResources().getColor(R.color.grey));
								}
							}

						}
						return super.getGroupView(groupPosition, isExpanded, convertView, parent);
					}
		};
		lvInterruptCitiesList.setAdapter(mAdapter);
		lvInterruptCitiesList.setOnChildClickListener(this);
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		// groupPosition and childPosition index citiesSorted and the already sorted street list
		// directly, in the same order the adapter was built from.
		String city = (String) getAllInterruptRowsResponse.citiesSorted.get(groupPosition);
		List<InterruptStreetInfo> streetList = getAllInterruptRowsResponse.allInterrupts.get(city);
		final InterruptStreetInfo streetInfo = streetList.get(childPosition);
        InterruptStreetInfo.normalizeInterruptStreetInfo(streetInfo);
		Bundle bundle = new Bundle();

		// The keys STREETINFO and CITY are the ones InterruptAllStreetInfoFragment reads back from
		// its arguments.
		bundle.putSerializable("STREETINFO", streetInfo);
		bundle.putSerializable("CITY", city);

		FragmentsUtils.swapFragmentsWithAnimation(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
				new InterruptAllStreetInfoFragment(), InterruptAllStreetInfoFragment.class.getName(),true, bundle);

		// Returning true tells the list the click is consumed.
		return true; // Handled here
	}

	@Override
	protected String setActionBarTitle() {
		return GeneralMethods.getStringTitle(R.string.malfunctions);
	}

    /**
     * Runs the web service call off the UI thread while a non-cancelable progress dialog is shown.
     * The result reaches doPostExecute before the dialog is dismissed.
     */
    public class GetAllInterruptRowsService extends AsyncTask<String, Void, Boolean> {

        private CustomProgressDialog dialog;

        public GetAllInterruptRowsService(){

            dialog = getProgressDialog();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            dialog.setCancelable(false);
            dialog.show();

	        // When the dialog closes, accessibility focus moves to the error text after a 500 ms
	        // delay, so any message set by doPostExecute is read out.
	        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

		        @Override
		        public void onDismiss(DialogInterface dialogInt) {
			        TTSUtils.setFocusOnViewWithDelay(tvInterruptAllCitiesError, 500);

		        }
	        });
        }

        @Override
        protected Boolean doInBackground(String... params) {
            // Execute Service
            getAllInterruptRowsResponse = WebServicesCalls.GetAllInterruptRows();

            if (getAllInterruptRowsResponse != null) {
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);

            doPostExecute(success);

            // Dismissing only after doPostExecute means the dismiss listener's focus move happens
            // after the error text is already set.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

        }
    }
    private void doPostExecute(final boolean success)
    {
        // Skips all UI work when the fragment is no longer attached, for example when the user
        // left before the task finished.
        if (getActivity() == null)
            return;

        if (success && getAllInterruptRowsResponse != null)
        {
            final boolean isTest = ElectricApplication.TEST;
            // Return codes are compared ignoring case. "OK" builds the list.
            // "EmptyInterruptRowsTable" shows the server text in orange as an informational state.
            // Any other code shows the text in red.
            if (getAllInterruptRowsResponse.getRc().equalsIgnoreCase("OK"))
            {
                UpdateCitiesList();
            }
            else
            {
                if (getAllInterruptRowsResponse.getRc().equalsIgnoreCase("EmptyInterruptRowsTable"))
                {
                    tvInterruptAllCitiesError.setText(getAllInterruptRowsResponse.getRcText());
                    tvInterruptAllCitiesError.setVisibility(View.VISIBLE);
                    tvInterruptAllCitiesError.setTextColor(getResources().getColor(R.color.orange));
                }
                else
                {
                    tvInterruptAllCitiesError.setText(getAllInterruptRowsResponse.getRcText());
                    tvInterruptAllCitiesError.setVisibility(View.VISIBLE);
                    tvInterruptAllCitiesError.setTextColor(getResources().getColor(R.color.red));
                }
            }
        }
        else {
            // Reached on a failed call or a null response: a general error dialog is shown instead
            // of the list.
            setErrorDialog(getString(R.string.general_error_message), null, null);
        }

    }

}
