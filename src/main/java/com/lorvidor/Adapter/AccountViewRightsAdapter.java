/*
 * Shows stock rights records in the shared account_view_items row layout, using the first six
 * value columns for code, right kind, base date, income quantity, income date and dividend date.
 * When a row is inflated, the T-1 section and the today section are hidden, and this adapter never
 * makes them visible again. Every bind clears all six columns and then fills only the fields that
 * are non-empty.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO620010_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountViewRightsAdapter extends MTSAdapter<DSO620010_LIST> {

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public AccountViewRightsAdapter(Context context,
			ArrayList<DSO620010_LIST> items) {
		super(context, items);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 * android.view.ViewGroup)
	 */
	public View getView(int position, View cell, ViewGroup viewgroup) {

		ViewHolder holder = null;
		View view = null;

		// The lookups and the hiding of sections happen only here. Recycled rows reuse the holder
		// stored in the tag.
		if (cell == null) {

			holder = new ViewHolder();
			view = mInflater.inflate(R.layout.account_view_items, null);

			holder.code = (TextView) view
					.findViewById(R.id.account_view_items_tv_code);
			holder.quantity = (TextView) view
					.findViewById(R.id.account_view_items_tv_quantity);
			holder.sellT3 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_3);
			holder.buyT3 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_3);

			holder.sellT2 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_2);
			holder.buyT2 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_2);

			// Hide Layout T-1
			LinearLayout layoutTminus1 = (LinearLayout) view
					.findViewById(R.id.account_view_items_ll_t_1);
			// The T-1 and today sections have no data in a rights record, so they are removed from
			// layout with GONE rather than left as empty space.
			layoutTminus1.setVisibility(View.GONE);

			// Hide Today Buy and Today Sell
			LinearLayout layoutTodayBuySell = (LinearLayout) view
					.findViewById(R.id.account_view_items_ll_today);
			layoutTodayBuySell.setVisibility(View.GONE);

			view.setTag(holder);
		} else {

			view = cell;
			holder = (ViewHolder) view.getTag();
		}

		DSO620010_LIST item = (DSO620010_LIST) getItem(position);

		// All six columns are cleared before binding, so a recycled row shows blanks rather than a
		// previous record's values when the new record has empty fields or getItem returns null.
		holder.code.setText("");
		holder.quantity.setText("");
		holder.sellT3.setText("");
		holder.buyT3.setText("");
		holder.sellT2.setText("");
		holder.buyT2.setText("");
		if (item != null) {
			String code = item.code;
			if (!TextUtils.isEmpty(code)) {
				holder.code.setText(code);
			}

			String rightkind = item.rightkind;
			if (!TextUtils.isEmpty(rightkind)) {
				holder.quantity.setText(rightkind);
			}

			String rightbasedate = item.rightbasedate;
			if (!TextUtils.isEmpty(rightbasedate)) {
				holder.sellT3.setText(rightbasedate);
			}

			// Income quantity goes through the stock volume formatter before display, while the
			// three date fields are shown exactly as received.
			String incomeqty = String.valueOf(Utils
					.formatStockVolume(item.incomeqty));
			if (!TextUtils.isEmpty(incomeqty)) {
				holder.buyT3.setText(incomeqty);
			}

			String incomedate = item.incomedate;
			if (!TextUtils.isEmpty(incomedate)) {
				holder.sellT2.setText(incomedate);
			}

			String dividdate = item.dividdate;
			if (!TextUtils.isEmpty(dividdate)) {
				holder.buyT2.setText(dividdate);
			}
		}
		return view;
	}

	/* Private class for holding Views in memory */
	private class ViewHolder {

		/**
		 * Only the six columns shown in this view need holder fields. The hidden sections are
		 * looked up once at inflation and are not kept.
		 */
		private TextView code;
		private TextView quantity;
		private TextView sellT3;
		private TextView buyT3;
		private TextView sellT2;
		private TextView buyT2;
	}

}
