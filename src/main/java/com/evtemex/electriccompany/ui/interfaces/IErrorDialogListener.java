/*
 * Single no-argument callback that implementers receive when a dismissal is reported.
 */
package com.evtemex.electriccompany.ui.interfaces;

public interface IErrorDialogListener {
    void onDismiss();
}
