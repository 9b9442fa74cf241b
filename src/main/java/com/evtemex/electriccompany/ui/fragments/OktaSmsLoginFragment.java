/*
 * Runs the SMS step of an Okta login, then lets the user pick the account to continue with. The
 * six-digit code and the state token from the fragment arguments are posted to the verify link. A
 * 200 reply is parsed into a web-view login URL, and that login returns user types and ids. These
 * become OktaAccountData rows kept both here and in ElectricApplication. A single row is chosen
 * automatically; otherwise a RecyclerView chooser is shown before FromOktaToIECLoginAsyncTask
 * starts. With the change-account flag the SMS step is skipped and the stored list is shown at
 * once, and the sixth rejected code sends the user back.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.okta.OktaParsing;
import com.evtemex.electriccompany.okta.OktaWebViewLoginRequest;
import com.evtemex.electriccompany.okta.asynctask.FromOktaToIECLoginAsyncTask;
import com.evtemex.electriccompany.okta.asynctask.PrimaryAuthenticationTask;
import com.evtemex.electriccompany.okta.data.OktaAccountData;
import com.evtemex.electriccompany.okta.data.TrustedPrimaryAuthenticationData;
import com.evtemex.electriccompany.okta.data.UserTypeData;
import com.evtemex.electriccompany.okta.interfaces.OktaInterfaces;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.ui.interfaces.OktaContractValidateListener;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OktaSmsLoginFragment extends BaseFragment {

	private EditText oktaSmsEditText;
	private View choseUserTypeParent, insertSmsParent;
	private RecyclerView recyclerUserType;
	private View choseUserTypeBtn;
	/**
	 * Counts non-200 replies to SMS verification and is never reset here; the dialog that
	 * navigates back appears only when the count equals exactly 6.
	 */
	private int mNumberOfTries = 0;
	/**
	 * Rows whose text has the form label-id; this is the same list instance stored in
	 * ElectricApplication, so selection changes made by the adapter are visible there too.
	 */
	private ArrayList<OktaAccountData> mOktaAccountDataArrayList;
	/**
	 * Account that was already selected when the change-account flow opened, compared later by
	 * reference rather than by content.
	 */
	private OktaAccountData mSelectedOktaAccountData;
	/**
	 * Map from user type key to display label, read forward when building row text and in reverse
	 * through Utils.getKeyFromValue when a row is chosen.
	 */
	public HashMap<String, String> sSpinnerOktaUserType;
	/**
	 * Assigned only when the chooser button runs; the contract button calls continueAfterFinished
	 * on this same instance.
	 */
	private FromOktaToIECLoginAsyncTask mFromOktaToIECLoginAsyncTask;
	private boolean mIsFromChangeAccount;
	private EditText edtContractNum;
	
	private boolean mIsSignedWithContract = true;

	@Override
	protected String setActionBarTitle() {

		// Change-account mode gets its own title; every other entry uses the personal zone title.
		if (mIsFromChangeAccount)
			return GeneralMethods.getStringTitle(R.string.SlideItem19);

		return GeneralMethods.getStringTitle(R.string.fragment_personal_zone);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		final View view = inflater.inflate(R.layout.okta_sms_login_layout, container, false);

		oktaSmsEditText = (EditText) view.findViewById(R.id.oktaSmsEditText);
		edtContractNum = (EditText) view.findViewById(R.id.edtContractNum);
		recyclerUserType = (RecyclerView) view.findViewById(R.id.recyclerUserType);
		insertSmsParent = view.findViewById(R.id.insertSmsParent);

		choseUserTypeParent = view.findViewById(R.id.choseUserTypeParent);
		choseUserTypeParent.setVisibility(View.GONE);
		insertSmsParent.setVisibility(View.VISIBLE);

		final TextView phoneTextView = (TextView) view.findViewById(R.id.oktaSmsLoginPhone);

		sSpinnerOktaUserType = ElectricApplication.getInstance().getOktaUserType();

		// Both values are final so the continue and editor listeners can capture them; they stay
		// null when the arguments or the authentication data are missing.
		final String href;
		final String stateToken;
		if (getArguments() != null) {
			final TrustedPrimaryAuthenticationData trustedPrimaryAuthenticationData = (TrustedPrimaryAuthenticationData) getArguments().getSerializable("trusted-primary-authentication-data-key");

			if (trustedPrimaryAuthenticationData != null) {

				stateToken = trustedPrimaryAuthenticationData.getStateToken();
				href = trustedPrimaryAuthenticationData.getHref();

				// The masked number is shown with lowercase x in place of uppercase X.
				final String maskedPhoneNumber = trustedPrimaryAuthenticationData.getPhoneNumber().replace('X', 'x');
				// Pre-fills the code when the arguments already carry one.
				oktaSmsEditText.setText(trustedPrimaryAuthenticationData.getSmsCode());
				phoneTextView.setText(maskedPhoneNumber);
			} else {

				stateToken = null;
				href = null;
			}
		} else {
			stateToken = null;
			href = null;
		}

		view.findViewById(R.id.button_continue).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				checkEditFieldAndVerifySms(v, stateToken, href);
			}
		});

		choseUserTypeBtn = view.findViewById(R.id.button_chose_user_type);
		choseUserTypeBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// reject the account that is already selected when changing account

				if (mIsFromChangeAccount) {

					for (OktaAccountData oktaAccountData : mOktaAccountDataArrayList) {

						// Rejects only when the row still flagged selected is the very object
						// captured at open; tapping another row clears this flag through the
						// adapter, so the check then passes.
						if (oktaAccountData.isSelected() && oktaAccountData == mSelectedOktaAccountData) {

							Toast toast = Toast.makeText(getContext(), "חשבון זה כבר נבחר, אנא בחר חשבון אחר מהרשימה", Toast.LENGTH_SHORT);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
							return;
						}
					}
				}

				// The first selected row wins, and a null value means nothing was picked.
				String useValue = null;
				for (OktaAccountData oktaAccountData : mOktaAccountDataArrayList) {

					if (oktaAccountData.isSelected()) {
						useValue = oktaAccountData.getText();
						break;
					}
				}

				if (useValue == null) {

					OktaDialogs.showGeneralDialog(getContext(), getString(R.string.okta_select_account_type_from_list), null);
					return;
				}

				// Row text is split on dashes, so "Label-42" gives the label "Label", mapped back
				// to its key, and the id "42".
				String[] splitValue = useValue.split("-");
				String key = Utils.getKeyFromValue(sSpinnerOktaUserType, splitValue[0]);
				String id = splitValue[1];

				// Stores the chosen id and type in the application for the later login steps.
				ElectricApplication.getInstance().userTypeDataOktaLogin = new UserTypeData(id, key);
				mFromOktaToIECLoginAsyncTask = new FromOktaToIECLoginAsyncTask(OktaSmsLoginFragment.this, id, key, mIsFromChangeAccount, null, new OktaContractValidateListener() {
					@Override
					public void onShow(List<Contract> list) {

					}
				});
			}
		});

		oktaSmsEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

				// The keyboard Done action runs the same validation and request as the continue
				// button; other actions are left to the default handling.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					checkEditFieldAndVerifySms(v, stateToken, href);
					return true;
				}

				return false;
			}
		});

		view.findViewById(R.id.getNewSmsCodeBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Requests a new code by rerunning primary authentication with the Okta id stored
				// in the application.
				OktaDialogs.showProgressDialog(getContext());
				String oktaId = ElectricApplication.getInstance().getOktaIdForLogin();
				new PrimaryAuthenticationTask(OktaSmsLoginFragment.this, null).executeTask(oktaId);
			}
		});

		final boolean isFromChangeAccount = getArguments() != null && getArguments().getBoolean("isFromChangeAccount");

		if (isFromChangeAccount) {

			// reset the flag so the account selection will not open again

			getArguments().putBoolean("isFromChangeAccount", false);

			// Captures the selected row before initRecyclerViewAccountsOrContinue moves it to the
			// top of the list.
			ArrayList<OktaAccountData> list = ElectricApplication.getInstance().getOktaAccountDataArrayList();
			for (OktaAccountData oktaAccountData : list) {
				if (oktaAccountData.isSelected()) {
					mSelectedOktaAccountData = oktaAccountData;
					break;
				}
			}

			mIsFromChangeAccount = true;

			mOktaAccountDataArrayList = list;

			// hide title image and dummy image

			view.findViewById(R.id.dummyImage).setVisibility(View.GONE);
			view.findViewById(R.id.titleImage).setVisibility(View.GONE);

			// open select user type automatically

			initRecyclerViewAccountsOrContinue();

		} else
			mIsFromChangeAccount = false;

		final View due_contract_btn_upper = view.findViewById(R.id.imgInfoContractUpper);
		due_contract_btn_upper.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Utils.setInfoDialog(getActivity(), R.layout.contract_number_sample_dialog, v);
			}
		});

		view.findViewById(R.id.button_continue_from_contract).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String contract = edtContractNum.getText().toString();

				String msg = null;
				// The empty check runs before the validator, so an empty field gets its own
				// message.
				if (contract.equalsIgnoreCase(""))
					msg = getActivity().getString(R.string.contract_please);
				else if (!GeneralMethods.contractValidator(contract))
					msg = GeneralMethods.getStringTitle(R.string.contract_not_valid);

				if (msg != null) {

					OktaDialogs.showGeneralDialog(getContext(), msg, null);
					return;
				}

				// Resumes the pending login task that was created by the chooser button.
				mIsSignedWithContract = true;
				mFromOktaToIECLoginAsyncTask.continueAfterFinished();
			}
		});

		return view;
	}

	private void checkEditFieldAndVerifySms(View v, String stateToken, String href) {

		// Only the length is checked: any text of six or more characters is sent.
		if (oktaSmsEditText.getText().length() < 6) {
			Toast toast = Toast.makeText(v.getContext(), "אנא הזן 6 ספרות", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {

			GeneralMethods.hideKeyboard(oktaSmsEditText.getContext(), oktaSmsEditText);
			OktaDialogs.showProgressDialog(getContext());
			// Builds the request data from the captured state token and link plus the typed code.
			executeTask(new TrustedPrimaryAuthenticationData(stateToken, href, oktaSmsEditText.getText().toString(), ""));
		}
	}

	public void executeTask(final TrustedPrimaryAuthenticationData dto) {

		// A new client is built on every call, with connect, read and write timeouts of 30 seconds
		// each.
		OkHttpClient client = new OkHttpClient().newBuilder().connectTimeout(30000, TimeUnit.MILLISECONDS).readTimeout(30000, TimeUnit.MILLISECONDS).writeTimeout(30000, TimeUnit.MILLISECONDS).build();

		MediaType mediaType = MediaType.parse("application/json");
		// Hand-built JSON: JSONObject.quote adds quotes and escaping, so token "ab" and code
		// "123456" give {"stateToken": "ab", "passCode": "123456"}; String.valueOf turns a null
		// token into the text null.
		RequestBody body = RequestBody.create(mediaType, "{\n" + "  \"stateToken\": " + JSONObject.quote(String.valueOf(dto.getStateToken())) + "," + "\n  \"passCode\": " + JSONObject.quote(String.valueOf(dto.getSmsCode())) + "\n" + "}");
		Request request = new Request.Builder().url(dto.getHref()).post(body).addHeader("accept", "application/json").addHeader("content-type", "application/json").addHeader("cache-control", "no-cache").addHeader("postman-token", "b542881c-7ffc-f347-a463-657f52c7e466").build();

		// OkHttp runs these callbacks on a background thread, so every UI change is posted with
		// runOnUiThread, and a null activity means the fragment is detached.
		client.newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {

				if (getActivity() == null) {
					return;
				}

				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {

						// When a context exists and there is no connection, the connection message
						// is shown instead of the general error.
						Context context = getContext();

						if (context != null) {
							if (!ApplicationUtils.isInternetConnection(context)) {
								OktaDialogs.showGeneralDialog(context, context.getString(R.string.connection_error_message), null);
								return;
							}
						}

						OktaDialogs.showGeneralDialog(getContext(), getString(R.string.okta_general_error), null);
					}
				});
			}

			@Override
			public void onResponse(Call call, final Response response) {

				if (getActivity() == null) {
					// Closes the response when detached so its connection is released even though
					// the body is never read.
					response.close();
					return;
				}

				// The body is read on the background thread before switching to the UI thread; if
				// reading fails, resultStr stays null.
				String str = null;
				try {
					str = response.body().string();
				} catch (IOException e) {
				}
				final String resultStr = str;

				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {

						final Context context = getContext();

						// Only status 200 counts as success; any other status is treated as a
						// wrong code and counted.
						if (response.code() == 200) {

							try {

								// get the okta web view login url

								String url = OktaParsing.parsSmsResults(resultStr);

								// open web view login flow

								new OktaWebViewLoginRequest(context, url, new OktaInterfaces.OktaWebViewLoginListener() {
									@Override
									public void onSuccess(ArrayList<UserTypeData> data) {

										// in case the user have only one account he will be redirect to internal login automatically

										ArrayList<OktaAccountData> list = new ArrayList<>(data.size());
										ElectricApplication.getInstance().setOktaAccountDataArrayList(list);
										for (int i = 0; i < data.size(); i++) {

											// Row text is the label mapped from the type, a dash
											// and the id; the chooser button later splits this
											// text back into key and id.
											String value = sSpinnerOktaUserType.get(data.get(i).getType()) + "-" + data.get(i).getId();
											OktaAccountData oktaAccountData = new OktaAccountData(value, false);
											list.add(oktaAccountData);
										}

										ElectricApplication.getInstance().setOktaAccountDataArrayList(list);

										mOktaAccountDataArrayList = list;
										// With one account this continues straight to the next
										// step; otherwise the chooser list is shown.
										initRecyclerViewAccountsOrContinue();
									}

									@Override
									public void onFailure(Exception e) {

										// show message and move to the previous fragment

										OktaDialogs.dismissProgressDialog(context);
										// Dismissing the error dialog returns to the previous
										// screen while the activity is still attached.
										OktaDialogs.showGeneralDialog(context, e.getMessage(), new DialogInterface.OnDismissListener() {

											@Override
											public void onDismiss(DialogInterface dialog) {

												if (getActivity() != null)
													getActivity().onBackPressed();
											}
										});
									}
								});

							} catch (Exception e) {
								// Parsing or web-view setup errors show their message without
								// navigating back.
								OktaDialogs.showGeneralDialog(context, e.getMessage(), null);
							}

						} else {

							mNumberOfTries++;

							// Earlier failures show the wrong-code dialog and keep the user here
							// to try again.
							if (mNumberOfTries == 6) {

								OktaDialogs.showGeneralDialog(context, getString(R.string.okta_wrong_sms_code_tries), new DialogInterface.OnDismissListener() {
									@Override
									public void onDismiss(DialogInterface dialog) {

										if (getActivity() != null)
											getActivity().onBackPressed();
									}
								});
							} else
								OktaDialogs.showGeneralDialog(context, getString(R.string.okta_wrong_sms_code), null);
						}

					}
				});
			}
		});
	}

	private void initRecyclerViewAccountsOrContinue() {

		recyclerUserType.setLayoutManager(new LinearLayoutManager(getContext()));

		// The row count decides between automatic selection and showing the chooser.
		final int size = mOktaAccountDataArrayList.size();
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recyclerUserType.getLayoutParams();
		int defaultHeight = getContext().getResources().getDimensionPixelSize(R.dimen.okta_account_login_type_height);

		// With one row it is marked selected and the chooser button is clicked in code, which runs
		// the same handler as a user tap; the SMS panel is not hidden on this path.
		if (size == 1) {

			// perform the method that open the next step

			mOktaAccountDataArrayList.get(0).setSelected(true);
			choseUserTypeBtn.performClick();
		} else {
			insertSmsParent.setVisibility(View.GONE);
			choseUserTypeParent.setVisibility(View.VISIBLE);

			// The list height is capped at three rows: 2 rows give 2 × defaultHeight, while 5 rows
			// give 3 × defaultHeight and the rest scroll.
			layoutParams.height = size <= 3 ? defaultHeight * size : defaultHeight * 3;
			recyclerUserType.setLayoutParams(layoutParams);

			// The loop breaks right after changing the list, so the for-each iterator is not used
			// again after the list is modified.
			if (mIsFromChangeAccount) {

				// move the selected account to the top of the list
				for (OktaAccountData oktaAccountData : mOktaAccountDataArrayList) {

					if (oktaAccountData.isSelected()) {

						mOktaAccountDataArrayList.remove(oktaAccountData);
						mOktaAccountDataArrayList.add(0, oktaAccountData);
						break;
					}
				}
			}

			// The adapter reads mOktaAccountDataArrayList directly, so it must be assigned before
			// this point.
			recyclerUserType.setAdapter(new UserTypeAdapter());
		}
	}

	/**
	 * Caches the radio, label and clickable area of one account row.
	 */
	private class UserTypeHolder extends RecyclerView.ViewHolder {

		public View oktaAccountItemRadio, oktaAccountItemBtn;
		public TextView oktaAccountItemText;

		public UserTypeHolder(View itemView) {
			super(itemView);

			oktaAccountItemRadio = itemView.findViewById(R.id.oktaAccountItemRadio);
			oktaAccountItemText = (TextView) itemView.findViewById(R.id.oktaAccountItemText);
			oktaAccountItemBtn = itemView.findViewById(R.id.oktaAccountItemBtn);
		}
	}

	private class UserTypeAdapter extends RecyclerView.Adapter<UserTypeHolder> {

		@Override
		public UserTypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.okta_account_login_type_item, parent, false);
			return new UserTypeHolder(inflate);
		}

		@Override
		public void onBindViewHolder(UserTypeHolder holder, final int position) {

			// Text and radio state come straight from the shared row data on every bind.
			holder.oktaAccountItemText.setText(mOktaAccountDataArrayList.get(position).getText());
			holder.oktaAccountItemRadio.setSelected(mOktaAccountDataArrayList.get(position).isSelected());
			holder.oktaAccountItemBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// do nothing if the user got only one account

					if (mOktaAccountDataArrayList.size() == 1)
						return;

					// Clears every flag before setting one, keeping at most one row selected, then
					// rebinds all rows to refresh the radios.
					for (OktaAccountData oktaAccountData : mOktaAccountDataArrayList) {
						oktaAccountData.setSelected(false);
					}

					mOktaAccountDataArrayList.get(position).setSelected(true);
					notifyDataSetChanged();
					// Stores the selection in the application as a 1-based index, so position 0 is
					// saved as 1.
					ElectricApplication.getInstance().setOktaAccountsIndexSelection(position + 1);
				}
			});
		}

		@Override
		public int getItemCount() {
			return mOktaAccountDataArrayList.size();
		}
	}

	/**
	 * Replaces the typed code; it works only after onCreateView has assigned the field.
	 */
	public void setOktaSmsEditText(String str) {
		oktaSmsEditText.setText(str);
	}
}
