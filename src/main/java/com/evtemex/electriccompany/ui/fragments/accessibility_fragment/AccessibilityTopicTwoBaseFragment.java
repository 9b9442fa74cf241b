/*
 * Serves as the base for the topic two sub-topic screens. On creation it sets the host's home
 * button to act as return, which requires the host to be MainActivity, and it supplies the shared
 * accessibility title.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;

public class AccessibilityTopicTwoBaseFragment extends BaseFragment {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((MainActivity) getActivity()).setHomeButtonAsReturn(true);
	}

	@Override
	protected String setActionBarTitle() {
		return getString(R.string.accessibility_statement_fragment_title);
	}
}
