/*
 * Shows sub-topic three of accessibility topic two as a fixed layout with no code of its own
 * beyond inflating it.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;

public class AccessibilityTopicTwoSubTopicThree extends AccessibilityTopicTwoBaseFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	// The view the base onCreateView returns is dropped, so only this layout is shown; a null
	// parent means the root's layout_ attributes get no LayoutParams here.
	View rootView = inflater.inflate(R.layout.accessibility_topic_2_sub_topic_3_layout, null);
	return rootView;
    }
}
