/*
 * Shows a non-cancelable error dialog whose text is the constructor's message passed through
 * GeneralMethods.doResponseNullCheck, with an OK button that closes it. The AlertDialog exists
 * only after show, which builds a fresh one on every call and replaces mDialog. Until then,
 * dismiss does nothing and setOnDismissListener has no dialog to attach to, so callers must call
 * show first.
 */
package com.evtemex.electriccompany.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

public class ErrorDialog {

    private AlertDialog mDialog;
    private Context context;
    private String strError;

    public ErrorDialog(Context context, String strError) {
        this.context = context;
        this.strError = strError;
    }

    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    public void show() {

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(context);

        View mView = LayoutInflater.from(context).inflate(R.layout.dialog_error, null);

        mDialogBuilder.setView(mView);

        mDialogBuilder.setCancelable(false);

        mDialog = mDialogBuilder.create();

        final Button btnOk = mView.findViewById(R.id.btnOk);

        btnOk.setOnClickListener(v -> {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        });

        final TextView tvError = mView.findViewById(R.id.tvError);

        tvError.setText(GeneralMethods.doResponseNullCheck(strError));

        if (mDialog != null) {
            mDialog.show();
        }

        // Outside touches are switched off only after show has run, on top of setCancelable(false)
        // set on the builder.
        if (mDialog != null) {
            mDialog.setCanceledOnTouchOutside(false);
        }

        // TTSUtils moves focus onto the OK button after a 1000 ms delay.
        TTSUtils.setFocusOnViewWithDelay(btnOk, 1000);
    }

    /**
     * Throws NullPointerException if called before show, because mDialog is still null then.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mDialog.setOnDismissListener(onDismissListener);
    }
}
