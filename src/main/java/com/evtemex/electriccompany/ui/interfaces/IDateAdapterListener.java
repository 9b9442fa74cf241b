/*
 * Callback that passes a clicked adapter item's position to its listener.
 */
package com.evtemex.electriccompany.ui.interfaces;

public interface IDateAdapterListener {
    void OnXClickListener(int position);
}
