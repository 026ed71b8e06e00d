/*
 * Displays stock balance rows in the shared account_view_items layout. The columns show stock
 * code, balance quantity, sellable quantity, a profit/loss rate with a percent sign and color,
 * mortgaged quantity, buy price and current price. The today section is hidden once when a row is
 * inflated. The buyT2 column is hidden on every bind, before the item is read, so both fresh and
 * recycled rows lose it.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountViewStockBalanceAdapter extends
		MTSAdapter<DSO601030_LIST> {

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public AccountViewStockBalanceAdapter(Context context,
			ArrayList<DSO601030_LIST> items) {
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

		// Inflation, lookups and hiding the today section run only for a new row. A recycled row
		// gets its holder back from the tag.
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

			holder.sellT1 = (TextView) view
					.findViewById(R.id.account_view_items_tv_sell_t_1);
			holder.buyT1 = (TextView) view
					.findViewById(R.id.account_view_items_tv_buy_t_1);

			// Hide Today Buy and Today Sell
			LinearLayout layoutTodayBuySell = (LinearLayout) view
					.findViewById(R.id.account_view_items_ll_today);
			layoutTodayBuySell.setVisibility(View.GONE);

			view.setTag(holder);
		} else {

			view = cell;
			holder = (ViewHolder) view.getTag();
		}

		// Hide buyT2
		holder.buyT2.setVisibility(View.GONE);

		DSO601030_LIST item = (DSO601030_LIST) getItem(position);

		if (item != null) {

			// Code
			String stkcd = item.stkcd;
			if (!TextUtils.isEmpty(stkcd)) {
				holder.code.setText(stkcd);// Code
			} else {
				holder.code.setText("");
			}

			// Profit/loss rate
			String profitlossrt = String.valueOf(item.profitlossrt);
			// The double rate is turned into text, rounded by Utils.roundNumber, and shown with a
			// "%" suffix only if the rounded text is not empty. Its color is set only in that
			// case.
			if (!TextUtils.isEmpty(profitlossrt)) {
				profitlossrt = Utils.roundNumber(profitlossrt);
				if (!TextUtils.isEmpty(profitlossrt)) {
					holder.buyT3.setText(profitlossrt
							+ "%");
					// The text color is the color resource that Utils.colorWithMeasure returns for
					// the raw rate measured against 0.0, resolved through the context's resources.
					holder.buyT3.setTextColor(mContext.getResources()
							.getColor(
									Utils.colorWithMeasure(0.0,
											item.profitlossrt)));
				}

			}

			// Sellable quantity goes to sellT3 and balance quantity to the quantity column, so the
			// on-screen column order does not follow the order of the fields here.
			String sellableqty = String.valueOf(Utils
					.formatStockVolume(item.sellableqty));
			if (!TextUtils.isEmpty(sellableqty)) {
				holder.sellT3.setText(sellableqty);
			}

			// BalQty
			String balqty = String.valueOf(Utils.formatStockVolume(item.balqty));
			if (!TextUtils.isEmpty(balqty)) {
				holder.quantity.setText(balqty);
			}

			String mrtgqty = String.valueOf(Utils
					.formatStockVolume(item.mrtgqty));
			if (!TextUtils.isEmpty(mrtgqty)) {
				holder.sellT2.setText(mrtgqty);
			}

			// Buy price and current price use the same volume formatter as the quantities, and
			// they fill the T-1 pair of columns.
			String buypri = String.valueOf(Utils.formatStockVolume(item.buypri));
			if (!TextUtils.isEmpty(buypri)) {
				holder.sellT1.setText(buypri);
			}

			// Buy
			String curpri = String.valueOf(Utils.formatStockVolume(item.curpri));
			if (!TextUtils.isEmpty(curpri)) {
				holder.buyT1.setText(curpri);
			}

		}

		return view;

	}

	/* Private class for holding Views in memory */
	private class ViewHolder {

		private TextView code;
		private TextView quantity;
		private TextView sellT3;
		private TextView buyT3;
		private TextView sellT2;
		private TextView buyT2;
		private TextView sellT1;
		private TextView buyT1;
	}

}
