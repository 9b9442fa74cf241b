/*
 * Caches the date, cost and usage text views of one table row for reuse.
 */
package com.evtemex.electriccompany.ui.activity;

import android.view.View;
import android.widget.TextView;

class RowHolder {
	final GraphActivity activity;
	RowHolder(final GraphActivity activity){
		this.activity = activity;
	}
	TextView T_DATE, T_COST, T_KW;
	View rowParent;
}
