/*
 * Shows the personal-service submenu: a background thread loads the customer's contracts, fetches
 * the meters of one contract, and stores them in shared fields. It then hands control to a
 * main-thread Handler by message code, and the Handler fills the contract, meter, address, status
 * and frequency labels. The Handler also saves the selection to shared preferences and rebuilds
 * the adapter of the meter popup. Picking a meter in the popup sends another message to the same
 * Handler. The buttons open other fragments with bundles built from the current contract and meter
 * state. The Handler must exist before getMoreContracts starts its thread, because the thread
 * sends it messages.
 */
package com.evtemex.electriccompany.ui.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;
import com.evtemex.electriccompany.service.data.Rc;
import com.evtemex.electriccompany.service.networking.Meter;
import com.evtemex.electriccompany.service.networking.WebServicesCalls;
import com.evtemex.electriccompany.ui.dialogs.CustomProgressDialog;
import com.evtemex.electriccompany.utils.Consts;
import com.evtemex.electriccompany.utils.FragmentsUtils;
import com.evtemex.electriccompany.utils.GeneralMethods;
import com.evtemex.electriccompany.utils.PreferencesUtils;
import com.evtemex.electriccompany.utils.TTSUtils;
import com.evtemex.electriccompany.utils.Utils;
import com.evtemex.electriccompany.utils.global.ElectricApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalServiceSubMenuFragment extends BaseFragment {

    /**
     * Meters of the contract currently shown, in response order. It is replaced by parseMetersList
     * on a worker thread and is null when the response has no meter list. Being static, one value
     * is shared by every instance of this fragment.
     */
    public static ArrayList<Meter> metersArr;
    private static final String TAG = "IEC.PersonalServiceSubMenuFragment.";
    /**
     * Message codes for the Handler built in onCreateView. 0 fills the view for the first
     * contract, 1 for a contract chosen through the arguments, 2 for a meter picked in the popup,
     * and 3 shows a toast.
     */
    private final int Update_List_On_Start = 0;
    private final int UPDATE_LISTS_BY_CONTRACT_NUM = 1;
    private final int UPDATE_LISTS_OF_MONE = 2;
    private final int TOAST = 3;
    /**
     * Bundle key for the list position of a picked meter. The Handler reads it with -1 as the
     * default.
     */
    private static final String MONE_POSITION = "monePosition";
    private TextView lblAddress;
    private TextView lblStatus;
    private TextView lblFrequency;
    /**
     * Meter number currently shown. It is passed to FutureConsumptionFragment and is the empty
     * string when the contract has no meters.
     */
    public String mSelectedMoneNumber;
    /**
     * Label values copied from the chosen contract on the worker thread, then shown by the Handler
     * on the main thread.
     */
    private String real_address;
    private String status;
    private String frequency;
    /**
     * Contract number as text. It is passed to MeterFragment and FutureConsumptionFragment.
     */
    private String conNumber;
    private CustomProgressDialog dialog;
    private TextView hoze;
    private TextView mone;
    private FrameLayout mFrame_mone;
    private ProgressBar moneProgress;
    private View arrowImage;
    private Handler handler;
    /**
     * Index into conatctsArr taken from the Consts.SELECTED_CONTRACT argument and forwarded to
     * HistoryFragment.
     */
    private int mSelectedContract;
    private LinkedList<String> mListItems;
    private ArrayAdapter<String> mAdapter;
    /**
     * Contracts of the customer. getMoreContracts replaces the whole list from its worker thread.
     */
    private ArrayList<Contract> conatctsArr = new ArrayList<>();
    /**
     * One entry per contract, in the form "contract,premises,meters". Only the first field is ever
     * displayed.
     */
    private String[] mHozeString = new String[]{};
    /**
     * Meter numbers as text, in the same order as metersArr, so a popup position also indexes
     * metersArr. It becomes null when a contract change finds no meters.
     */
    private String[] mMoneString = new String[]{};
    /**
     * Distinct meter numbers from every parse done by this instance. The set is not cleared
     * between contracts, so its size can count meters of more than one contract.
     */
    private HashSet<Long> mMetersSet = new HashSet<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        final View view = inflater.inflate(R.layout.fragment_personal_service_sub_menu, container, false);
        dialog = getProgressDialog();

        hoze = (TextView) view.findViewById(R.id.hoze);
        mone = (TextView) view.findViewById(R.id.mone);
        lblAddress = (TextView) view.findViewById(R.id.lblAddress);
        lblFrequency = (TextView) view.findViewById(R.id.lblFrequency);
        lblStatus = (TextView) view.findViewById(R.id.lblStatus);
        mFrame_mone = (FrameLayout) view.findViewById(R.id.frame_mone);
        moneProgress = (ProgressBar) view.findViewById(R.id.progressBar2);
        arrowImage = view.findViewById(R.id.arrowImage);
        // Starts with the meter label shown and its spinner hidden.
        hideMoneProgress();
        // A Handler with only a Callback binds to the looper of the calling thread, here the main
        // thread. Messages sent from the worker threads are therefore handled where views may be
        // touched.
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case Update_List_On_Start:
                        setDialogState(false);
                        // Case 0 always describes the first contract, which getMoreContracts used
                        // for the meter request.
                        real_address = conatctsArr.get(0).getAddress();
                        status = conatctsArr.get(0).getStatus();
                        frequency = conatctsArr.get(0).getBillFrequency();
                        conNumber = "" + conatctsArr.get(0).getContractNumber();
                        if (conatctsArr != null && conatctsArr.size() > 0) {
                            updateHozeLists();
                            if (metersArr != null) {
                                // For example, meters 111 and 222 give {"111", "222"}, and "111"
                                // becomes the preselected meter.
                                mMoneString = new String[metersArr.size()];
                                for (int i = 0; i < metersArr.size(); i++) {
                                    mMoneString[i] = "" + metersArr.get(i).getMeterNum();
                                }
                                // With more than one meter, the frame becomes clickable and the
                                // arrow appears. With one meter, the popup cannot be opened.
                                mFrame_mone.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (mMoneString.length > 1) {
                                            mFrame_mone.setClickable(true);
                                            arrowImage.setVisibility(View.VISIBLE);
                                        } else {
                                            mFrame_mone.setClickable(false);
                                            arrowImage.setVisibility(View.INVISIBLE);
                                        }
                                    }
                                });
                                // The first meter is preselected, so position 0 drives the
                                // consumption buttons.
                                mone.setText(mMoneString[0]);
                                mSelectedMoneNumber = mMoneString[0];
                                lblAddress.setText(real_address);
                                lblStatus.setText(status);
                                lblFrequency.setText(frequency);
                                setMyConsumptionButtonVisibility(view, 0);
                            }

                            // An entry such as "12345,6,2" shows only "12345".
                            hoze.setText(mHozeString[0].split(",")[0]);
                            // saveMoneAndMeter reads back the label texts, so it must run after
                            // the setText calls above.
                            saveMoneAndMeter();
                            // Rebuilt so the popup lists the new meter numbers.
                            setMoneListViewAdapter();
                            if (metersArr != null && metersArr.size() == 1 && conatctsArr != null && conatctsArr.size() == 1) {
                                lblAddress.setText(real_address);
                                lblStatus.setText(status);
                                lblFrequency.setText(frequency);
                            }
                        }
                        break;

                    // Case 1: "contract" carries the contract number. "persist" carries the
                    // premises number, but here it is only checked for non-null.
                    case UPDATE_LISTS_BY_CONTRACT_NUM:
                        try {
                            conNumber = msg.getData().getString("contract");
                            if (msg.getData().getString("persist") != null && conNumber != null) {
                                // The spinner replaces the meter label while the worker thread
                                // rebuilds the meter list.
                                showMoneProgress();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs off the main thread. updateMoneLists posts its own
                                        // clickable-state change to the frame.
                                        updateMoneLists(conNumber);
                                        try {
                                            getActivity().runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The fragment may have been detached by the time
                                                    // this runnable runs, and then nothing is updated.
                                                    if (getActivity() == null) {
                                                        return;
                                                    }
                                                    setDialogState(false);
                                                    hoze.setText(conNumber);
                                                    lblAddress.setText(real_address);
                                                    lblFrequency.setText(frequency);
                                                    lblStatus.setText(status);
                                                    // When there are no meters, the label is cleared and
                                                    // position -1 hides the my-consumption button.
                                                    if (mMoneString != null && mMoneString.length > 0) {
                                                        mone.setText(mMoneString[0]);
                                                        mSelectedMoneNumber = mMoneString[0];
                                                        setMyConsumptionButtonVisibility(view, 0);
                                                    } else {
                                                        mone.setText("");
                                                        mSelectedMoneNumber = "";
                                                        setMyConsumptionButtonVisibility(view, -1);
                                                    }
                                                    saveMoneAndMeter();
                                                    setMoneListViewAdapter();
                                                    hideMoneProgress();
                                                }
                                            });
                                        }
                                        catch (Exception e){}
                                    }
                                }).start();
                            }
                        } catch (Exception e) {
                            setDialogState(false);
                        }

                        break;

                    // Case 2 comes from the popup. The position indexes metersArr for the
                    // smart-meter check, because mMoneString keeps the same order.
                    case UPDATE_LISTS_OF_MONE:
                        String moneNumber = msg.getData().getString("moneNumber");
                        int position = msg.getData().getInt(MONE_POSITION, -1);
                        mone.setText(moneNumber);
                        mSelectedMoneNumber = moneNumber;
                        lblAddress.setText(real_address);
                        lblFrequency.setText(frequency);
                        lblStatus.setText(status);
                        setMyConsumptionButtonVisibility(view, position);
                        saveMoneAndMeter();
                        break;

                    case TOAST:
                        // Shows the text stored under the bundle key "TOAST".
                        String errorMsg  = msg.getData().getString("TOAST");
                        Toast.makeText(getActivity().getBaseContext(), errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                }
                return true;
            }
        });
        // The popup opens only with two or more meters, which matches the clickable state set when
        // the list is built.
        mFrame_mone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMoneString != null && mMoneString.length > 1) {
                    showMoneListPopup();
                }
            }
        });

        TextView txvCustomerName = (TextView) view.findViewById(R.id.txvCustomerName);
        TextView txvCustomerId = (TextView) view.findViewById(R.id.txvCustomerId);

        // The customer name comes only from the fragment arguments, and the label stays unchanged
        // without it.
        if (getArguments() != null && getArguments().getString("customer_name") != null)
            txvCustomerName.setText(getArguments().getString("customer_name"));

        View btnMyElectricReadings = view.findViewById(R.id.readings);
        View btnAccountHistory = view.findViewById(R.id.account_history);
        View btnMyConcuption = view.findViewById(R.id.my_concuption);
        View btnFutureConcuption = view.findViewById(R.id.future_consumption);

        btnMyElectricReadings.setOnClickListener(IOnClickListener);
        btnAccountHistory.setOnClickListener(IOnClickListener);

        view.findViewById(R.id.btnFixAccount).setOnClickListener(IOnClickListener);
        view.findViewById(R.id.btnDidntGotInvoice).setOnClickListener(IOnClickListener);

        String id = ElectricApplication.getInstance().getIdNumber();

        String userType = ElectricApplication.getInstance().getIdType();

        // The id line is hidden unless both the id number and its type are known.
        if (id == null || userType == null) {
            txvCustomerId.setVisibility(View.GONE);
        } else {
            // When the id type equals the marker string, that marker wrapped in spaces follows the
            // colon. Otherwise a single space does.
            String tamaz = userType.equals("ת") ? ' ' + "ת\"ז" + ' ' : " ";
            // Result form: the label mapped from the id type by getOktaUserType, a colon, the
            // spacing chosen above, then the id number.
            id = (String) (ElectricApplication.getInstance().getOktaUserType().get(userType)) + ':' + tamaz + id;
            txvCustomerId.setText(id);
        }

        btnMyConcuption.setOnClickListener(IOnClickListener);
        // Both consumption buttons start shown. setMyConsumptionButtonVisibility below hides them
        // when the meter is not smart.
        btnFutureConcuption.setOnClickListener(IOnClickListener);
        // Started last, after the Handler and the views it updates exist.
        getMoreContracts();
        return view;
    }

    /**
     * A null list or an out-of-range position (including -1) hides only the my-consumption button.
     * A non-smart meter hides both buttons. A smart meter shows both buttons.
     */
    private void setMyConsumptionButtonVisibility(View view, int position) {
        if (metersArr == null || position < 0  || metersArr.size() <= position) {
            view.findViewById(R.id.my_concuption).setVisibility(View.GONE);
        } else if (!metersArr.get(position).isSmart()) {
            view.findViewById(R.id.my_concuption).setVisibility(View.GONE);
            view.findViewById(R.id.future_consumption).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.my_concuption).setVisibility(View.VISIBLE);
            view.findViewById(R.id.future_consumption).setVisibility(View.VISIBLE);
        }
    }

    /**
     * For example, contract 12345 with premises 6 and 2 meters gives "12345,6,2". Entries keep the
     * order of conatctsArr.
     */
    private void updateHozeLists() {
        mHozeString = new String[conatctsArr.size()];
        for (int i = 0; i < conatctsArr.size(); i++)
            mHozeString[i] = conatctsArr.get(i).getContractNumber() + "," + conatctsArr.get(i).getPermisesNum() + "," + conatctsArr.get(i).getMetersNumber();
    }

    /**
     * Persists the shown contract number, meter number and address under the preference keys
     * below. A leading resource prefix plus a space is stripped from each label, if present.
     */
    private void saveMoneAndMeter() {
        String hozeStr = hoze.getText().toString().replace(getString(R.string.contract_number) + " ", "");
        PreferencesUtils.setSharedPreference(getActivity(), "contractNumber", hozeStr);

        String moneStr = mone.getText().toString().replace(getString(R.string.counter) + " ", "");
        PreferencesUtils.setSharedPreference(getActivity(), "METERNUMBER", moneStr);

        PreferencesUtils.setSharedPreference(getActivity(), "REALADDRESS", real_address);

    }

    /**
     * Resource id 0 is passed because getView inflates each row itself. The array is captured when
     * the adapter is built, so every change to mMoneString needs a new adapter. A null mMoneString
     * leaves the previous adapter in place.
     */
    private void setMoneListViewAdapter() {
        if (mMoneString != null) {
            mAdapter = new ArrayAdapter<String>(getContext(), 0, mMoneString) {
                String[] objects = mMoneString;

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    MoneItemHolder holder;
                    // Rows are recycled. A new row stores its holder as the view tag, and a reused
                    // row reads the holder back from that tag.
                    if (convertView == null) {
                        holder = new MoneItemHolder(PersonalServiceSubMenuFragment.this);
                        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                        convertView = inflater.inflate(R.layout.mone_popup_row, null);
                        holder.lblMoneNumber = (TextView) convertView.findViewById(R.id.lblMoneNumber);

                        convertView.setTag(holder);
                    } else {
                        holder = (MoneItemHolder) convertView.getTag();
                    }

                    holder.lblMoneNumber.setText(objects[position]);
                    return convertView;
                }
            };
        }
    }

    /**
     * The spinner and the meter label swap places, so only one of them is visible at a time.
     */
    private void showMoneProgress() {
        moneProgress.setVisibility(View.VISIBLE);
        mone.setVisibility(View.GONE);
    }

    private void hideMoneProgress() {
        moneProgress.setVisibility(View.GONE);
        mone.setVisibility(View.VISIBLE);
    }

    /**
     * Called on a worker thread after metersArr has been set. It rebuilds mMoneString and
     * registers the meter numbers with the application under the given contract number.
     */
    private void updateMoneLists(String conNumber) {
        if (metersArr != null) {
            mMoneString = new String[metersArr.size()];
            for (int i = 0; i < metersArr.size(); i++) {
                mMoneString[i] = "" + metersArr.get(i).getMeterNum();
            }
            // The clickable state is posted to the frame so that the views are changed on the main
            // thread.
            mFrame_mone.post(new Runnable() {
                @Override
                public void run() {
                    if (mMoneString.length > 1) {
                        mFrame_mone.setClickable(true);
                        arrowImage.setVisibility(View.VISIBLE);
                    } else {
                        mFrame_mone.setClickable(false);
                        arrowImage.setVisibility(View.INVISIBLE);
                    }
                }
            });
            ElectricApplication.getInstance().updateContractsList(conNumber, mMoneString);
        } else {
            // Null tells the Handler's runnable that the contract has no meters.
            mMoneString = null;
        }
    }

    /**
     * Returns the raw JSON text of the meter report for one contract and premises number.
     */
    private String getAllMeters(String mConvertedNumber, int mPermisesNum) {
        String result = WebServicesCalls.GetMeterReports(mConvertedNumber, mPermisesNum);
        return result;
    }

    /**
     * Expects GetMetersReportsForContractResponse, then GetMetersReportsForContractResult, then
     * ListOfMeters, then Meter. It returns null when ListOfMeters is null and throws JSONException
     * when an outer key is missing.
     */
    private ArrayList<Meter> parseMetersList(String jsonData) throws JSONException {
        JSONObject json = new JSONObject(jsonData);
        JSONObject obj4 = json.getJSONObject("GetMetersReportsForContractResponse");
        JSONObject obj5 = obj4.getJSONObject("GetMetersReportsForContractResult");
        if (obj5.isNull("ListOfMeters")) {
            return null;
        }

        JSONObject obj = obj5.getJSONObject("ListOfMeters");
        ArrayList<Meter> list = new ArrayList<>();
        JSONArray jsonArray;
        // Meter may be an array or a single object. getJSONArray throws for an object, and the
        // catch below wraps the object in a one-item array.
        try {
            jsonArray = obj.getJSONArray("Meter");
        } catch (Exception e) {
            // a single meter comes as an object rather than an array
            JSONObject obj1 = obj.getJSONObject("Meter");
            jsonArray = new JSONArray();
            jsonArray.put(obj1);
        }
        // If reading any element fails, Meter is read again as a single object and its meter is
        // appended after any meters already added.
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj3 = jsonArray.getJSONObject(i);
                long moneNum = obj3.getLong("MeterNum");
                String listOfReadings = obj3.getString("ListOfMeterReadings");
                long ScaleId = obj3.getLong("ScaleID");
                int scaleType = obj3.getInt("ScaleType");
                boolean isSmart = obj3.getBoolean("IsSmart");

                mMetersSet.add(moneNum);
                Meter meter = new Meter(listOfReadings, moneNum, ScaleId, scaleType, isSmart);
                list.add(meter);
            }
        } catch (Exception E) {
            JSONObject obj1 = obj.getJSONObject("Meter");
            String listOfReadings = obj1.getString("ListOfMeterReadings");
            long moneNum = obj1.getLong("MeterNum");
            long ScaleId = obj1.getLong("ScaleID");
            int ScaleType = obj1.getInt("ScaleType");
            boolean isSmart = obj1.getBoolean("IsSmart");
            mMetersSet.add(moneNum);
            Meter meter = new Meter(listOfReadings, moneNum, ScaleId, ScaleType, isSmart);
            list.add(meter);
        }

        // Stores how many distinct meters this instance has seen so far.
        PreferencesUtils.setSharedPreference(getActivity(), "METERSCOUNT", mMetersSet.size());
        return list;
    }

    /**
     * Shows the loading dialog, then loads contracts and meters on a new thread. Control returns
     * to the main thread by a Handler message: code 1 when a contract index was passed in the
     * arguments, code 0 otherwise.
     */
    private void getMoreContracts() {
        setDialogState(true);
        new Thread(new Runnable() {
            JSONObject obj;

            @Override
            public void run() {
                // The contracts come from the application's cached list when isLoggedInFromOkta is
                // true. Otherwise they are requested from the web service.
                if (ElectricApplication.getInstance().isLoggedInFromOkta() == true) {
                    ArrayList<Contract> contracts = (ArrayList<Contract>) ElectricApplication.getInstance().getContractsList();
                    conatctsArr = contracts;
                } else {
                    String conatcs = getContracts();
                    try {
                        obj = new JSONObject(conatcs);
                        conatctsArr = WebServicesCalls.parseContracts(obj, new Rc());
                       // The list is reordered by sortByActive, so index 0 is the first contract
                       // after sorting.
                       conatctsArr=Utils.sortByActive(conatctsArr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                try {
                    if (conatctsArr != null) {
                        String allMeters;
                        if (getArguments() != null && getArguments().containsKey(Consts.SELECTED_CONTRACT)) {
                            mSelectedContract = getArguments().getInt(Consts.SELECTED_CONTRACT);
                            // The argument index is used directly into the loaded list.
                            allMeters = getAllMeters("" + conatctsArr.get(mSelectedContract).getContractNumber(), conatctsArr.get(mSelectedContract).getPermisesNum());
                            metersArr = parseMetersList(allMeters);
                            Message msg = new Message();
                            msg.what = UPDATE_LISTS_BY_CONTRACT_NUM;
                            Bundle bu = new Bundle();
                            bu.putString("contract", "" + conatctsArr.get(mSelectedContract).getContractNumber());
                            bu.putString("persist", "" + conatctsArr.get(mSelectedContract).getPermisesNum());
                            // These fields are set before sendMessage, so the Handler sees them
                            // when it runs.
                            real_address = conatctsArr.get(mSelectedContract).getAddress();
                            status = conatctsArr.get(mSelectedContract).getStatus();
                            frequency = conatctsArr.get(mSelectedContract).getBillFrequency();
                            msg.setData(bu);
                            handler.sendMessage(msg);
                        } else {
                            // Without a selected contract, meters are fetched for the first
                            // contract, matching what case 0 displays.
                            allMeters = getAllMeters("" + conatctsArr.get(0).getContractNumber(), conatctsArr.get(0).getPermisesNum());
                            metersArr = parseMetersList(allMeters);
                            handler.sendEmptyMessage(Update_List_On_Start);
                        }
                    }
                } catch (Exception e) {
                    setDialogState(false);
                }
            }
        }).start();
    }

    /**
     * true shows a non-cancelable dialog with the loading message. On dismissal, focus moves to
     * the customer name label after 500 ms. false dismisses the dialog only if it is showing.
     */
    private void setDialogState(final boolean state) {
        if (state) {
            dialog.setCancelable(false);
            dialog.setMessage(getString(R.string.import_data_progress_message));
            //set focus when dialog hidden
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (getView() != null)
                        TTSUtils.setFocusOnViewWithDelay(getView().findViewById(R.id.txvCustomerName), 500);
                }
            });

            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Requests the contracts of the customer whose email is stored under
     * ApplicationSettingsUserEmail, and returns the raw JSON text.
     */
    private String getContracts() {
        String last = PreferencesUtils.getSharedPreferences(getActivity(), "ApplicationSettingsUserEmail");
        String result = WebServicesCalls.GetContractsForCustomer(last, 0);
        return result;

    }

    /**
     * Shared by all action buttons. It dispatches on the clicked view's id, and each branch fills
     * its own bundle.
     */
    private View.OnClickListener IOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View mV) {
            Bundle bundle = new Bundle();
            switch (mV.getId()) {
                case R.id.readings:
                    MeterFragment fragment = new MeterFragment();
                    // MeterFragment receives the contract number and every meter number of the
                    // contract.
                    bundle.putString("conNumber", conNumber);
                    bundle.putStringArray("moneString", mMoneString);
                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                            R.id.realtabcontent, fragment, true, bundle);
                    break;

                case R.id.account_history:
                case R.id.btnDidntGotInvoice:
                    if (conatctsArr != null && conatctsArr.size() != 0) {
                        HistoryFragment oFragment = new HistoryFragment();
                        // The contracts and the selected index are forwarded only when this
                        // fragment itself received a "contracts" argument.
                        if (getArguments() != null && getArguments().getSerializable("contracts") != null) {
                            bundle.putSerializable("contracts", conatctsArr);
                            bundle.putSerializable(Consts.SELECTED_CONTRACT, mSelectedContract);
                        }
                        FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                                R.id.realtabcontent, oFragment, true, bundle);
                    } else {
                        setErrorDialog("לא קיימים חוזים להצגה", null, null);
                    }
                    break;

                case R.id.btnFixAccount:
                    // Opens MoreFragment with the value 5 under the key "args", using the overload
                    // that also takes the class name.
                    bundle.putInt("args", 5);
                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                            R.id.realtabcontent, new MoreFragment(), MoreFragment.class.getName(), false, bundle);
                    break;

                case R.id.my_concuption:
                    // MyConsumptionFragment receives an empty bundle.
                    MyConsumptionFragment mConcuFragment = new MyConsumptionFragment();
                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                            R.id.realtabcontent, mConcuFragment, true, bundle);
                    break;

                case R.id.future_consumption:
                    FutureConsumptionFragment futureConsumptionFragment = new FutureConsumptionFragment();

                    // FutureConsumptionFragment receives only the selected meter, as a single
                    // string under the same key that MeterFragment gets as an array.
                    bundle.putString("moneString", mSelectedMoneNumber);
                    bundle.putString("conNumber", conNumber);
                    FragmentsUtils.swapFragments(getActivity().getSupportFragmentManager(),
                            R.id.realtabcontent, futureConsumptionFragment, true, bundle);
                    break;
            }
        }
    };

    /**
     * @return activity's title
     */
    @Override
    protected String setActionBarTitle() {
        return GeneralMethods.getStringTitle(R.string.fragment_my_electric_bills);
    }

    /**
     * Builds a drop-down list of meter numbers under the meter frame, matching its width. A picked
     * row goes to the Handler as code 2 with its position and number, and the popup closes.
     */
    private void showMoneListPopup() {
        PopupWindow popup = new PopupWindow(getContext());

        popup.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.popup_window_bg));

        ListView listView = new ListView(getContext());
        listView.setDividerHeight(0);

        // Uses the adapter last built by setMoneListViewAdapter.
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Message msg = new Message();
                msg.what = UPDATE_LISTS_OF_MONE;
                Bundle bu = new Bundle();
                bu.putInt(MONE_POSITION, position);
                // The meter number is read from the tapped row's label, not from the array.
                bu.putString("moneNumber", ((TextView) view.findViewById(R.id.lblMoneNumber)).getText().toString());
                msg.setData(bu);
                handler.sendMessage(msg);

                popup.dismiss();
            }
        });

        // Focusable, so the popup takes input focus while shown.
        popup.setFocusable(true);
        popup.setWidth(mFrame_mone.getWidth());
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setContentView(listView);
        popup.showAsDropDown(mFrame_mone);

    }
}
