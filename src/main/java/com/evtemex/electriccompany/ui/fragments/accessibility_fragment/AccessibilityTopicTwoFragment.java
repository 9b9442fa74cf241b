/*
 * Shows the second accessibility topic as a menu of seven sub-topic entries. onCreateView inflates
 * the layout and registers this fragment as the click listener for all seven views. onClick picks
 * the sub-topic fragment that matches the tapped id and passes a new instance to
 * FragmentsUtils.swapFragmentsImp for the realtabcontent container. The sub-topic screens extend
 * AccessibilityTopicTwoBaseFragment rather than AccessibilityBaseFragment.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.FragmentsUtils;

public class AccessibilityTopicTwoFragment extends AccessibilityBaseFragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflating with a null parent means the root layout parameters from the layout file are
		// not applied.
		View rootView = inflater.inflate(R.layout.accessibility_topic_2_layout, null);
		// Each id registered here needs a matching case in onClick; otherwise a tap on it reaches
		// default and does nothing.
		rootView.findViewById(R.id.topic2SubTopic1).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic2).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic3).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic4).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic5).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic6).setOnClickListener(this);
		rootView.findViewById(R.id.topic2SubTopic7).setOnClickListener(this);

		return rootView;
	}

	@Override
	public void onClick(View v) {
		// Each case creates a fresh fragment, tags it with its class name and passes the same
		// remaining arguments as the other cases. getActivity() must be non-null when a click
		// arrives, as it is while the fragment is attached.
		switch (v.getId()) {
		case R.id.topic2SubTopic1:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicOne(), AccessibilityTopicTwoSubTopicOne.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic2:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicTwo(), AccessibilityTopicTwoSubTopicTwo.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic3:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicThree(), AccessibilityTopicTwoSubTopicThree.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic4:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicFour(), AccessibilityTopicTwoSubTopicFour.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic5:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicFive(), AccessibilityTopicTwoSubTopicFive.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic6:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicSix(), AccessibilityTopicTwoSubTopicSix.class.getName(), true,
					null, true);
			break;
		case R.id.topic2SubTopic7:
			FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
					new AccessibilityTopicTwoSubTopicSeven(), AccessibilityTopicTwoSubTopicSeven.class.getName(), true,
					null, true);
			break;
		default:
			break;
		}
	}
}
