/*
 * Wraps an AlertDialog that the constructor builds around an inflated progress layout. Because the
 * dialog exists from construction, setCancelable, setMessage and setOnDismissListener can be
 * called before or after show. setMessage changes the label in place even while the dialog is on
 * screen.
 */
package com.evtemex.electriccompany.ui.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evtemex.electriccompany.R;

public class CustomProgressDialog {

    private AlertDialog alertDialog;

    private TextView lblText;

    public CustomProgressDialog(Context context) {
        LayoutInflater inflater= LayoutInflater.from(context);
        View view=inflater.inflate(R.layout.progress_dialog_layout,null);
        lblText=view.findViewById(R.id.lblText);
        alertDialog =new AlertDialog.Builder(context).create();
        alertDialog.setView(view);
    }

    public void setCancelable(boolean isCancelable) {
        alertDialog.setCancelable(isCancelable);
    }

    public void show(){
        alertDialog.show();
    }

    /**
     * Dismisses only a dialog that is showing and swallows any exception from dismiss, so calling
     * it twice, or after the window is gone, does nothing.
     */
    public void dismiss(){
        try {
            if(alertDialog!=null && alertDialog.isShowing()){
                alertDialog.dismiss();
            }
        } catch (Exception ignored) {}
    }

    public boolean isShowing() {
        return alertDialog != null && alertDialog.isShowing();
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener){
        alertDialog.setOnDismissListener(onDismissListener);
    }

    public void setMessage(String message) {
        lblText.setText(message);
    }
}
