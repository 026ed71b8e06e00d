/*
 * Lists news items using the same row layout as the notice list. Each row shows the title
 * unchanged and a details line of date, a space, itime, " : " and writer, the reverse order of the
 * notice list. getCount has no null guard, so the list passed in must not be null.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO710010_LIST;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class NewsViewAdapter extends BaseAdapter {
	
	private Context mContext;
	private ArrayList<DSO710010_LIST> mData;	
	private LayoutInflater mLayoutInflater;
	
	public NewsViewAdapter(Context context, ArrayList<DSO710010_LIST> data) {
		super();
		mData = data;
		mContext = context;
		mLayoutInflater = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// A null data list throws here.
		return mData.size();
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

		ViewHolder viewHolder;
		if(convertView == null){		
			viewHolder = new ViewHolder();
			// Inflates the notice row layout, so the views are found by that layout's ids.
			convertView = mLayoutInflater.inflate(R.layout.news_notice_items, null);
			viewHolder.txtTitle   = (TextView)convertView.findViewById(R.id.news_notice_items_txt_title);			
			viewHolder.txtDetails = (TextView)convertView.findViewById(R.id.news_notice_items_txt_details);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}		
		
		String date        = mData.get(position).date;
		String strItime    = mData.get(position).itime;	
		String strWriter   = mData.get(position).writer;
		// Example: date "d", itime "t", writer "A" give "d t : A".
		String strDetails  = date + " " + strItime + " : " + strWriter;
		
		viewHolder.txtTitle.setText(mData.get(position).title);
		viewHolder.txtDetails.setText(strDetails);
		
		return convertView;
	}
	private class ViewHolder{		
		private  TextView txtTitle;
		private  TextView txtDetails;
	}
}
