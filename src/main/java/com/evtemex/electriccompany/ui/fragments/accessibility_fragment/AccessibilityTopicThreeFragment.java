/*
 * Shows the third accessibility topic screen. Its a2zBtn button opens a fixed web address in a
 * browser through Utils.openBrowser, using the hosting activity as context. Through
 * AccessibilityBaseFragment, the home button acts as return while the screen exists.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.Utils;

public class AccessibilityTopicThreeFragment extends AccessibilityBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View rootView = inflater.inflate(R.layout.accessibility_topic_3_layout, null);
	rootView.findViewById(R.id.a2zBtn).setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Utils.openBrowser(getActivity(), "https://a-2-z.co.il/");
	    }
	});
	return rootView;
    }
}
