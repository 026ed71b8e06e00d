/*
 * Lists DSO602060_LIST advance-order history records through a plain BaseAdapter. Each getView
 * call inflates a fresh row and fills seven TextViews from the record at that position. The raw
 * sellbuytp text is mapped to a fixed label by getSellBuy. setData swaps the backing list, and
 * getCount treats a null list as empty so the adapter can exist before any data arrives.
 */
package com.lorvidor.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO602060_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class TradeAdvanceOrderHistoryAdapter extends BaseAdapter {

	private ArrayList<DSO602060_LIST> dataList;
	private Context mContext;
    private LayoutInflater inflater;
    
    
  
	public TradeAdvanceOrderHistoryAdapter(Context context, ArrayList<DSO602060_LIST> data) {

		this.mContext = context;
		this.dataList = data;
		
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	/**
	 * Replaces only the list reference and does not call notifyDataSetChanged, so the rows on
	 * screen change only when that is called or the list redraws.
	 */
	public void setData(ArrayList<DSO602060_LIST> data) {
		
		this.dataList = data;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so the list view never asks getView or getItem for a
		// position.
		return dataList == null ? 0 : dataList.size();
	}
	
	
	
	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		
		// A new row is inflated on every call and convertView is ignored, so the holder is built
		// and tagged fresh each time.
		convertView = inflater.inflate(R.layout.trade_advance_order_history_items, parent, false);
		
		ViewHolder holder = new ViewHolder();
		
		holder.numberNo =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_no);
		holder.code =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_code);
		holder.type =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_type);
		holder.date =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_date);
		holder.buysell =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_buysell);
		holder.volume =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_volume);
		holder.price =  (TextView)convertView.findViewById(R.id.trade_advance_order_history_item_price);
		
		convertView.setTag(holder);
		
		DSO602060_LIST item = (DSO602060_LIST) this.getItem(position);
		if(item != null) {
			
			// Each field is trimmed and set only when it is non-empty; an empty field leaves the
			// layout's default text in the new row. Integer.toString never returns an empty
			// string, so the numeric fields are always set.
			String number = Integer.toString(item.advordno).trim();
			if(!TextUtils.isEmpty(number)) {
				holder.numberNo.setText(number);
			}
			
			String code = item.stkcd.trim();
			if(!TextUtils.isEmpty(code)) {
				holder.code.setText(code);
			}
			
			String type = item.ordtp.trim();
			if(!TextUtils.isEmpty(type)) {
				holder.type.setText(type);
			}
			
			// The trimmed date goes through Utils.formatyyyyMMddToyyyy_MM_dd, and the result is
			// shown only if it is non-empty.
			String date = Utils.formatyyyyMMddToyyyy_MM_dd(item.advorddt.trim());
			if(!TextUtils.isEmpty(date)) {
				holder.date.setText(date);
			}
			
			String orderQuantity = Integer.toString(item.ordqty).trim();
			if(!TextUtils.isEmpty(orderQuantity)) {
				holder.volume.setText(orderQuantity);
			}
			
			String buysell = getSellBuy(item.sellbuytp.trim());
			if(!TextUtils.isEmpty(buysell)) {
				holder.buysell.setText(buysell);
			}
			
			String price = Integer.toString(item.ordpri).trim();
			if(!TextUtils.isEmpty(price)) {
				holder.price.setText(price);
			}
		}
		
		return convertView;
	}
	
	
	/**
	 * DefaultLocale is suppressed because toUpperCase() uses the device locale. The method maps
	 * raw text to one of four labels by case-insensitive substring match, tested in the order BUY,
	 * SELL, MUA, BAN, and the first hit wins, so "BuySell" yields "Buy". For example, "ban"
	 * becomes "BAN" and returns "Ban". With no match it returns a single space, which passes the
	 * caller's isEmpty check and is written to the row.
	 */
	@SuppressLint("DefaultLocale")
	private String getSellBuy(String rawValue) {
		
		try {
			
			if (rawValue.toUpperCase().indexOf("BUY") > -1) {
				return "Buy";
			} else if (rawValue.toUpperCase().indexOf("SELL") > -1) {
				return "Sell";
			} else if (rawValue.toUpperCase().indexOf("MUA") > -1) {
				return "Mua";
			}else if (rawValue.toUpperCase().indexOf("BAN") > -1) {
				return "Ban";
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		return " ";
	}
	
	private class ViewHolder {
		private TextView numberNo;
		private TextView buysell;
		private TextView date;
		private TextView volume;
		private TextView price;
		private TextView type;
		private TextView code;
	}
}
