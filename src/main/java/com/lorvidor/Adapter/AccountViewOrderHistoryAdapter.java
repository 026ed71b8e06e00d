/*
 * Binds each order-history record to a row of the shared account_view_items layout, putting order
 * number, date, stock code, quantities, side, price and order type into the layout's generic
 * column views. getView inflates a row and stores its views in a ViewHolder tag only when no row
 * view is passed in, and otherwise reuses the holder from the passed-in row. After filling the
 * text it calls isHightLightItem, which shades the row gray for an order placed today that still
 * has unmatched quantity and whose type is not "MAK".
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO601010_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AccountViewOrderHistoryAdapter extends MTSAdapter<DSO601010_LIST> {

	/**
	 * Constructor
	 * 
	 * @param context
	 * @param items
	 */
	public AccountViewOrderHistoryAdapter(Context context,
			ArrayList<DSO601010_LIST> items) {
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

		// Only a fresh row is inflated and searched with findViewById; a recycled row already
		// carries its holder in its tag, so the lookups run once per row view.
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
			holder.todaySell = (TextView) view
					.findViewById(R.id.account_view_items_tv_today_sell);
			holder.todayBuy = (TextView) view
					.findViewById(R.id.account_view_items_tv_today_buy);

			view.setTag(holder);

		} else {
			view = cell;
			holder = (ViewHolder) view.getTag();
		}

		DSO601010_LIST item = (DSO601010_LIST) getItem(position);

		if (item != null) {
			// The order number is an int that is passed through the stock volume formatter and
			// shown in the code column.
			String ordNo = Integer.toString(item.ordno).trim();
			if (!TextUtils.isEmpty(ordNo)) {
				ordNo = String.valueOf(Utils.formatStockVolume(Integer
						.parseInt(ordNo)));
				holder.code.setText(ordNo);
			}

			String orddt = item.orddt;
			if (!TextUtils.isEmpty(orddt)) {
				holder.quantity.setText(orddt);
			} else {
				holder.quantity.setText("");
			}

			String stkcd = item.stkcd;
			if (!TextUtils.isEmpty(stkcd)) {
				holder.sellT3.setText(stkcd);
			} else {
				holder.sellT3.setText("");
			}

			String ordqty = String.valueOf(Utils
					.formatStockVolume(item.ordqty));
			if (!TextUtils.isEmpty(ordqty)) {
				holder.buyT3.setText(ordqty);
			}

			String sellBuys;
			// The side text is matched by substring against "Buy" or "Mua". Any other value is
			// shown with the sell label.
			if (item.sellbuytp.contains("Buy") || item.sellbuytp.contains("Mua")) {
				sellBuys = mContext.getString(R.string.buy);
			} else {
				// Sell
				sellBuys = mContext.getString(R.string.sell);
			}

			if (!TextUtils.isEmpty(sellBuys)) {
				holder.sellT2.setText(sellBuys);
			}

			String ordpri = String.valueOf(Utils
					.formatStockVolume(item.ordpri));
			if (!TextUtils.isEmpty(ordpri)) {
				holder.buyT2.setText(ordpri);
			}

			// Ordtp
			String ordtp = item.ordtp;
			if (!TextUtils.isEmpty(ordtp)) {
				holder.sellT1.setText(ordtp);
			} else {
				holder.sellT1.setText("");
			}

			String mthQty = String.valueOf(Utils.formatStockVolume(item.mthqty));
			if (!TextUtils.isEmpty(mthQty)) {
				holder.buyT1.setText(mthQty);
			}

			String modcanQty = String.valueOf(Utils
					.formatStockVolume(item.modcanqty));
			if (!TextUtils.isEmpty(modcanQty)) {
				holder.todaySell.setText(modcanQty);
			}

			String unmthQty = String.valueOf(Utils
					.formatStockVolume(item.unmthqty));
			if (!TextUtils.isEmpty(unmthQty)) {
				holder.todayBuy.setText(unmthQty);
			}
			// The background is set in both branches on every bind, so a recycled row cannot keep
			// the gray of a record it showed earlier.
			if (isHightLightItem(item)) {
				view.setBackgroundColor(Color.GRAY);
			} else {
				view.setBackgroundColor(Color.TRANSPARENT);
			}
		}

		return view;

	}

	private boolean isHightLightItem(DSO601010_LIST item) {
		if (item == null) {
			return false;
		}

		// The result starts false, and only the branch where all three conditions hold sets it to
		// true.
		boolean isHightLightItem = false;
		String ordtp = item.ordtp;
		String orddt = "";
		// The order date arrives as yyyyMMdd and is reformatted through Utils.toDdMMyyyy, the same
		// helper used for today's date below. If parsing fails, the stack trace is printed and
		// orddt stays empty, so it cannot match today's non-empty string.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd");
		try {
			// The order date goes through the same toDdMMyyyy helper as today's date, so both
			// strings compare in one format.
			orddt = Utils.toDdMMyyyy(formatter.parse(item.orddt)).toString();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// A row is highlighted only if unmatched quantity is above zero, the order date equals
		// today in the same format, and the order type is not "MAK". For example, an order from
		// today with 100 unmatched shares and type "MAK" stays transparent, and so does any order
		// whose unmatched quantity is 0.
		if (item.unmthqty > 0) {
			String current_day = Utils.toDdMMyyyy(new Date());
			if (!TextUtils.isEmpty(current_day)
					&& TextUtils.equals(current_day, orddt)) {
				if (!TextUtils.equals(ordtp, "MAK")) {
					isHightLightItem = true;
				} else {
					isHightLightItem = false;
				}
			} else {
				isHightLightItem = false;
			}
		} else {
			isHightLightItem = false;
		}
		
		return isHightLightItem;
	}

	/* Private class for holding Views in memory */
	private class ViewHolder {

		/**
		 * The field names follow the shared layout's column ids, not the data. In this adapter,
		 * quantity holds the order date, sellT3 holds the stock code, and todaySell and todayBuy
		 * hold the modified/cancelled and unmatched quantities.
		 */
		private TextView code;
		private TextView quantity;
		private TextView sellT3;
		private TextView buyT3;
		private TextView sellT2;
		private TextView buyT2;
		private TextView sellT1;
		private TextView buyT1;

		private TextView todaySell;
		private TextView todayBuy;

	}

}
