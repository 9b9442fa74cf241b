/*
 * Shows the payment history of one customer contract, lets the user pick unpaid invoices, and
 * passes their combined total on to the payment confirmation screen. onCreateView reads the
 * contract list and selected index from the arguments, then starts LoginService. LoginService in
 * turn starts GetPaymentsHistoryService, which fetches the history for mCurrentContractNumber and
 * hands it to updatePaymentsList to compute debts and attach the list adapter. The select-all box,
 * each row's click handler and initDebtAmounts all read and write the shared paymentsList
 * selection flags and the mAmountToPay running sum. Picking another contract in the spinner
 * reloads the history through the same path.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.okta.OktaDialogs;
import com.evtemex.electriccompany.service.data.CheckDebitResponse;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.GetPaymentHistoryResponse;
import com.evtemex.electriccompany.service.data.GetPdfResponse;
import com.evtemex.electriccompany.service.data.Payment;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.activity.MainActivity;
import com.evtemex.electriccompany.ui.adapter.ContractsAdapter;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.ui.fragments.payment.PaymentConfirmDetailsSecondStageFragment;
import com.evtemex.electriccompany.ui.interfaces.IErrorDialogListener;
import com.evtemex.electriccompany.utils.ApplicationUtils;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class HistoryFragment extends BaseFragment {
    private static final String TAG = HistoryFragment.class.getSimpleName();

    /**
     * Built in startPayFragment and put into the navigation bundle; being static, it is shared by
     * every instance of this fragment.
     */
    private static CheckDebitResponse checkDebitResponse;
    private View view = null;

    private ListView lvPaymentsList = null;
    private LinearLayout llPaymentsHistory = null;
    private PaymentsListAdapter paymentsAdapter = null;
    private List<Payment> paymentsList;

    /**
     * These start empty and are never reassigned in this class; they are only passed as task
     * parameters, which neither task reads.
     */
    private String userName = "";
    private String password = "";
    private String mRealAddress = "";

    private GetPaymentHistoryResponse getPaymentsResponse = null;
    private GetPdfResponse getPdfResponse;
    /**
     * Stays -1 until the arguments or a spinner choice supply a contract; the history request
     * sends it as a decimal string.
     */
    private int mCurrentContractNumber = -1;
    /**
     * Formats row amounts with exactly two decimals, so 12.5 is shown as "12.50".
     */
    private final DecimalFormat df = new DecimalFormat("0.00");

    private boolean isNeedToDisplayPaymentDialog = false;
    private LinearLayout mLayoutTitle;
    private View bottomLayout;
    private CheckBox checkBoxAmountToPay;
    private Button btnContinueForPayment;
    private TextView amountToPay;
    private View amountToPayParent;
    private View checkBoxAmountToPayParent;
    private TextView lblAmountToPay;
    private TextView lblCheckBoxAmountToPayTitle;
    private int mRedColor;
    /**
     * Running sum of the debts of currently selected payable rows; row clicks add or subtract a
     * row's debt and the select-all box resets it.
     */
    private double mAmountToPay;
    /**
     * Full payable sum from the last initDebtAmounts run; row clicks compare against it to decide
     * when every row is selected again.
     */
    private double mTotalAmountToPay;
    /**
     * Sum of original amounts of selected rows with debt, filled by initAmountOrigin only when the
     * user continues to payment.
     */
    private double mAmountOrigin;
    private Spinner mSpinnerContracts;
    private ArrayList<Contract> mContracts = null;
    /**
     * Index into mContracts; updatePaymentsList reads that contract's total debts, so it must
     * match the loaded history.
     */
    private int mSelectedContractIndex;
    private String mTTSPaymentMonth;
    private String mTTSPaymentDate;
    private String mTTSPaymentAmount;
    private String mTTSUnpaid;
    private String mTTSPayButtonText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Consts.isFromDashboard = false;
        view = inflater.inflate(R.layout.fragment_history, container, false);
        mLayoutTitle = (LinearLayout) view.findViewById(R.id.layoutTitle);
        mSpinnerContracts = (Spinner) view.findViewById(R.id.spinnerContracts);
        bottomLayout = view.findViewById(R.id.bottomLayout);
        checkBoxAmountToPayParent = view.findViewById(R.id.checkBoxAmountToPayParent);

        // Spoken prefixes fetched once; setItemTTSText puts each one before the matching row text.
        mTTSPaymentMonth = getString(R.string.payment_month);
        mTTSPaymentDate = getString(R.string.payment_date);
        mTTSPaymentAmount = getString(R.string.amount_for_payment);
        mTTSUnpaid = getString(R.string.payment_unpaid);
        mTTSPayButtonText = getString(R.string.pay_button);


        // select all checkbox
        checkBoxAmountToPay = (CheckBox) view.findViewById(R.id.checkBoxAmountToPay);
        // Starts checked; updatePaymentsList checks it again whenever the loaded history has a
        // payable sum.
        checkBoxAmountToPay.setChecked(true);
        lblAmountToPay = (TextView) view.findViewById(R.id.lblAmountToPay);
        amountToPay = (TextView) view.findViewById(R.id.amountToPay);
        btnContinueForPayment = (Button) view.findViewById(R.id.btnContinueForPayment);

        // hide select all parts
        amountToPayParent = view.findViewById(R.id.amountToPayParent);
        lblCheckBoxAmountToPayTitle = (TextView) view.findViewById(R.id.lblCheckBoxAmountToPayTitle);
        // The extra-debt message and its parent stay hidden until updatePaymentsList finds
        // contract debt beyond what the listed rows cover.
        amountToPayParent.setVisibility(View.GONE);
        lblCheckBoxAmountToPayTitle.setVisibility(View.GONE);
        mRedColor = getResources().getColor(R.color.red_payment);

        // The box has already toggled when onClick runs, so isChecked gives the new state.
        // Unchecking clears every row's flag and zeroes the sum. Checking sets every flag and
        // calls initDebtAmounts, which restores the full payable sum. The handler uses
        // paymentsList and paymentsAdapter, which only exist after updatePaymentsList has run.
        checkBoxAmountToPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!checkBoxAmountToPay.isChecked()) {
                    for (Payment item : paymentsList) {
                        item.setSelected(false);
                    }
                    mAmountToPay = 0;
                    btnContinueForPayment.setEnabled(false);
                    lblAmountToPay.setVisibility(View.INVISIBLE);
                    amountToPay.setText(R.string.payment_select_all);
                } else {
                    for (Payment item : paymentsList) {
                        item.setSelected(true);
                    }
                    initDebtAmounts();
                    btnContinueForPayment.setEnabled(true);
                    lblAmountToPay.setVisibility(View.VISIBLE);
                    amountToPay.setText(R.string.sum_to_pay);
                }
                setAmountToPayText();
                // Rows read their selected flag in getView, so the list has to redraw after the
                // loops above.
                paymentsAdapter.notifyDataSetChanged();
            }
        });

        btnContinueForPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuilder bui = new StringBuilder();
                List<Payment> paymentsToPay = new ArrayList<>();
                // Collects, in list order, rows that are selected, still owe money and have
                // DocumentID "1"; these are the same rows that show a checkbox.
                for (Payment item : paymentsList) {
                    if (item.isSelected() && item.getDebtAmount() > 0 && item.getDocumentID().equals("1")) {
                        paymentsToPay.add(item);
                        bui.append(item.getInvoice()).append(",");
                    }
                }
                // With nothing collected the button does nothing, so no empty payment reaches the
                // next screen.
                if (paymentsToPay.size() == 0) {
                    return;
                }
                // Drops the trailing comma added by the loop, so "111,222," becomes "111,222".
                String invoiceCombine = bui.substring(0, bui.length() - 1);
                initAmountOrigin();
                // A copy of the first chosen row serves as the template. Its amounts are replaced
                // by the rounded sums, its invoice by the joined list, and its DocumentID by the
                // first invoice number.
                Payment paymentUI = new Payment(paymentsToPay.get(0));
                // Formatting with an English locale keeps a dot as the decimal separator that
                // Double.parseDouble expects; for example 90.456 becomes "90.46" and then 90.46.
                paymentUI.setAmountPaid(Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", mAmountToPay)));
                paymentUI.setAmountOrigin(Double.parseDouble(String.format(Locale.ENGLISH, "%.2f", mAmountOrigin)));
                paymentUI.setInvoice(invoiceCombine);
                paymentUI.setDocumentID(paymentsToPay.get(0).getInvoice());
                // The display form puts one invoice per line, so "111,222" is shown as "111" above
                // "222".
                paymentUI.setInvoiceForDisplay(invoiceCombine.replace(",", "\n"));
                startPayFragment(paymentUI);
            }
        });


        Contract myContract = null;
        // Without a "contracts" argument mContracts stays null, myContract stays null, and
        // LoginService will not request any history.
        if (getArguments() != null && getArguments().getSerializable("contracts") != null) {
            mContracts = (ArrayList<Contract>) getArguments().getSerializable("contracts");
            mSelectedContractIndex = getArguments().getInt(Consts.SELECTED_CONTRACT);
            myContract = mContracts.get(mSelectedContractIndex);
            mCurrentContractNumber = myContract.getContractNumber();
        }


        setSpinnerOrTitle(myContract);


        llPaymentsHistory = (LinearLayout) view.findViewById(R.id.llPaymentsHistory);
        lvPaymentsList = (ListView) view.findViewById(R.id.lvPaymentsList);

        // The history block stays hidden until a successful load calls changeToHistoryView; the
        // error dialog's dismiss handler uses that visibility to decide whether to leave.
        llPaymentsHistory.setVisibility(View.GONE);

        getPaymentContracts(userName, password);
        return view;
    }

    /**
     * With more than one contract a spinner replaces the title. With exactly one, the title shows
     * that contract's number and address. With a null or empty list neither view is changed.
     */
    private void setSpinnerOrTitle(Contract myContract) {
        if (mContracts != null && mContracts.size() > 1) {
            mLayoutTitle.setVisibility(View.GONE);

            ContractsAdapter contractsAdapter = new ContractsAdapter(mContracts, getContext());
            mSpinnerContracts.setAdapter(contractsAdapter);
            mSpinnerContracts.setVisibility(View.VISIBLE);
            mSpinnerContracts.setOnItemSelectedListener(IOnItemSelectedListener);

            // Searches for the contract whose number matches the selected one and selects its
            // index. That setSelection fires the first onItemSelected, which the listener skips.
            // Null entries or a null selected contract are logged and skipped.
            for (Contract contract : mContracts) {
                if (contract == null || myContract == null) {
                    if (contract == null) {
                        Log.w(TAG, "mycontracts = null");
                    }
                    if (myContract == null) {
                        Log.w(TAG, "myContract = null");
                    }
                    continue;
                }
                if (contract.getContractNumber() == myContract.getContractNumber()) {
                    mSpinnerContracts.setSelection(mContracts.indexOf(contract));
                    break;
                }
            }
        } else if (mContracts != null && mContracts.size() == 1) {
            mLayoutTitle.setVisibility(View.VISIBLE);
            mSpinnerContracts.setVisibility(View.GONE);

            if (myContract != null) {
                mRealAddress = myContract.getAddress();
                ((TextView) view.findViewById(R.id.e_hoze_number)).setText("" + myContract.getContractNumber());
                ((TextView) view.findViewById(R.id.e_address)).setText(mRealAddress);
                // Gives screen readers one phrase for the title: the contract label, number and
                // address.
                TTSUtils.setContentDescription(mLayoutTitle,getString(R.string.contract) +
                        myContract.getContractNumber() + " " + mRealAddress);
            }
        }
    }

    /**
     * Starts the task chain; LoginService always reports success, so the history load follows
     * whenever contracts were supplied.
     */
    private void getPaymentContracts(String username, String password) {
        LoginService ls = new LoginService();
        ls.execute(username, password);
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    static class paymentViewHolder {
        TextView tvPaymentMonth;
        TextView tvPaymentDate;
        TextView tvAmountForPayment;
        TextView tvPaymentLeft;
        TextView tvAmountVoucher;
        CheckBox checkBoxPayment;
        View checkBoxPaymentParent;
        TextView lblLeftToPay;
        TextView lblPaymentMassage;
        LinearLayout llRow;
        View btnPdf;
    }

    /**
     * Shows "0" plus the currency for a zero or negative sum; otherwise two decimals, so 90.5
     * becomes "90.50" plus the currency.
     */
    private void setAmountToPayText() {
        String text = "0 " + getString(R.string.nis_short);
        if (mAmountToPay > 0.0) {
            text = String.format(Locale.ENGLISH, "%.2f", mAmountToPay) + " " + getString(R.string.nis_short);
        }
        lblAmountToPay.setText(text);
    }


    private void startPayFragment(Payment item) {
        Bundle bundle = new Bundle();

        // Combines the row's amounts, invoices and dates with the contract number and result
        // fields of the last history response. getPaymentsResponse must therefore be loaded, and
        // District must be a decimal integer string.
        checkDebitResponse = new CheckDebitResponse("2", item.getAmountOrigin(), item.getAmountPaid(), getPaymentsResponse.getContractNum(), item.getDocumentID(),
                item.getInvoice(), item.getInvoiceType(), item.getLastDate(), item.getMonthID(), getPaymentsResponse.getRc(), getPaymentsResponse.getRcText(),
                Integer.parseInt(item.getDistrict()), item.getInvoiceForDisplay(), item.getArea());
        bundle.putSerializable("OBJECT", checkDebitResponse);

        // Tells the confirmation screen that the payment started from this history screen.
        bundle.putBoolean(Consts.IS_PAYMENT_FROM_HISTORY, true);

        // Amounts of 10000 or more need approval first, so 10000.00 opens the dialog and 9999.99
        // navigates directly. Only onApproved navigates; declining leaves the user on this screen.
        if (item.getAmountPaid() >= 10000) {
            OktaDialogs.showApprovalDialog(getContext(), getActivity().getString(R.string.payment_over_10k_message), new OktaDialogs.OnApprovalListener() {
                @Override
                public void onApproved() {
                    // The approval callback can arrive after the fragment has left its activity,
                    // so the activity is checked again here.
                    if (getActivity() != null) {
                        ((MainActivity) getActivity()).getFragmentSwapper().swapToFragment(PaymentConfirmDetailsSecondStageFragment.class,
                                bundle, R.id.realtabcontent, true);
                    }
                }

                @Override
                public void onDeclaimed() {

                }
            });
        } else {
            if (getActivity() != null) {
                ((MainActivity) getActivity()).getFragmentSwapper().swapToFragment(PaymentConfirmDetailsSecondStageFragment.class, bundle, R.id.realtabcontent, true);
            }
        }
    }

    /**
     * Reloads the history for whatever contract mCurrentContractNumber currently holds; both the
     * login task and the spinner use it.
     */
    private void updateHistoryView() {
        GetPaymentsHistoryService gph = new GetPaymentsHistoryService();
        gph.execute(userName, password);
    }

    private void updatePaymentsList() {
        // The list is taken from the response as is; its Payment objects receive the debt values
        // and selection flags from then on.
        paymentsList = getPaymentsResponse.getHistory();
        initDebtAmounts();
        // The contract's total debt arrives as a string and is parsed here; it needs mContracts
        // and a valid mSelectedContractIndex.
        double totalDebts = Double.parseDouble(mContracts.get(mSelectedContractIndex).getTotalDebts());

        boolean isNeedToShow = false;
        // A positive payable sum shows the pay button, the select-all box and the amount; with no
        // payable rows both controls are removed.
        if (mAmountToPay > 0.0) {
            isNeedToShow = true;
            btnContinueForPayment.setEnabled(true);
            lblAmountToPay.setVisibility(View.VISIBLE);
            amountToPay.setText(R.string.sum_to_pay);
            checkBoxAmountToPay.setChecked(true);
            btnContinueForPayment.setVisibility(View.VISIBLE);
            checkBoxAmountToPayParent.setVisibility(View.VISIBLE);
            amountToPayParent.setVisibility(View.VISIBLE);
            setAmountToPayText();
        } else {
            btnContinueForPayment.setVisibility(View.GONE);
            checkBoxAmountToPayParent.setVisibility(View.GONE);
        }
        // Only whole units of difference count. Total debt 250.40 against a payable 250.00 gives
        // 0.40, which truncates to 0, so no message appears. A difference of 1.50 truncates to 1
        // and the message shows "1.50".
        if (totalDebts > mTotalAmountToPay) {
            int roundedDiff = (int) (totalDebts - mTotalAmountToPay);
            if (roundedDiff > 0) {
                isNeedToShow = true;
                amountToPayParent.setVisibility(View.VISIBLE);
                lblCheckBoxAmountToPayTitle.setVisibility(View.VISIBLE);
                String paymentDiff = String.format(Locale.ENGLISH, "%.2f", totalDebts - mTotalAmountToPay);
                lblCheckBoxAmountToPayTitle.setText(String.format(getString(R.string.additional_payments_message), paymentDiff, getString(R.string.shekel_sign)));
            }
        }
        // The bottom bar stays only if there is something to pay or extra debt to report.
        if (!isNeedToShow) {
            bottomLayout.setVisibility(View.GONE);
        } else {
            bottomLayout.setVisibility(View.VISIBLE);
        }
        // A new adapter is attached on every load, so rows are drawn from the freshly computed
        // list.
        paymentsAdapter = new PaymentsListAdapter(getActivity());
        lvPaymentsList.setAdapter(paymentsAdapter);
    }

    /**
     * Stores origin minus paid as the debt on every row. Only DocumentID "1" rows with a positive
     * debt add to the payable sum. mTotalAmountToPay
     * keeps the full sum so row toggles can tell when everything is selected again.
     */
    private void initDebtAmounts() {
        // For example, origin 100 and paid 40 give a debt of 60; a DocumentID "1" row adds 60,
        // while a fully paid row stores 0 and adds nothing.
        mAmountToPay = 0;
        for (Payment item : paymentsList) {
            double debt = item.getAmountOrigin() - item.getAmountPaid();
            item.setDebtAmount(debt);
            if (!item.getDocumentID().equals("1") || debt <= 0) {
                continue;
            }
            mAmountToPay += debt;
        }
        mTotalAmountToPay = mAmountToPay;
    }

    /**
     * Sums the original amounts of rows that are selected and have positive debt, using the debt
     * values that initDebtAmounts stored. DocumentID is not checked here, unlike in
     * initDebtAmounts.
     */
    private void initAmountOrigin() {
        mAmountOrigin = 0;
        for (Payment item : paymentsList) {
            if (item.getDebtAmount() <= 0 || !item.isSelected()) {
                continue;
            }
            mAmountOrigin += item.getAmountOrigin();
        }
    }

    private void changeToHistoryView() {
        llPaymentsHistory.setVisibility(View.VISIBLE);
    }

    /**
     * Warns about overdue debt once the history loads. It sums the unpaid part of every row whose
     * last date is already past, whatever its DocumentID, and shows a dialog only when that sum is
     * positive.
     */
    private void checkIfNeedToDisplayDialog() {
        if (getPaymentsResponse != null && getPaymentsResponse.getRc().equalsIgnoreCase("OK")) {
            List<Payment> listHistory = getPaymentsResponse.getHistory();
            double amountToPay = 0;
            for (Payment item : listHistory) {
                double debtToPay = item.getAmountOrigin() - item.getAmountPaid();

                // For example, origin 200, paid 50 and a past last date add 150; the same debt
                // with a future date adds nothing.
                if (debtToPay > 0 && ApplicationUtils.isBeforeCurrentDate(ApplicationUtils.getFormattedDate(item.getLastDate()))) {
                    amountToPay += debtToPay;
                }
            }

            if (amountToPay > 0) {
                String amountToPayMessage = getString(R.string.bill_first_message) + " ";
                amountToPayMessage += getString(R.string.shah) + String.format(Locale.ENGLISH, "%.2f", amountToPay) + " ";
                amountToPayMessage += getString(R.string.bill_second_message);
                setErrorDialog(amountToPayMessage, null, null);
            }
        }
    }

    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_history_of_payments_and_debt);
    }


    /**
     * Reads the fragment's paymentsList directly, so changes to the rows' selection flags show
     * after notifyDataSetChanged.
     */
    public class PaymentsListAdapter extends BaseAdapter {
        private LayoutInflater inflater;

        PaymentsListAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (paymentsList != null)
                return paymentsList.size();
            else
                return 0;
        }

        @Override
        public Payment getItem(int i) {
            if (paymentsList != null)
                return paymentsList.get(i);
            else
                return null;
        }

        @Override
        public long getItemId(int i) {
            // Positions outside the list map to -1 instead of reaching getItem.
            if (i >= getCount() || i < 0)
                return -1;

            Payment contract = getItem(i);

            return contract.getId();
        }

        @Override
        public View getView(final int fPosition, View view, ViewGroup viewGroup) {
            View vi = view;
            final paymentViewHolder holder;
            // A null view means a fresh row; otherwise the holder saved in the recycled row's tag
            // is reused.
            if (view == null) {
                vi = inflater.inflate(R.layout.payment_row_multiple_payment, null);
                holder = new paymentViewHolder();

                holder.tvPaymentMonth = (TextView) vi.findViewById(R.id.tvPaymentMonth);
                holder.tvPaymentDate = (TextView) vi.findViewById(R.id.tvPaymentdDate);
                holder.tvAmountForPayment = (TextView) vi.findViewById(R.id.tvAmountForPayment);
                holder.llRow = (LinearLayout) vi.findViewById(R.id.llContractRow);
                holder.tvPaymentLeft = (TextView) vi.findViewById(R.id.tvLeftAmount);
                holder.tvAmountVoucher = (TextView) vi.findViewById(R.id.tvAmountVoucher);
                holder.checkBoxPayment = (CheckBox) vi.findViewById(R.id.checkBoxPayment);
                holder.checkBoxPaymentParent = vi.findViewById(R.id.checkBoxPaymentParent);
                holder.lblLeftToPay = (TextView) vi.findViewById(R.id.lblLeftToPay);
                holder.lblPaymentMassage = (TextView) vi.findViewById(R.id.lblPaymentMassage);
                holder.btnPdf = vi.findViewById(R.id.btnPdf);
                vi.setTag(holder);
            } else {
                holder = (paymentViewHolder) vi.getTag();
            }

            final Payment item = paymentsList.get(fPosition);
            holder.tvPaymentMonth.setText(item.getFormattedMonth());

            String lastDate = ApplicationUtils.getFormattedDate(item.getLastDate());
            final double debtAmount = item.getDebtAmount();

            // Recycled rows keep the previous row's texts, colours and visibility, so each bind
            // first resets the message, the remaining label and the checkbox.
            holder.lblPaymentMassage.setText("");
            holder.lblPaymentMassage.setVisibility(View.GONE);
            holder.lblLeftToPay.setVisibility(View.VISIBLE);
            holder.tvPaymentLeft.setText("" + df.format(debtAmount));
            holder.checkBoxPayment.setEnabled(true);
            // A DocumentID "1" row with positive debt is selectable. DocumentID "0" or "2" rows
            // with debt only show an informational message. Every other row shows as paid.
            if ((item.getDocumentID().equals("1") && debtAmount > 0.0)) { // has
                // debt
                holder.checkBoxPaymentParent.setVisibility(View.VISIBLE);
                // A past last date turns the date and remaining amount red; other dates set them
                // back to black for recycled rows.
                isNeedToDisplayPaymentDialog = ApplicationUtils.isBeforeCurrentDate(lastDate);
                if (isNeedToDisplayPaymentDialog) {
                    holder.tvPaymentDate.setTextColor(mRedColor);
                    holder.lblLeftToPay.setTextColor(mRedColor);
                    holder.tvPaymentLeft.setTextColor(mRedColor);
                } else {
                    holder.tvPaymentDate.setTextColor(Color.BLACK);
                    holder.lblLeftToPay.setTextColor(Color.BLACK);
                    holder.tvPaymentLeft.setTextColor(Color.BLACK);
                }
                // The row's highlight and checkbox follow the Payment's flag, which the select-all
                // box and row clicks keep up to date.
                if (item.isSelected()) {
                    holder.llRow.setSelected(true);
                    holder.checkBoxPayment.setChecked(true);
                } else {
                    holder.llRow.setSelected(false);
                    holder.checkBoxPayment.setChecked(false);
                }

                // The row's selected state is the toggle: selecting adds this row's debt to the
                // running sum and deselecting subtracts it. debtAmount is the value captured when
                // the row was bound.
                holder.llRow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Payment payment = paymentsList.get(fPosition);
                        if (v.isSelected()) {
                            holder.checkBoxPayment.setChecked(false);
                            v.setSelected(false);
                            payment.setSelected(false);
                            mAmountToPay = mAmountToPay - debtAmount;
                            // Clamps at zero so subtracting cannot leave a negative total; at zero
                            // the pay button is disabled and the prompt replaces the amount label.
                            if (mAmountToPay < 0) {
                                mAmountToPay = 0;
                            }
                            if (mAmountToPay == 0) {
                                btnContinueForPayment.setEnabled(false);
                                lblAmountToPay.setVisibility(View.INVISIBLE);
                                amountToPay.setText(R.string.payment_select_all);
                            }
                            // Removing any row means not everything is selected, so the select-all
                            // box is cleared.
                            checkBoxAmountToPay.setChecked(false);
                        } else {
                            holder.checkBoxPayment.setChecked(true);
                            v.setSelected(true);
                            payment.setSelected(true);
                            mAmountToPay = mAmountToPay + debtAmount;
                            // Selecting the last missing row brings the sum back to the full total
                            // from initDebtAmounts and checks the select-all box again.
                            if (mAmountToPay == mTotalAmountToPay) {
                                checkBoxAmountToPay.setChecked(true);
                            }
                            btnContinueForPayment.setEnabled(true);
                            lblAmountToPay.setVisibility(View.VISIBLE);
                            amountToPay.setText(R.string.sum_to_pay);
                        }
                        setAmountToPayText();
                    }
                });

                // A checkbox tap is routed through the row's click handler, so selection and sums
                // are updated in one place; the row's click sound is turned off for that call so
                // only the checkbox sounds.
                holder.checkBoxPayment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        holder.llRow.setSoundEffectsEnabled(false);
                        holder.llRow.performClick();
                        holder.llRow.setSoundEffectsEnabled(true);
                    }
                });
            } else if ((item.getDocumentID().equals("0") && debtAmount > 0.0) || (item.getDocumentID().equals("2") && debtAmount > 0.0)) {
                // These rows cannot be selected and hide their checkbox; the message tells which
                // kind of debt the DocumentID marks.
                holder.llRow.setClickable(false);
                holder.llRow.setSelected(false);
                holder.checkBoxPaymentParent.setVisibility(View.GONE);
                holder.tvPaymentDate.setTextColor(Color.BLACK);
                holder.lblLeftToPay.setTextColor(Color.BLACK);
                holder.tvPaymentLeft.setTextColor(Color.BLACK);
                holder.lblPaymentMassage.setTextColor(Color.BLACK);
                holder.lblPaymentMassage.setVisibility(View.VISIBLE);
                if (item.getDocumentID().equals("0")) { // debt to paid
                    holder.lblPaymentMassage.setText(R.string.payment_deleted_to_invoise);
                } else if (item.getDocumentID().equals("2")) { // debt from web
                    holder.lblPaymentMassage.setText(R.string.payment_from_web);
                }
            } else { // no debt because I pay
                holder.llRow.setClickable(false);
                holder.llRow.setSelected(false);
                holder.checkBoxPaymentParent.setVisibility(View.GONE);
                holder.lblLeftToPay.setTextColor(Color.BLACK);
                holder.tvPaymentDate.setTextColor(Color.BLACK);
                holder.tvPaymentLeft.setTextColor(Color.BLACK);
                holder.lblPaymentMassage.setTextColor(Color.BLACK);
                // Paid rows show the paid label instead of an amount, show "0.00" in the message
                // field and hide the remaining label.
                holder.tvPaymentLeft.setText(R.string.payment_payed);
                holder.lblPaymentMassage.setText("0.00");
                holder.lblLeftToPay.setVisibility(View.INVISIBLE);
                holder.lblPaymentMassage.setVisibility(View.VISIBLE);
            }
            holder.tvPaymentDate.setText(lastDate);
            holder.tvAmountForPayment.setText(df.format(item.getAmountOrigin()));
            holder.tvAmountVoucher.setText(df.format(item.getAmountVoucher()));

            // The PDF button is attached on every row type and fetches the invoice document for
            // this row's invoice number.
            holder.btnPdf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new GetPdfInvoice().execute(item.getInvoice());
                }
            });
            // Runs last because it reads the texts set above; rows with positive debt get the
            // pay-button phrase appended.
            setItemTTSText(vi, holder, debtAmount > 0.0);
            return vi;
        }
    }

    /**
     * Builds the spoken description by joining each prefix with its displayed value, for example
     * the month prefix, the month, a space, then the date prefix and date, and so on.
     */
    private void setItemTTSText(View view, paymentViewHolder holder, boolean hasPayButton) {
        String month = holder.tvPaymentMonth.getText().toString();
        String date = holder.tvPaymentDate.getText().toString();
        String amount = holder.tvAmountForPayment.getText().toString();
        String left = holder.tvPaymentLeft.getText().toString();
        String payButton = hasPayButton ? mTTSPayButtonText : "";
        StringBuilder builder = new StringBuilder();
        builder.append(mTTSPaymentMonth).append(month).append(" ").append(mTTSPaymentDate).append(date).append(" ")
                .append(mTTSPaymentAmount).append(amount).append(" ").append(mTTSUnpaid).append(left)
                .append(" ").append(payButton);
        view.setContentDescription(builder.toString());
    }


    /**
     * doInBackground returns true without doing any work. As a result onPostExecute only closes
     * the progress dialog and, when contracts exist, starts the history load.
     */
    public class LoginService extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog = getProgressDialog();

        LoginService() {}

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.import_data_progress_message));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... loginDetails) {
            return true;
        }

        @Override
        protected void onPostExecute(Boolean loginResultIsOK) {
            super.onPostExecute(loginResultIsOK);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            // The task can finish after the fragment has left its activity; nothing below runs in
            // that case.
            if (getActivity() == null)
                return;
            if (loginResultIsOK) {
                // No login errors
                if (mContracts != null)
                    updateHistoryView();
                return;
            } else {
                dialog.show();
            }


        }
    }


    /**
     * The background call stores its result in the fragment's getPaymentsResponse, which the UI
     * thread reads in onPostExecute, updatePaymentsList and startPayFragment. The contract number
     * comes from mCurrentContractNumber, not from the task parameters.
     */
    public class GetPaymentsHistoryService extends AsyncTask<String, Void, Boolean> {
        private CustomProgressDialog dialog = getProgressDialog();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.import_data_progress_message));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            getPaymentsResponse = WebServicesCalls.GetPaymentsHistoryNew(String.valueOf(mCurrentContractNumber));
            if (getPaymentsResponse == null) {
                return false;
            } else {
                return true;
            }
        }

        @Override
        protected void onPostExecute(Boolean updatePaymentsOK) {
            super.onPostExecute(updatePaymentsOK);

            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (getActivity() == null)
                return;
            String errorMassage = "";
            boolean dialogDisplay = false;

            // A null response shows the no-data message. A response whose result code is not "OK",
            // compared without case, shows the general error. Only an "OK" response reveals the
            // list and fills it.
            if (!updatePaymentsOK) {
                if (getPaymentsResponse == null) {
                    errorMassage = getString(R.string.no_contract_data);
                } else {
                    errorMassage = getString(R.string.general_error_message);
                }
                dialogDisplay = true;
            } else if (getPaymentsResponse != null && getPaymentsResponse.getRc().equalsIgnoreCase("OK")) {
                changeToHistoryView();
                updatePaymentsList();
            } else {
                errorMassage = getString(R.string.general_error_message);
                dialogDisplay = true;
            }
            if (dialogDisplay) {
                setErrorDialog(errorMassage, new IErrorDialogListener() {
                    @Override
                    public void onDismiss() {
                        // If the history was never shown, dismissing the error leaves this screen
                        // instead of showing an empty page.
                        if (!llPaymentsHistory.isShown() && getActivity() != null) {
                            getActivity().onBackPressed();
                        }
                    }
                }, null);
            }
            // Runs after every outcome; it checks the response and its result code itself and
            // warns only about overdue debt.
            checkIfNeedToDisplayDialog();
        }
    }

    /**
     * Fetches an invoice PDF on a background thread and stores the response in the fragment's
     * getPdfResponse field, which onPostExecute then reads.
     */
    public class GetPdfInvoice extends AsyncTask<String, Void, Void> {
        private CustomProgressDialog dialog = getProgressDialog();
        private String invoiceNumber;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage(getString(R.string.import_data));
            dialog.setCancelable(false);
            dialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            invoiceNumber = params[0];
            getPdfResponse = WebServicesCalls.getPdfInvoiceFile(invoiceNumber);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            if (dialog != null && dialog.isShowing())
                dialog.dismiss();

            if (getActivity() == null)
                return;

            // A non-empty file path opens the PDF. Otherwise the server's non-empty result text is
            // shown, and if there is none a general error.
            if (getPdfResponse != null && getPdfResponse.getPdfPath() != null && !getPdfResponse.getPdfPath().isEmpty()) {
                Utils.openPDFFile(getContext(), getPdfResponse.getPdfPath());
            } else if (getPdfResponse != null && getPdfResponse.getRcText() != null && !getPdfResponse.getRcText().isEmpty()) {
                setErrorDialog(getPdfResponse.getRcText(), null, null);
            } else {
                setErrorDialog(getString(R.string.general_error), null, null);
            }
        }
    }

    // the first selection comes from the initial setSelection and is ignored
    private AdapterView.OnItemSelectedListener IOnItemSelectedListener = new AdapterView.OnItemSelectedListener() {
        // Counts callbacks so that only the first one, triggered by setSelection, is skipped.
        private int checkItemSelected = 0;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            checkItemSelected++;
            if (checkItemSelected > 1) {
                // Every later choice switches the index, number and address to the chosen contract
                // and reloads its history.
                mSelectedContractIndex = position;
                mCurrentContractNumber = mContracts.get(position).getContractNumber();
                mRealAddress = mContracts.get(position).getAddress();
                updateHistoryView();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };
}
