/*
 * Shows the accessibility lobby and opens one of four topic screens when the matching button is
 * tapped. onCreateView inflates the layout and registers this fragment as the click listener for
 * the four buttons. onClick maps the tapped view's id to a new topic fragment and hands it to
 * FragmentsUtils.swapFragmentsImp for the realtabcontent container. The class extends BaseFragment
 * directly, so unlike the topic screens it leaves the home button's return mode unchanged.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.ui.fragments.BaseFragment;
import com.evtemex.electriccompany.utils.FragmentsUtils;

public class AccessibilityLobbyFragment extends BaseFragment implements View.OnClickListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
	super.onCreateView(inflater, container, savedInstanceState);
	// The superclass call's returned view is discarded and this layout is returned instead;
	// inflating with a null parent means the root's layout parameters from the file are not
	// applied.
	View rootView = inflater.inflate(R.layout.accessibility_lobby_layout, null);
	rootView.findViewById(R.id.accessibilityTopicOneBtn).setOnClickListener(this);
	rootView.findViewById(R.id.accessibilityTopicTwoBtn).setOnClickListener(this);
	rootView.findViewById(R.id.accessibilityTopicThreeBtn).setOnClickListener(this);
	rootView.findViewById(R.id.accessibilityTopicFourBtn).setOnClickListener(this);

	return rootView;
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.accessibilityTopicOneBtn:
	    // Each case builds a fresh fragment and tags it with its class name; a tap on any other
	    // view reaches default and does nothing.
	    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
		    new AccessibilityTopicOneFragment(), AccessibilityTopicOneFragment.class.getName(), true, null,
		    true);
	    break;
	case R.id.accessibilityTopicTwoBtn:
	    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
		    new AccessibilityTopicTwoFragment(), AccessibilityTopicTwoFragment.class.getName(), true, null,
		    true);
	    break;
	case R.id.accessibilityTopicThreeBtn:
	    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
		    new AccessibilityTopicThreeFragment(), AccessibilityTopicThreeFragment.class.getName(), true,
		    null, true);
	    break;
	case R.id.accessibilityTopicFourBtn:
	    FragmentsUtils.swapFragmentsImp(getActivity().getSupportFragmentManager(), R.id.realtabcontent,
		    new AccessibilityTopicFourFragment(), AccessibilityTopicFourFragment.class.getName(), true, null,
		    true);
	    break;
	default:
	    break;
	}
    }

    @Override
    protected String setActionBarTitle() {
	return getString(R.string.accessibility_statement_fragment_title);
    }

}
