/*
 * Static helpers for the sign-in flow's dialogs: one shared progress dialog plus a message dialog
 * and an approval dialog. The message and approval dialogs dismiss the progress dialog first, so a
 * spinner is never left under them. Any context passed must be an Activity, because it is cast to
 * one.
 */
package com.evtemex.electriccompany.okta;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtemex.electriccompany.R;

public class OktaDialogs {
    /**
     * A single progress dialog is shared by all callers, so show and dismiss act on whichever
     * dialog was last created.
     */
    private static ProgressDialog mProgressDialog;

    public static void showProgressDialog(Context context) {
        // A second show while one is visible does nothing, so a single dismiss is enough to clear
        // it.
        if(mProgressDialog != null && mProgressDialog.isShowing()) return;
        // Nothing is shown for a null context or a destroyed activity, because showing a dialog
        // there would fail.
        if (context == null || ((Activity)context).isDestroyed()) return;

        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setMessage(context.getString(R.string.import_data_progress_message));
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();
    }

    public static void dismissProgressDialog(Context context) {
        // A null context skips the activity check and still dismisses. A destroyed activity skips
        // the dismiss entirely.
        if (context != null && ((Activity)context).isDestroyed()) return;
        if(mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    public static void showGeneralDialog(Context context, String msg, DialogInterface.OnDismissListener onDismissListener){
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.okta_general_dialog_layout, null);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(msg);
        view.findViewById(R.id.btnClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
        alertDialog.setOnDismissListener(onDismissListener);
        alertDialog.setView(view);
        // The progress dialog is removed just before this dialog appears.
        dismissProgressDialog(context);
        alertDialog.show();
    }

    public interface OnApprovalListener{
        void onApproved();
        /**
         * Invoked by the cancel button.
         */
        void onDeclaimed();
    }

    public static void showApprovalDialog(Context context, String msg, final OnApprovalListener listener){
        dismissProgressDialog(context);
        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
        View view = LayoutInflater.from(context).inflate(R.layout.okta_approval_dialog_layout, null);
        ((TextView) view.findViewById(R.id.lblTitle)).setText(msg);
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDeclaimed();
                alertDialog.dismiss();
            }
        });

        view.findViewById(R.id.btnOk).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onApproved();
                alertDialog.dismiss();
            }
        });
        // The dialog cannot be cancelled, so only the two buttons close it, and each calls exactly
        // one listener method before dismissing.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);
        alertDialog.show();
    }


}
