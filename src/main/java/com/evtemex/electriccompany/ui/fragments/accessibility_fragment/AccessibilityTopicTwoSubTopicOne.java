/*
 * Shows the first topic two sub-topic screen, where two phone views open the dialer through
 * Utils.openDialer. dummyPhone dials the fixed number 103 and dummyPhone2 dials the over_sea_phone
 * string resource. The fragment registers itself as the listener for both views, and it ignores
 * any other id.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.Utils;

public class AccessibilityTopicTwoSubTopicOne extends AccessibilityTopicTwoBaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View rootView = inflater.inflate(R.layout.accessibility_topic_2_sub_topic_1_layout, null);
	rootView.findViewById(R.id.dummyPhone).setOnClickListener(this);
	rootView.findViewById(R.id.dummyPhone2).setOnClickListener(this);
	return rootView;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.dummyPhone:
	    Utils.openDialer(getActivity(), "103");
	    break;
	case R.id.dummyPhone2:
	    Utils.openDialer(getActivity(), getString(R.string.over_sea_phone));
	    break;
	default:
	    break;
	}
    }
}
