/*
 * Shows one row per market index record. Each row has a title taken by position from a string
 * array resource, the last price, and the change with its rate, coloured and marked with an arrow
 * by sign. getView parses the record's change and rate strings as doubles and formats them through
 * Utils.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarKetInfoItemsAdapter extends BaseAdapter {
	private LayoutInflater mInflater = null;
	/**
	 * Row titles matched by position, so the i-th record is shown with the i-th string in the
	 * array.
	 */
	private String[] arrIndex = null;
	private Context mContext;
	private ArrayList<DSO380010_RECV> mData;

	private class ViewHolder {

		private AutofitTextView name, close, change_percent;
		private ImageView imageChange;
	}

	public MarKetInfoItemsAdapter(Context mContext,
			ArrayList<DSO380010_RECV> data) {

		this.mContext = mContext;
		this.mData = data;
		this.mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The titles are loaded once here and are not reloaded when setData replaces the rows.
		this.arrIndex = this.mContext.getResources().getStringArray(
				R.array.market_title_index);

	}

	public void setData(ArrayList<DSO380010_RECV> data) {
		this.mData = data;
	}

	@Override
	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.market_info_items_new,
					null);
			holder.name = (AutofitTextView) convertView
					.findViewById(R.id.market_info_items_new_txtName);
			holder.close = (AutofitTextView) convertView
					.findViewById(R.id.market_info_items_new_txtClose);
			holder.change_percent = (AutofitTextView) convertView
					.findViewById(R.id.market_info_items_txtChange_new_rate_short);
			holder.imageChange = (ImageView) convertView
					.findViewById(R.id.market_info_items_new_imgChange);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A position past the current rows leaves the view unbound.
		if (position >= mData.size()) return convertView;

		if (mData != null && mData.size() > 0 && mData.size() >position) {
			
			// The change string is parsed and mapped to a trend value, and Utils.getStockColor
			// turns that value into the colour resource for the change text.
			int priceTrend = Utils.getPriceTrend(Double.valueOf(mData.get(position).getLastchange()));

			holder.change_percent.setTextColor(mContext.getResources().getColor(
					Utils.getStockColor(priceTrend)));
			
			// A negative change shows the red arrow, a positive one the green arrow, and zero
			// hides the arrow; a non-numeric string makes Double.valueOf throw
			// NumberFormatException.
			if (Double.valueOf(mData.get(position).getLastchange()) < 0) {
				holder.imageChange.setVisibility(View.VISIBLE);
				holder.imageChange.setImageResource(R.drawable.red_arrow);
			} else if (Double.valueOf(mData.get(position).getLastchange()) > 0) {
				holder.imageChange.setVisibility(View.VISIBLE);
				holder.imageChange.setImageResource(R.drawable.green_arrow);
			} else {
				holder.imageChange.setVisibility(View.GONE);
			}

			holder.name.setText(arrIndex[position]);
			holder.close.setText(mData.get(position).getLastprice().toString());

			// Builds the formatted change followed by the formatted rate in parentheses, so a
			// change of -12.5 with a rate of -0.8 is shown as formatPrice(-12.5) + " (" +
			// formatPriceRate(-0.8) + ")".
			String value = Utils.formatPrice(Double.valueOf(mData
					.get(position).getLastchange()))
					+ " ("
					+ Utils.formatPriceRate(Double.valueOf(mData
							.get(position).getLastrate())) + ")";
			holder.change_percent.setText(value);
		}

		return convertView;
	}
}
