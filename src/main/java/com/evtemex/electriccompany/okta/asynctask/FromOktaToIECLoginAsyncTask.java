/*
 * Identifies a customer by ID number and ID type, fetches and parses that customer's contracts in
 * the background, then routes the UI by the result. The constructor starts the inner task at once.
 * onPreExecute shows a progress dialog and clears the meter and contract numbers in the
 * application singleton. doInBackground makes both network calls and fills the shared contracts
 * field, which onPostExecute then reads on the main thread. Business customers get an approval
 * dialog instead of a login; a successful login stores the user name, the contracts and a
 * logged-in flag in the singleton before notifying a listener or navigating, and failures end in
 * an error dialog.
 */
package com.evtemex.electriccompany.okta.asynctask;

import android.content.DialogInterface;
import android.os.AsyncTask;

import androidx.fragment.app.Fragment;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.okta.data.OktaCustomerIdentificationResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.fragments.PersonalZoneFragment;
import com.evtemex.electriccompany.ui.interfaces.ILoginListener;
import com.evtemex.electriccompany.ui.interfaces.OktaContractValidateListener;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Not itself an AsyncTask: constructing an instance is what starts the work, so callers make no
 * further call. The instance holds the fragment, the listeners and the parsed contracts for the
 * inner task to read.
 */
public class FromOktaToIECLoginAsyncTask {
    private final MainActivity mActivity;

    private final ILoginListener mLoginListener;

    /**
     * Read by continueAfterFinished, which clears it after going to menu item 6, so a later call
     * falls through to going back instead.
     */
    private boolean mIsFromChangeAccount;
    private final Fragment mFragment;

    private OktaContractValidateListener mOktaContractValidateListener;

    /**
     * Written on the background thread and read in onPostExecute; it stays null on the
     * business-customer path and when the response lists no contracts.
     */
    private ArrayList<Contract> contracts = null;
    /**
     * Only when this is true, and the invoice-paid flag is false, does a successful login hand the
     * list to the validate listener instead of calling continueAfterFinished.
     */
    private boolean mShowVerifyContractNumber = false;

    public FromOktaToIECLoginAsyncTask(Fragment fragment, String idNumber, String idType,
                                       boolean isFromChangeAccount, ILoginListener loginListener,
                                       OktaContractValidateListener oktaContractValidateListener) {
        this.mIsFromChangeAccount = isFromChangeAccount;
        this.mFragment = fragment;
        // The hosting activity must be a MainActivity or this cast throws; getActivity can return
        // null for a detached fragment, which onPostExecute checks.
        this.mActivity = (MainActivity) fragment.getActivity();

        this.mLoginListener = loginListener;
        this.mOktaContractValidateListener = oktaContractValidateListener;

        CustomerIdentificationAsyncTask customerIdentificationAsyncTask = new CustomerIdentificationAsyncTask();
        // The two values arrive in doInBackground as strings[0] and strings[1].
        customerIdentificationAsyncTask.execute(idNumber, idType);
    }

    private class CustomerIdentificationAsyncTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Set only on the business-customer path, which returns success without fetching
         * contracts.
         */
        private boolean mIsBusinessCusterType;

        /**
         * Filled in doInBackground; if it is still null or reads "null" on failure, onPostExecute
         * falls back to the generic error string.
         */
        private String mErrorMessage;

        private String mUserName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mErrorMessage = null;
            OktaDialogs.showProgressDialog(mFragment.getContext());

            ElectricApplication.getInstance().setMeterNumber(null);
            ElectricApplication.getInstance().setContractNumber(null);
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            String idNumber = strings[0];
            String idType = strings[1];
            OktaCustomerIdentificationResponse oktaCustomerIdentificationResponse = WebServicesCalls.postOktaCustomerIdentification(idNumber, idType);
            if (oktaCustomerIdentificationResponse != null && oktaCustomerIdentificationResponse.getCustType() != null) {
                mErrorMessage = oktaCustomerIdentificationResponse.getRcText();
            }

            // The business path needs a customer type of "ISKI" (any case) and a non-null RcText;
            // it returns true while contracts stays null.
            if (oktaCustomerIdentificationResponse != null && oktaCustomerIdentificationResponse.getCustType() != null &&
                    mErrorMessage != null && oktaCustomerIdentificationResponse.getCustType().equalsIgnoreCase("ISKI")) {
                mIsBusinessCusterType = true;
                return true;
            } else if (oktaCustomerIdentificationResponse != null && oktaCustomerIdentificationResponse.getRc().equalsIgnoreCase("ok")) {

                // Identity values are stored in the singleton before the contracts call, so they
                // stay set even if that call or its parsing fails.
                ElectricApplication.getInstance().setIdNumber(idNumber);
                ElectricApplication.getInstance().setIdType(idType);
                ElectricApplication.getInstance().setCustType(oktaCustomerIdentificationResponse.getCustType());

                // On a later failure this text is the message shown; if it reads "ok",
                // onPostExecute treats the failure as a customer with no contracts.
                mErrorMessage = oktaCustomerIdentificationResponse.getRcText();
                String jsonObjectLogin = WebServicesCalls.postOktaGetContractByBp(oktaCustomerIdentificationResponse.getBPNumber());
                // A null body from the contracts call replaces the message with a fixed
                // Unicode-escaped string.
                if (jsonObjectLogin == null) {
                    mErrorMessage = "\u05d4\u05e9\u05d9\u05e8\u05d5\u05ea \u05d0\u05d9\u05e0\u05d5 \u05d6\u05de\u05d9\u05df";
                    return false;
                }

                mUserName = oktaCustomerIdentificationResponse.getUserName();

                try {
                    Rc rc = new Rc();
                    // parseJsonLogin writes the contracts response's own code into rc; success
                    // needs both a non-null list and that code equal to "ok".
                    contracts = parseJsonLogin(new JSONObject(jsonObjectLogin), rc);
                    contracts = Utils.sortByActive(contracts);
                    return contracts != null && rc.getRc().equalsIgnoreCase("ok");
                } catch (Exception e) {
                    // Any parsing exception clears the message, so the generic error string is
                    // shown.
                    mErrorMessage = null;
                    return false;
                }
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // If the activity is gone, nothing more runs, not even dismissal of the progress
            // dialog.
            if (mActivity == null || mActivity.isDestroyed()) {
                return;
            }

            if (success && mIsBusinessCusterType) {
                OktaDialogs.dismissProgressDialog(mFragment.getContext());
                OktaDialogs.showApprovalDialog(mActivity, mActivity.getString(R.string.okta_business_costumer_message),
                        new OktaDialogs.OnApprovalListener() {
                            @Override
                            public void onApproved() {
                                // Both answers end with going back; approving also opens the
                                // external portal in a browser first.
                                Utils.openBrowser(mActivity, "https://portal.example/");
                                mActivity.onBackPressed();
                            }

                            @Override
                            public void onDeclaimed() {
                                mActivity.onBackPressed();
                            }
                        });
            } else if (success) {
                // Only a single contract is saved to the "contractNumber" preference; with
                // several, the preference is left as it was.
                if (contracts.size() == 1) {
                    String contractNumber = String.valueOf(contracts.get(0).getContractNumber());
                    PreferencesUtils.setSharedPreference(mActivity, "contractNumber", contractNumber);
                }

                ElectricApplication.getInstance().setUserNameFromOkta(mUserName);
                ElectricApplication.getInstance().setLoggedInFromOkta(true);
                ElectricApplication.getInstance().setContractsList(contracts);
                OktaDialogs.dismissProgressDialog(mFragment.getContext());

                // Order matters: the invoice-paid flag wins over the verify flag, and
                // continueAfterFinished runs only when both are false.
                if (ElectricApplication.getInstance().isInvoicePayed) {
                    if (mLoginListener != null) {
                        mLoginListener.onSuccess(null, null);
                    }
                } else if (mShowVerifyContractNumber) {
                    if (mOktaContractValidateListener != null) {
                        mOktaContractValidateListener.onShow(contracts);
                    }
                } else {
                    continueAfterFinished();
                }

            } else {
                // For example, identification RcText "ok" and a contracts response with no
                // ListOfContracts gives a null list and failure. This then removes
                // PersonalZoneFragment and shows the no-contracts message. Its dismissal goes
                // back, switches the menu to logout and sets the no-contracts flag.
                if (mErrorMessage != null && mErrorMessage.equalsIgnoreCase("ok")) {
                    FragmentsUtils.removeFragment(mFragment.getFragmentManager(), PersonalZoneFragment.class.getName());
                    mErrorMessage = mActivity.getString(R.string.okta_no_contracts);
                    OktaDialogs.showGeneralDialog(mFragment.getContext(),  mErrorMessage, new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            mActivity.onBackPressed();
                            mActivity.setOktaSlideMenuLogOutForNoContracts();
                            ElectricApplication.getInstance().setLoggedInFromOktaWithNoContracts(true);
                        }
                    });
                } else {
                    // A literal "null" text is treated the same as a missing message.
                    if (mErrorMessage == null || mErrorMessage.equalsIgnoreCase("null")) {
                        mErrorMessage = mActivity.getString(R.string.okta_general_error);
                    }
                    OktaDialogs.showGeneralDialog(mFragment.getContext(), mErrorMessage, null);
                }
            }
        }
    }

    /**
     * Expects GetContractByBPResponse, then GetContractByBPResult, with Rc and RcText strings; a
     * missing key throws JSONException to the caller, which then reports failure. It returns null
     * when ListOfContracts is JSON null. "Contract" may be an array or a single object.
     */
    private ArrayList<Contract> parseJsonLogin(JSONObject json_obj, Rc rc) throws JSONException {

        ArrayList<Contract> contracts = null;

        JSONObject json_response = json_obj.getJSONObject("GetContractByBPResponse");
        JSONObject json_obj_result = json_response.getJSONObject("GetContractByBPResult");

        rc.setRc(json_obj_result.getString("Rc"));
        rc.setRcText(json_obj_result.getString("RcText"));

        if (json_obj_result.isNull("ListOfContracts"))
            return contracts;

        JSONObject jsonObjectContracts = json_obj_result.getJSONObject("ListOfContracts");
        try {
            // Created before anything in the try can throw, so the single-object fallback below
            // always has a list to add to.
            contracts = new ArrayList<Contract>();

            // When "Contract" is a single object this throws, and the catch block reads it as one
            // contract instead.
            JSONArray contractsArray = jsonObjectContracts.getJSONArray("Contract");
            for (int i = 0, size = contractsArray.length(); i < size; i++) {
                JSONObject contractObject = contractsArray.getJSONObject(i);

                int contractNum = contractObject.getInt("ContractNum");
                String address = contractObject.getString("Address");
                // optInt gives 0 and optString gives an empty string when the key is absent, while
                // ContractNum and Address are required.
                int premisseNum = contractObject.optInt("PremisesNum");
                String type = "";
                String payFreq = contractObject.optString("BillFrequency");
                String debts = contractObject.optString("TotalDebts");
                String status = contractObject.optString("Status");

                Contract cont = new Contract(contractNum, address, premisseNum, type, payFreq, debts, status);
                // The id is the contract's position in the response array.
                cont.setId(i);
                contracts.add(cont);
            }
        } catch (Exception ignored) {
            // If the array itself caused the exception (for example an element missing
            // ContractNum), this lookup throws too, and the JSONException leaves the method.
            JSONObject contractObject = jsonObjectContracts.getJSONObject("Contract");
            int contractNum = contractObject.getInt("ContractNum");
            String address = contractObject.getString("Address");
            int premisseNum = contractObject.optInt("PremisesNum");
            String type = "";
            String payFreq = contractObject.optString("BillFrequency");
            String debts = contractObject.optString("TotalDebts");
            String status = contractObject.optString("Status");

            Contract cont = new Contract(contractNum, address, premisseNum, type, payFreq, debts, status);
            cont.setId(0);
            if (contracts != null) {
                contracts.add(cont);
            }
        }
        return contracts;
    }

    public void continueAfterFinished() {
        // Coming from a change of account opens menu item 6 once; otherwise the activity goes
        // back.
        if (mIsFromChangeAccount) {
            if (mActivity != null) {
                mActivity.selectFragmentFromMenu(6);
                mIsFromChangeAccount = false;
            }
        } else {
            mActivity.onBackPressed();
        }
    }
}
