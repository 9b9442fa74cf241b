/*
 * Serves two recovery flows, chosen by the static flag PersonalZoneFragment.IS_FORGOT_PASSWORD.
 * When the flag is set, the user enters an email, contract number and meter number to unlock a
 * password. When it is clear, the email field is hidden and only the contract and meter numbers
 * are sent to recover a user name. The confirm button runs checkTheForm, then a worker thread
 * calls the matching web service, reads RcText from a response wrapper named after that flow, and
 * posts the text to a Handler for a dialog. The flag is read again at each of these steps, so they
 * agree only while it keeps one value.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordFragment extends BaseFragment implements TextView.OnEditorActionListener{
	private static final String TAG = "ForgotPasswordFragment";

	/**
	 * Raw JSON returned by whichever service ran, or null when the call produced nothing.
	 */
	private String result;
	private EditText mEdtUserName = null;
	private EditText mEdtContractNum = null;
	private EditText mEdtMeterNum = null;
	private Handler handler;
	private CustomProgressDialog dialog;
	/**
	 * Passes the final message from the worker thread to the posted runnable.
	 */
	private String stringToDisplay = "";

	@Override
	public void onStop() {
		super.onStop();
		// Removes inline field errors when the fragment stops, so they are gone when it is shown
		// again.
		clearFormErrors();
	}

	void clearFormErrors() {
		// The fields are null until onCreateView runs, so an early onStop does nothing.
		if (mEdtUserName != null && mEdtContractNum != null && mEdtMeterNum != null){
			mEdtUserName.setError(null);
			mEdtContractNum.setError(null);
			mEdtMeterNum.setError(null);
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.fragment_forgot_password, container, false);

		TextView textPersist = (TextView) rootView.findViewById(R.id.textView_persist2);

		mEdtUserName = (EditText) rootView.findViewById(R.id.edtUserName);
		mEdtUserName.setOnEditorActionListener(this);
		mEdtContractNum = (EditText) rootView.findViewById(R.id.edtContractNum);
		mEdtContractNum.setOnEditorActionListener(this);
		mEdtMeterNum = (EditText) rootView.findViewById(R.id.edtMeterNum);

		// In user-name mode the header text switches and the email field is removed from the
		// layout.
		if(!PersonalZoneFragment.IS_FORGOT_PASSWORD) {
			textPersist.setText(getString(R.string.forgot_user_name));
			mEdtUserName.setVisibility(View.GONE);
		}

		dialog = getProgressDialog();
		dialog.setCancelable(false);

		Button mBtnEnter = (Button) rootView.findViewById(R.id.button_login);
		mBtnEnter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click_Confirm(v);
			}
		});

		handler = new Handler();
		return rootView;
	}

	/**
	 * ********************************************************************************************
	 * 
	 * Validation
	 * 
	 * ********************************************************************************************
	 */
	private String checkTheForm(){
		// An empty string means the form is valid, and click_Confirm proceeds only in that case.
		String stringError = "";
		try {

			// Counts failing fields. With one failure that field's own message is returned; with
			// two or more, the general sadot_lo_tkinim text is returned. For example, an empty
			// contract number and an invalid meter number give errorsCounter 2, yet each field
			// still shows its own inline error.
			int errorsCounter = 0;

			if(PersonalZoneFragment.IS_FORGOT_PASSWORD) {
				String email = mEdtUserName.getText().toString();

				if (TextUtils.isEmpty(email)) {
					stringError = getActivity().getString(R.string.email_please);
					mEdtUserName.setError(stringError);
					errorsCounter++;
				} else if (!GeneralMethods.emailValidator(email)) {
					stringError = getActivity().getString(R.string.email_not_valid);
					mEdtUserName.setError(stringError);
					errorsCounter++;
				}
			}
			String contractNum = mEdtContractNum.getText().toString();

			if (TextUtils.isEmpty(contractNum)) {
				stringError = getActivity().getString(R.string.contract_please);
				mEdtContractNum.setError(stringError);
				errorsCounter++;
			} else if (!GeneralMethods.contractValidator(contractNum)) {
				stringError = getActivity().getString(R.string.contract_not_valid);
				mEdtContractNum.setError(stringError);
				errorsCounter++;
			}

			String meterNum = mEdtMeterNum.getText().toString();
			if (TextUtils.isEmpty(meterNum)) {
				stringError = getActivity().getString(R.string.meter_please);
				mEdtMeterNum.setError(stringError);
				errorsCounter++;
			} else if (!GeneralMethods.meterValidator(meterNum)) {
				stringError = getActivity().getString(R.string.meter_not_valid);
				mEdtMeterNum.setError(stringError);
				errorsCounter++;
			}
			if (errorsCounter > 1){
				stringError = getString(R.string.sadot_lo_tkinim);
			}
		} catch (Exception e) {
			// Any exception here, for example getActivity() returning null, yields the general
			// message, so the form counts as invalid.
			stringError = getActivity().getString(R.string.sadot_lo_tkinim);
		}
		return stringError;
	}

	private  void click_Confirm(final View view){

		String stringError = checkTheForm();
		// A non-empty message stops the request; only an empty string lets the web call start.
		if (stringError != null && !stringError.isEmpty()){
			setErrorDialog(stringError, null, view);
			return;
		}

		// Shown before the thread starts and dismissed inside the worker once the service call
		// returns.
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The flag picks the service here and the JSON wrapper names below, so the two
				// always refer to the same flow.
				if(!PersonalZoneFragment.IS_FORGOT_PASSWORD) {
					result = forgotUserName();
				}else {
					result = forgotPassword();
				}

				// dismissing the progress dialog
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				if (result != null ) {
					try {
						JSONObject json = new JSONObject(result);
						// Expects {"ForgetUserResponse":{"ForgetUserResult":{"RcText":...}}} for
						// user names, or the UnlockUserForgetPassword pair for passwords. A
						// missing key falls back to the service-unavailable text.
						if(!PersonalZoneFragment.IS_FORGOT_PASSWORD) {
							JSONObject jsonResponse = json.getJSONObject("ForgetUserResponse");
							JSONObject jsonResult = jsonResponse.getJSONObject("ForgetUserResult");
							stringToDisplay = jsonResult.getString("RcText");
						}else{
							JSONObject jsonResponse = json.getJSONObject("UnlockUserForgetPasswordResponse");
							JSONObject jsonResult = jsonResponse.getJSONObject("UnlockUserForgetPasswordResult");
							stringToDisplay = jsonResult.getString("RcText");
						}
					} catch (JSONException je) {
						stringToDisplay = getString(R.string.the_service_not_avliable);
					}
				}else {
					stringToDisplay = getString(R.string.the_service_not_avliable);
				}

				// Posting to the Handler made in onCreateView runs the dialog code on the thread
				// that created the view.
				handler.post(new Runnable() {
					@Override
					public void run() {
						// An exact "OK" is replaced by the restoration_succed message. Any other
						// text, including server error messages, is shown unchanged.
						if (stringToDisplay.equals("OK")) {
							setErrorDialog(getString(R.string.restoration_succed), null, view);
						}else {
							setErrorDialog(stringToDisplay, null, view);
						}
					}
				});
			}
		}).start();
	}

	/**
	 * ********************************************************************************************
	 * 
	 * BG Calls
	 * 
	 * ********************************************************************************************
	 */
	private String forgotPassword() {
		// Sends the email, contract number and meter number in that order, and returns the raw
		// response.
		return WebServicesCalls.UnlockUserForgetPassword(mEdtUserName.getText().toString(),
				mEdtContractNum.getText().toString(), mEdtMeterNum.getText().toString());
	}

	private String forgotUserName() {
		// User-name recovery sends only the contract and meter numbers. The email field is hidden
		// in this mode anyway.
		return WebServicesCalls.ForgetUser(mEdtContractNum.getText().toString(),
				mEdtMeterNum.getText().toString());
	}

	@Override
	protected String setActionBarTitle() {
		// The title follows the same flag as the form, so it names the flow actually in use.
		if (!PersonalZoneFragment.IS_FORGOT_PASSWORD) {
			return GeneralMethods.getStringTitle(R.string.forgot_user_name);
		}else {
			return GeneralMethods.getStringTitle(R.string.forgot_password);
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the IME "next" action is handled. From the email field it moves focus to the
		// contract field, and from the contract field to the meter field, also passing that field
		// to TTSUtils.setFocusOnViewWithDelay with 200. Returning true consumes the action; any
		// other action or field returns false for default handling.
		if (actionId == EditorInfo.IME_ACTION_NEXT) {

			if (v.getId() == R.id.edtUserName){
				mEdtContractNum.requestFocus();
				TTSUtils.setFocusOnViewWithDelay(mEdtContractNum, 200);
				return true;
			}
			else if (v.getId() == R.id.edtContractNum){
				mEdtMeterNum.requestFocus();
				TTSUtils.setFocusOnViewWithDelay(mEdtMeterNum, 200);
				return true;
			}
		}
		return false;
	}
}
