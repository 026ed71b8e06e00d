/*
 * Binds one day's row of a stock's daily history: date, close, change with a direction arrow, and
 * volume, with the name and short rate columns hidden. Each field is read as a string from the
 * item, cleared, and set only when non-empty. The change's sign picks its color and arrow before
 * the value is rounded for display.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO38002x_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketInfoDailyAdapter extends  MTSAdapter<DSO38002x_LIST>{
	public MarketInfoDailyAdapter(Context context, ArrayList<DSO38002x_LIST> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = null;
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// The name and short rate columns are hidden and the other four shown only at inflate;
			// recycled rows keep that layout.
			rowView = mInflater.inflate(R.layout.stock_current_price_daily, null);
			viewHolder.date = (TextView) rowView.findViewById(R.id.market_info_items_txtDate);
			rowView.findViewById(R.id.market_info_items_ll_txtDate).setVisibility(View.VISIBLE);
			viewHolder.close = (TextView) rowView.findViewById(R.id.market_info_items_txtClose);
			rowView.findViewById(R.id.market_info_items_ll_txtClose).setVisibility(View.VISIBLE);
			viewHolder.change = (TextView) rowView.findViewById(R.id.market_info_items_txtChange);
			rowView.findViewById(R.id.market_info_items_ll_txtChange).setVisibility(View.VISIBLE);
			viewHolder.imageChange = (ImageView) rowView.findViewById(R.id.market_info_items_imgChange);;
			viewHolder.volume = (TextView) rowView.findViewById(R.id.market_info_items_txtVolume);
			rowView.findViewById(R.id.market_info_items_ll_txtVolume).setVisibility(View.VISIBLE);
			rowView.findViewById(R.id.market_info_items_ll_txtName).setVisibility(View.GONE);
			rowView.findViewById(R.id.market_info_items_ll_txtChange_rate_short).setVisibility(View.GONE);
			rowView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			rowView = convertView;
		}
		
		// Each field is cleared first and then set only when its value is non-empty, so an empty
		// field shows blank.
		DSO38002x_LIST obj = (DSO38002x_LIST) getItem(position);
		// A null item leaves the row as it was, with whatever text it held before.
		if(obj != null)
		{
			viewHolder.date.setText("");
			viewHolder.close.setText("");
			viewHolder.change.setText("");
			viewHolder.imageChange.setVisibility(View.GONE);
			viewHolder.volume.setText("");
			String date = obj.getDate();
			if(!TextUtils.isEmpty(date))
			{
				viewHolder.date.setText(Utils.formatyyyyMMddToyyyy_MM_dd(date));
			}
			
			String lastPrice = obj.getLast();
			if(!TextUtils.isEmpty(lastPrice))
			{
				viewHolder.close.setText(lastPrice);
			}
			String change= obj.getChange();
			if(!TextUtils.isEmpty(change))
			{
				// Below zero gives red text and the red arrow, above zero gives green text and the
				// green arrow, and exactly zero gives yellow text with no arrow; a non-numeric
				// string throws NumberFormatException here.
				if(Float.parseFloat(change) < 0)
				{
					viewHolder.change.setTextColor(mContext.getResources().getColor(R.color.red));
					viewHolder.imageChange.setVisibility(View.VISIBLE);
					viewHolder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_arrow));
				}
				else if(Float.parseFloat(change) > 0)
				{
					viewHolder.change.setTextColor(mContext.getResources().getColor(R.color.green));
					viewHolder.imageChange.setVisibility(View.VISIBLE);
					viewHolder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_arrow));
				}
				else
				{
					viewHolder.imageChange.setVisibility(View.GONE);
					viewHolder.change.setTextColor(mContext.getResources().getColor(R.color.yellow));
				}
				// Only the rounded form is shown; if rounding returns an empty string the change
				// text stays blank while its color and arrow are still set.
				change = Utils.roundNumber(change);
				if(!TextUtils.isEmpty(change))
				{
					viewHolder.change.setText(change);
				}
			}
			String volume = obj.getVolume();
			if(!TextUtils.isEmpty(volume))
			{
				// Volume must be a whole-number string for Long.parseLong, e.g. "1500"; a decimal
				// such as "1500.0" throws.
				viewHolder.volume.setText(Utils.formatStockVolume(Long.parseLong(volume)));
			}
		}
		return rowView;
	}
		
	/**
	 * Holds the five views reused on each bind of a row.
	 */
	private class ViewHolder {
		private TextView date;
		private TextView close;
		private TextView change;
		private ImageView imageChange;
		private TextView volume;
	}
}
