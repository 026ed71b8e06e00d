/*
 * Lists the stock-increase schedule, one row per DSO330030_LIST entry, writing each field as plain
 * text. Code is trimmed; price, change and issue price are printed as integers, both rates with
 * Float.toString, and the base date through a Utils date reformat. setData swaps the list by
 * reference and leaves redrawing to the caller.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lorvidor.Protocol.DSO.DSO330030_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.NumberFormat;
import java.util.ArrayList;

public class MarketStockScheduleStockIncreaseAdapter extends BaseAdapter {
	
	private ArrayList<DSO330030_LIST> mData;
	private LayoutInflater mInflater = null;
	private Context mContext;
	
    private NumberFormat number = NumberFormat.getInstance();
	public MarketStockScheduleStockIncreaseAdapter(Context mContext,
			ArrayList<DSO330030_LIST> mData) {
		this.mData = new ArrayList<DSO330030_LIST>();
		this.mContext = mContext;
		// The caller's list is kept by reference, and a null list is allowed because getCount then
		// reports no rows.
		this.mData = mData;
		this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<DSO330030_LIST> mData) {
		this.mData = mData;
	}

	@Override
	public int getCount() {
		// A null list means zero rows, so getView is never asked for a position.
		if (mData==null) {
			return 0;
		}
		return mData.size();
	}

	@Override
	public Object getItem(int position) 
	{
		 // Returns the boxed position rather than the row object, as getItemId does.
		 return position;
	}
	@Override
	public long getItemId(int position) 
	{
		return position;
	}
	
	@SuppressWarnings("null")
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder viewHolder = null;
		
		 if (convertView == null) 
		 {
			  viewHolder = new ViewHolder();	
			  convertView = this.mInflater.inflate(R.layout.schedule_stock_increase_item, null);
			  viewHolder.txtCode 		   =	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_code);
			  viewHolder.txtPrice      =	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_price);
			  viewHolder.txtUpDown     =	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_code_updown);
			  viewHolder.txtChangeRate=	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_changerate);
			  viewHolder.txtAllocationRate=(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_allocation_rate);
			  viewHolder.txtClassification=(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_classification);
			  viewHolder.txtBaseDate 	=	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_base_date);
			  viewHolder.txtIssueValue  =	(AutofitTextView) convertView.findViewById(R.id.schedule_stock_increase_item_issue_value);
			  convertView.setTag(viewHolder);
		 } 
		 else
		 {
			 viewHolder = (MarketStockScheduleStockIncreaseAdapter.ViewHolder) convertView.getTag();
			 
		 }
		 
		 // Out-of-range positions skip binding, so a recycled view would keep its earlier text.
		 if (mData != null && mData.size() > 0 && mData.size() > position)
		 {
			 String sCode = mData.get(position).sCode;
			 // sCode is trimmed before display, so a null code here would throw.
			 viewHolder.txtCode.setText(sCode.trim());
			 
			 String cPrice = Integer.toString(mData.get(position).cPrice.getValue());
			 viewHolder.txtPrice.setText(cPrice);
				
			 String sChange = Integer.toString(mData.get(position).change.getValue());
			 viewHolder.txtUpDown.setText(sChange);
				
			 // Float.toString always prints a decimal point, e.g. 2.5 as "2.5" and 3 as "3.0".
			 String fRate = Float.toString(mData.get(position).rate.floatValue());
			  viewHolder.txtChangeRate.setText(fRate);
				
			  String fARate 	= Float.toString(mData.get(position).aRate.floatValue());
			  viewHolder.txtAllocationRate.setText(fARate);
				
			  String iSName   =  mData.get(position).isName;
			  viewHolder.txtClassification.setText(iSName);
				
			  String bDate = mData.get(position).bDate;
			  // bDate is handed to the yyyyMMdd-to-yyyy_MM_dd formatter.
			  viewHolder.txtBaseDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(bDate));
				
			  // iPrice is a plain int, unlike cPrice and change, which are read through getValue.
			  String iPrice = Integer.toString(mData.get(position).iPrice);
			  viewHolder.txtIssueValue.setText(iPrice);
		 }
		 
		return convertView;
	}
	
	private class ViewHolder
	{
		private AutofitTextView txtCode ;
		private AutofitTextView txtUpDown;
		private AutofitTextView txtPrice ;
		private AutofitTextView txtChangeRate ;
		private AutofitTextView txtAllocationRate;
		private AutofitTextView txtClassification;
		private AutofitTextView txtBaseDate;
		private AutofitTextView txtIssueValue;
	}

}
