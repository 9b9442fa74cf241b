/*
 * Makes the host activity's home button act as a return control while the fragment exists, and
 * turns that mode off again when the fragment is destroyed. The topic screens extend it and share
 * its accessibility action bar title.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;

public class AccessibilityBaseFragment extends BaseFragment {
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MainActivity) getActivity()).setHomeButtonAsReturn(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		((MainActivity) getActivity()).setHomeButtonAsReturn(false);
	}

	@Override
	protected String setActionBarTitle() {
		return getString(R.string.accessibility_statement_fragment_title);
	}

}
