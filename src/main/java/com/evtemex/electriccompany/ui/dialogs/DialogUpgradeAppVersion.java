package com.evtemex.electriccompany.ui.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.utils.Utils;

/**
 * Tells the user that a newer version of the app exists and offers the update on its store page.
 */
public class DialogUpgradeAppVersion {

    /**
     * Builds the dialog without showing it. Update opens the store page and dismisses the dialog.
     * A mandatory upgrade can't be cancelled and has no later button, so dismissal through Update
     * is its only way out.
     */
    public Dialog onCreateDialog(final Activity activity, boolean isMandatory) {

        AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(activity);

        View mView = LayoutInflater.from(activity).inflate(R.layout.dialog_upgrade_app_version, null);

        mDialogBuilder.setView(mView);

        mDialogBuilder.setCancelable(!isMandatory);

        final AlertDialog mDialog = mDialogBuilder.create();

        final TextView tvMessage = mView.findViewById(R.id.tvUpgradeMessage);

        tvMessage.setText(isMandatory ? R.string.upgrade_app_version_mandatory_message : R.string.upgrade_app_version_message);

        final Button btnUpdate = mView.findViewById(R.id.btnUpgradeUpdate);

        btnUpdate.setOnClickListener(v -> {
            String packageName = activity.getPackageName();
            Utils.openApp(activity, "market://details?id=" + packageName,
                    "https://play.google.com/store/apps/details?id=" + packageName);
            mDialog.dismiss();
        });

        final Button btnLater = mView.findViewById(R.id.btnUpgradeLater);

        if (isMandatory) {
            btnLater.setVisibility(View.GONE);
        } else {
            btnLater.setOnClickListener(v -> mDialog.dismiss());
        }

        return mDialog;
    }
}
