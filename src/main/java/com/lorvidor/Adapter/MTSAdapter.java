/*
 * Provides a shared base for list adapters: it holds the rows, an inflater, the context and a
 * number format, and it supplies default count, item and id methods. Subclasses supply getView. It
 * also offers a helper that picks a colour from the sign of a numeric string, and a helper that
 * opens the current price screen for a stock code.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import com.lorvidor.Util.Constant;
import com.lorvidor.Util.PreferenceUtils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainStockActivity;
import com.lorvidor.activity.StockCurrentPriceActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public abstract class MTSAdapter<T> extends BaseAdapter {
	protected ArrayList<T> mData;
	protected LayoutInflater mInflater;
	protected Context mContext;
	protected NumberFormat numberFormat;

	public MTSAdapter(Context context, ArrayList<T> data) {
		mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mData = data;
		numberFormat = NumberFormat.getNumberInstance();
	}

	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		// A position at or beyond the end returns null rather than throwing.
		return position < mData.size() ? mData.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}
	/**
	 * Returns -1 for an empty value or a null context; otherwise the string is parsed as a float,
	 * so "-1.5" gives red, "2" gives green and "0" gives yellow. A non-numeric string makes
	 * Float.parseFloat throw NumberFormatException.
	 */
	public int getColorFromValue(Context context, String value) {
		if (TextUtils.isEmpty(value) || (context == null))
			return -1;
		if (Float.parseFloat(value) < 0)
			return context.getResources().getColor(R.color.red);
		else if (Float.parseFloat(value) > 0)
			return context.getResources().getColor(R.color.green);
		else
			return context.getResources().getColor(R.color.yellow);
	}
	
	/**
	 * Switches the main screen to tab 1 and resets the stock tab group before starting the current
	 * price screen inside that group.
	 */
	public void startCurrentPriceActivity(Context context,String code){
		
		if (context == null || TextUtils.isEmpty(code))
			return;
		Intent intent = new Intent(context, StockCurrentPriceActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		MainActivity.switchTab(1);
		MainStockActivity.getInstant().initActivities(0);
		TabGroupActivity tabCurrentPrice = MainStockActivity.getInstant();
		if (tabCurrentPrice != null) {
			if (!TextUtils.isEmpty(code)) {
				// The code is saved both in preferences and in the intent extra, and
				// Constant.searchSym is emptied before the screen starts.
				PreferenceUtils.writeString(context,
						"pref current price code", code);
				intent.putExtra("current price code", code);
				Constant.searchSym ="";
			}
			tabCurrentPrice.startChildActivity(
					MainStockActivity.class.getSimpleName(), intent);
		}
		return;
	}
}
