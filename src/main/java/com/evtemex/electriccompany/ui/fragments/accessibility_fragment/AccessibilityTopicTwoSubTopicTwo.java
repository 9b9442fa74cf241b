/*
 * Shows the second topic two sub-topic screen, where tapping the dummyPhone view opens the dialer
 * with the number in the accessibility_using_chat_text_phone_3 string resource. The string is read
 * when the view is tapped, so it comes from the resources active at that moment.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.Utils;

public class AccessibilityTopicTwoSubTopicTwo extends AccessibilityTopicTwoBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	View rootView = inflater.inflate(R.layout.accessibility_topic_2_sub_topic_2_layout, null);
	rootView.findViewById(R.id.dummyPhone).setOnClickListener(new View.OnClickListener() {

	    @Override
	    public void onClick(View v) {
		Utils.openDialer(getActivity(), getString(R.string.accessibility_using_chat_text_phone_3));
	    }
	});
	return rootView;
    }
}
