/*
 * Lists the sell records used to enter a secured loan. Each row shows sell date, settlement date,
 * sell amount, tax, adjusted amount, commission rate, possible loan amount and bank name. getView
 * inflates a row and stores a ViewHolder only when no row view is passed in, and otherwise reuses
 * the holder from the tag. A null list counts as zero rows.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910011_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * Enter secured loan adapter
 * 
 * 
 */

public class EnterSecuredLoanAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<DSO910011_LIST> dataList;
	private LayoutInflater inflater;

	public EnterSecuredLoanAdapter(Context mContext,
			ArrayList<DSO910011_LIST> dataList) {
		super();
		this.mContext = mContext;
		this.dataList = dataList;
		inflater = (LayoutInflater) this.mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Only the list reference is swapped. The caller must notify the adapter for the list to
	 * redraw.
	 */
	public void setData(ArrayList<DSO910011_LIST> dataList) {
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		if (dataList == null) {
			return 0;
		}
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		// Inflating with the parent and false applies the parent's layout parameters without
		// attaching the row, which the list view does itself.
		if (view == null) {
			view = inflater.inflate(R.layout.enter_secured_loan_list_item,
					parent, false);
			holder = new ViewHolder();

			holder.tvSellDate = (TextView) view
					.findViewById(R.id.tv_sell_date_enter_secured_loan);
			holder.tvSettlementDate = (TextView) view
					.findViewById(R.id.tv_settlement_date_enter_secured_loan);
			holder.tvSellAmount = (TextView) view
					.findViewById(R.id.tv_sell_amount_enter_secured_loan);
			holder.tvTax = (TextView) view
					.findViewById(R.id.tv_tax_enter_secured_loan);
			holder.tvAdjustAmount = (TextView) view
					.findViewById(R.id.tv_adjust_amount_enter_secured_loan);
			holder.tvCommission = (TextView) view
					.findViewById(R.id.tv_commission_enter_secured_loan);
			holder.tvPossibleAmount = (TextView) view
					.findViewById(R.id.tv_possible_amount_enter_secured_loan);
			holder.tvBank = (TextView) view
					.findViewById(R.id.tv_bank_enter_secured_loan);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// Both the list and the item at this position are checked for null. If either is null, no
		// text is set and the row keeps whatever it already showed.
		if (dataList != null && dataList.get(position) != null) {
			holder.tvSellDate.setText(dataList.get(position).selldate);
			holder.tvSettlementDate.setText(dataList.get(position).stldate);

			// Amounts are cast to long before the volume formatter is applied, so any fractional
			// part is dropped toward zero: 1234.9 becomes 1234.
			holder.tvSellAmount.setText(Utils
					.formatStockVolume((long) dataList.get(position).sellamt));
			holder.tvTax.setText(Utils.formatStockVolume((long) dataList.get(position).tax));
			holder.tvAdjustAmount.setText(Utils
					.formatStockVolume((long) dataList.get(position).adjustamt));
			// The commission is turned into a double and goes through formatPriceRate, not the
			// volume formatter, so it is shown as a rate rather than a whole amount.
			holder.tvCommission.setText(Utils
					.formatPriceRate(Double.valueOf(dataList.get(position).trdcommision).doubleValue()));
			holder.tvPossibleAmount.setText(Utils
					.formatStockVolume((long) dataList.get(position).loanpsnlamt));
			holder.tvBank.setText(dataList.get(position).bankname);
		}

		return view;
	}

	class ViewHolder {
		public TextView tvSellDate;
		public TextView tvSettlementDate;
		public TextView tvSellAmount;
		public TextView tvTax;
		public TextView tvAdjustAmount;
		public TextView tvCommission;
		public TextView tvPossibleAmount;
		public TextView tvBank;
	}
}
