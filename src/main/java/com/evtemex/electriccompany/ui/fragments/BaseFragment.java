/*
 * Abstract base for the app's fragments. Once the view exists, it paints it white, makes it
 * clickable and writes the subclass's setActionBarTitle text into the host activity's toolbar
 * title. It keeps the latest ErrorDialog it shows and dismisses it on pause and on destroy. It
 * reaches the progress dialog held by the host by casting the host to MainActivity, so a host of
 * another type fails with ClassCastException.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.dialogs.ErrorDialog;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;

import java.util.Objects;

public abstract class BaseFragment extends Fragment {

    private TextView mTvActionBatTitle;
    private ErrorDialog mErrorDialog;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.WHITE);
        // A clickable root consumes taps instead of leaving them to views beneath this fragment.
        view.setClickable(true);
        // The title view is looked up in the activity rather than in this fragment's layout and
        // may be null, which setActionBar tolerates.
        mTvActionBatTitle = Objects.requireNonNull(getActivity()).findViewById(R.id.toolBarTitle);
        setActionBar();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getActivity()!=null) {
            ((MainActivity) getActivity()).getProgressDialog().dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        TTSUtils.setFocusOnViewWithDelay(getView(), 1200);
    }

    protected abstract String setActionBarTitle();

    @Override
    public void onStart() {
        super.onStart();
    }

    public void setActionBar() {

        String title = GeneralMethods.doResponseNullCheck(setActionBarTitle());

        if (mTvActionBatTitle != null) {
            mTvActionBatTitle.setText(title);
        }
    }

    protected void hideSoftKeyboard() {

        try {

            // requireNonNull throws when the fragment is detached, and the catch below drops that
            // together with any keyboard error.
            View view = Objects.requireNonNull(getActivity()).getCurrentFocus();

            if (view != null) {
                GeneralMethods.hideKeyboard(getActivity(), view);
            }

        } catch (Exception ex) {
        }
    }

    protected void setErrorDialog(final String message,
                                  final IErrorDialogListener mErrorDialogListener, View view) {

        // show must run before setOnDismissListener, because ErrorDialog creates its AlertDialog
        // only inside show.
        mErrorDialog = new ErrorDialog(getActivity(), message);
        mErrorDialog.show();
        mErrorDialog.setOnDismissListener(dialog -> {
            if (mErrorDialogListener != null) {
                mErrorDialogListener.onDismiss();
            }
            // The refocus on the given view happens only for text-to-speech users and waits 500 ms
            // after the caller's callback.
            if(Utils.isTTSOn()) {
                TTSUtils.setFocusOnViewWithDelay(view, 500);
            }
        });
    }

    /**
     * The default returns false for every key; subclasses in this package can override it.
     */
    boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mErrorDialog!=null && getActivity()!=null) {
            mErrorDialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mErrorDialog!=null && getActivity()!=null) {
            mErrorDialog.dismiss();
        }
        // Besides the error dialog, the progress dialog handled by OktaDialogs is dismissed too,
        // using getContext().
        OktaDialogs.dismissProgressDialog(getContext());
    }

    public CustomProgressDialog getProgressDialog() {
        // Returns null when detached instead of casting, so callers must null-check the result.
        return getActivity() != null ? ((MainActivity) getActivity()).getProgressDialog() : null;
    }
}
