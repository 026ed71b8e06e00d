/*
 * Binds a fixed-order list of exchange rows, each with a name, last price and change rate. Names
 * come from Utils.nameBusiness by position, while price and rate come from the item at the same
 * position in mData. The rate string is cut by hand to four or five characters, using carryUp to
 * round. It is then colored by its value and shown with a percent sign.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvidor.Protocol.DSO.DSO380010_RECV;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MarketInfoItemsBusinessAdapter extends BaseAdapter{		
	
	private Context mContext;
	/**
	 * Default-locale formatter for the last price, shared by all rows.
	 */
	private NumberFormat number = NumberFormat.getInstance();
	private LayoutInflater mInflater = null;
	private ArrayList<DSO380010_RECV> mData = new ArrayList<DSO380010_RECV>();
	public MarketInfoItemsBusinessAdapter(Context context, ArrayList<DSO380010_RECV> data) {
		super();
		mContext = context;
		mData = data;
		mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<DSO380010_RECV> data){
		mData = data;
	}

	@Override
	public int getCount() {
		if(mData == null) return 0;
		
		return mData.size();
	}

	/**
	 * Returns the position itself rather than a data item.
	 */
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
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.market_info_items_business, null);
			viewHolder.txtName = (AutofitTextView) convertView.findViewById(R.id.market_info_items_txtIndex_business);
			viewHolder.txtClose = (AutofitTextView) convertView.findViewById(R.id.market_info_items_txtClose_business);
			viewHolder.txtChangePercent= (AutofitTextView) convertView.findViewById(R.id.market_info_items_txtChg_business);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
					
		// Rows past the end of mData return the view without setting any text.
		if(position >= mData.size()) return convertView;
		
		if(mData == null || mData.size() <= 0 || mData.size() <= position) return convertView;
		
		// The name list uses the same position as mData, so it needs at least as many entries as
		// mData.
		viewHolder.txtName.setText(Utils.nameBusiness.get(position).toString());
		String lastRate = mData.get(position).getLastrate();
		// Cuts the rate to five characters. When the fifth is 5 or more, the fourth is bumped (carrying into earlier digits) and
		// the fifth dropped: "0.1267" becomes "0.126", then "0.13". Below 5 the five-character cut
		// stays, as in "0.124". A shorter string or a non-digit throws inside the try, and the
		// text is left as cut so far.
		if(lastRate.length() > 3){
			try{lastRate = lastRate.substring(0,5);
			String firstString = lastRate.substring(0, 3);
			String number = lastRate.substring(4, 5);
			String lastDigit = lastRate.substring(3, 4);
			int num = Integer.parseInt(number);
			if(num >= 5){
				Integer.parseInt(lastDigit);
				lastRate = carryUp(firstString + lastDigit);
			}
			}catch(Exception e){e.printStackTrace();}
		}
				//Set color change
		if(lastRate.equals("0.0"))
			viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.yellow));
		else if(lastRate.contains("-"))
			viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.red));
		else
			viewHolder.txtChangePercent.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
			//Lấy giá trị Value của sàn
			String Value = number.format(Double.parseDouble(mData.get(position).getLastprice()));
	        //Set Value của sàn lên
	        viewHolder.txtClose.setText(Value.trim());
	       	//Set Change của sàn lên
	        Value = lastRate+"%";
			// The percent sign is added after the color check, so the check sees the bare rate:
			// only the exact string "0.0" is yellow, any "-" makes it red, and any other value
			// uses kPriceUpColor.
			viewHolder.txtChangePercent.setText(Value.trim());     
			
		return convertView;
	}
	
	/**
	 * Adds one to the last digit of a decimal string, skipping '.' and '-' and carrying through
	 * 9s: "0.19" becomes "0.20" and "0.99" becomes "1.00". When every digit is 9, a leading 1 goes
	 * after any minus sign, so "9.9" becomes "10.0" and "-9.9" becomes "-10.0".
	 */
	private static String carryUp(String s) {
		char[] c = s.toCharArray();
		for (int i = c.length - 1; i >= 0; i--) {
			if (c[i] < '0' || c[i] > '9') continue;
			if (c[i] < '9') { c[i]++; return new String(c); }
			c[i] = '0';
		}
		int at = s.startsWith("-") ? 1 : 0;
		return s.substring(0, at) + "1" + new String(c, at, c.length - at);
	}

	/**
	 * Holds the three text views of a row so they are looked up only once.
	 */
	private class ViewHolder {
		private AutofitTextView txtName;
		private AutofitTextView txtClose;
		private AutofitTextView txtChangePercent;
    }
}
