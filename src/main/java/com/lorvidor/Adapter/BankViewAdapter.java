/*
 * Lists bank transaction records: sequence number, trade number, date, cancel flag, bank name,
 * amount, account number and transaction name. Unlike the adapters built on MTSAdapter, it extends
 * BaseAdapter directly and inflates a new row on every getView call, ignoring any recycled view.
 * indexSelected drives the highlighting of one row; it is set through the two-argument setData and
 * reset to -1 (no selection) by the constructor and the one-argument setData.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvidor.Protocol.DSO.DSO920010_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * Banking view adapter
 * 
 * 
 */

public class BankViewAdapter extends BaseAdapter {

	private ArrayList<DSO920010_LIST> dataList;
	private Context mContext;
	private LayoutInflater inflater;
	/**
	 * Position of the highlighted row, where -1 means no row is selected.
	 */
	private int indexSelected = -1;

	public BankViewAdapter(Context c, ArrayList<DSO920010_LIST> data) {
		mContext = c;
		dataList = data;
		indexSelected = -1;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replacing the list clears any selection. Neither setData overload notifies the list, so the
	 * caller must trigger the refresh.
	 */
	public void setData(ArrayList<DSO920010_LIST> list) {
		dataList = list;
		indexSelected = -1;
	}

	public void setData(ArrayList<DSO920010_LIST> list, int selectedIndex) {
		dataList = list;
		indexSelected = selectedIndex;
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never calls getItem on it.
		if (dataList == null) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int index) {
		return dataList.get(index);
	}

	@Override
	public long getItemId(int index) {
		// Every row reports id 0, so the ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int index, View view, ViewGroup parent) {
		// The incoming view parameter is overwritten with a fresh inflation. Each call therefore
		// pays for a full inflate and eight lookups, and the holder set as the tag is never read
		// back.
		view = inflater.inflate(R.layout.account_banking_list_item, parent,
				false);
		ViewHolder vh = new ViewHolder();
		vh.seqNo = (AutofitTextView) view.findViewById(R.id.bank_l_item_seq_no);
		vh.tradeNo = (AutofitTextView) view
				.findViewById(R.id.bank_l_item_trade_no);
		vh.date = (AutofitTextView) view.findViewById(R.id.bank_l_item_date);
		vh.cancel = (AutofitTextView) view
				.findViewById(R.id.bank_l_item_cancel);
		vh.bank = (AutofitTextView) view.findViewById(R.id.bank_l_item_bank);
		vh.bank.setMinTextSize(12);
		vh.amount = (AutofitTextView) view.findViewById(R.id.bank_l_item_amount);
		vh.account = (AutofitTextView) view
				.findViewById(R.id.bank_l_item_account);
		vh.transaction = (AutofitTextView) view
				.findViewById(R.id.bank_l_item_transaction);
		view.setTag(vh);
		DSO920010_LIST item = (DSO920010_LIST) getItem(index);

		if (item != null) {
			// Integer fields are turned into text with Integer.toString. Text fields are trimmed,
			// and each column is set only when the trimmed value is non-empty.
			String seqNo = Integer.toString(item.seqno).trim();
			if (!TextUtils.isEmpty(seqNo)) {
				vh.seqNo.setText(seqNo);
			}

			String tradeNo = Integer.toString(item.trdseqno).trim();
			if (!TextUtils.isEmpty(tradeNo)) {
				vh.tradeNo.setText(tradeNo);
			}

			String date = item.trddate.trim();
			if (!TextUtils.isEmpty(date)) {
				vh.date.setText(date);
			}

			String cancel = item.cancelyn.trim();
			if (!TextUtils.isEmpty(cancel)) {
				vh.cancel.setText(cancel);
			}

			String bank = item.banknm.trim();
			if (!TextUtils.isEmpty(bank)) {
				vh.bank.setText(bank);
			}

			// Double.toString gives the raw decimal form, with no grouping: an amount of 1500.0 is
			// shown as "1500.0".
			String amount = Double.toString(item.amount).trim();
			if (!TextUtils.isEmpty(amount)) {
				vh.amount.setText(amount);
			}

			String account = item.bankacntno.trim();
			if (!TextUtils.isEmpty(account)) {
				vh.account.setText(account);
			}

			String transaction = item.transactionnm.trim();
			if (!TextUtils.isEmpty(transaction)) {
				vh.transaction.setText(transaction);
			}
		}

		// When a selection exists, the selected row gets the cell_selected color and every other
		// row is set transparent. When indexSelected is -1, no background is set, so rows keep the
		// layout's own background.
		if (indexSelected > -1) {
			if (index == indexSelected) {
				view.setBackgroundColor(mContext.getResources().getColor(R.color.cell_selected));
			}
			else {
				view.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
			}

		}

		return view;
	}

	private class ViewHolder {
		private AutofitTextView seqNo;
		private AutofitTextView tradeNo;
		private AutofitTextView date;
		private AutofitTextView cancel;
		private AutofitTextView bank;
		private AutofitTextView amount;
		private AutofitTextView account;
		private AutofitTextView transaction;
	}
}
