/*
 * List adapter that shows one row per Contract with its contract number and address. Rows are
 * inflated once and recycled through a holder kept in the view tag. The list passed in is used
 * directly, so it must not be null, and getView reads entries by position.
 */
package com.evtemex.electriccompany.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtemex.electriccompany.R;
import com.evtemex.electriccompany.service.data.Contract;

import java.util.ArrayList;

public class ContractsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayList<Contract> mContracts;
	
	public ContractsAdapter(ArrayList<Contract> contracts, Context context) {
		inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.mContracts = contracts;
		
	}
	
	@Override
	public int getCount() {
		return mContracts.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		contractViewHolder holder;
		
		if (convertView == null) {
			// Inflated without a parent, so the row layout gets no parent layout params during
			// inflation.
			convertView = inflater.inflate(R.layout.history_contract_row, null);
			
			holder = new contractViewHolder();
			holder.llClickable = convertView.findViewById(R.id.llContractRow);
			holder.tvAddress = convertView.findViewById(R.id.tvAddress);
			holder.tvContractNumber = convertView.findViewById(R.id.tvContractNumber);
	
			convertView.setTag(holder);
		} else holder = (contractViewHolder) convertView.getTag();
			
		Contract contract = mContracts.get(position);
		
		SpannableString contractNumber = new SpannableString( String.valueOf(contract.getContractNumber()) );
		// The contract number is shown after a fixed Unicode text prefix.
		holder.tvContractNumber.setText(" \u05d7\u05d5\u05d6\u05d4: " + contractNumber);

		SpannableString address = new SpannableString( contract.getAddress() );
		holder.tvAddress.setText( address);
		
		return convertView;
	}
	
	/**
	 * llClickable is looked up and stored, but getView never uses it.
	 */
	static class contractViewHolder {
		LinearLayout llClickable;
		TextView tvContractNumber;
		TextView tvAddress;
	}
	
}
