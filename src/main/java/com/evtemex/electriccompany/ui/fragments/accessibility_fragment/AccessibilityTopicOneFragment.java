/*
 * Builds the first accessibility topic screen from the asset accessibility_file.txt.
 * readTextFromFile splits the file into groups of lines at each "*" line and inserts each new
 * group at the front of the list, so onCreateView reverses the list to get back file order. Each
 * line is then posted to the root view as a Runnable that adds a row to subTitleParent. A group's
 * first line is styled as a title and every other line as a sub item.
 */
package com.evtemex.electriccompany.ui.fragments.accessibility_fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;

public class AccessibilityTopicOneFragment extends AccessibilityBaseFragment {
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.accessibility_topic_1_layout, null);
		final LinearLayout subTitleParent = (LinearLayout) rootView.findViewById(R.id.subTitleParent);
		ArrayList<ArrayList<String>> arrayList = readTextFromFile();
		// When the file cannot be read the method returns null, and the screen keeps only its
		// static layout.
		if (arrayList != null) {
			Collections.reverse(arrayList);
			long delay = 0;
			int i = 0;
			// The first three groups get a delay of 0 and every later group gets 400 ms. For
			// example, the fourth group sees i equal to 3, which switches the delay to 400, and it
			// stays there. Rows with equal delays run in the order they were posted, so the lines
			// keep file order.
			for (final ArrayList<String> group : arrayList) {
				if (i > 2)
					delay = 400;
				i++;
				for (int j = 0; j < group.size(); j++) {
					final int finalJ = j;
					rootView.postDelayed(new Runnable() {

						public void run() {
							String text = group.get(finalJ);
							LinearLayout linearLayout = new LinearLayout(getContext());
							linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
							subTitleParent.addView(linearLayout);
							View inflate = null;
							// the first line of each group is its title
							if (finalJ == 0) {
								inflate = inflater.inflate(R.layout.accessibility_title_item, null);
							} else {
								inflate = inflater.inflate(R.layout.accessibility_sub_item, null);
							}
							TextView textView = (TextView) inflate.findViewById(R.id.itemText);
							textView.setText(text);
							linearLayout.addView(inflate);
						}
					}, delay);
				}
			}
		}
		return rootView;
	}

	private ArrayList<ArrayList<String>> readTextFromFile() {
		ArrayList<ArrayList<String>> arrayList;
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new InputStreamReader(getActivity().getAssets().open(
					"accessibility_file.txt")));
			// do reading, usually loop until end of file reading
			String mLine;
			arrayList = new ArrayList<ArrayList<String>>();
			ArrayList<String> subArray = null;
			while ((mLine = reader.readLine()) != null) {
				// a "*" line starts a new group
				if (mLine.equals("*")) {
					subArray = new ArrayList<String>();
					arrayList.add(0, subArray);
					continue;
				}
				subArray.add(mLine);

			}
		} catch (IOException e) {
			return null;
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}
		return arrayList;
	}

}
