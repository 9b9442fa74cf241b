/*
 * Keeps the meter-number label of one row in the fragment's meter popup list, plus its owning
 * fragment.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.widget.TextView;

class MoneItemHolder {
    TextView lblMoneNumber;
    final PersonalServiceSubMenuFragment fragment;

    MoneItemHolder(PersonalServiceSubMenuFragment fragment) {
        this.fragment = fragment;
    }
}
