/*
 * Lists news notices: each row shows the title with everything up to its last "}" removed, and a
 * details line built as writer, " : ", date, a space and time. The list is kept by reference with
 * no null guard, so a null list throws on the first getCount.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO700010_LIST;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/*
 * This class give adapter News-Management
 */
public class NewsNoticeAdapter extends BaseAdapter {
	
	private ArrayList<DSO700010_LIST> mData;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	
	public NewsNoticeAdapter(Context context, ArrayList<DSO700010_LIST> data) {
		mContext = context;
		mData = data;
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
		if(convertView == null)
		{		
			viewHolder = new ViewHolder();
			convertView = mLayoutInflater.inflate(R.layout.news_notice_items, null);
			viewHolder.txtTitle   = (TextView)convertView.findViewById(R.id.news_notice_items_txt_title);			
			viewHolder.txtDetails = (TextView)convertView.findViewById(R.id.news_notice_items_txt_details);
			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Example: writer "A", date "d", time "t" give "A : d t".
		String strDetails = mData.get(position).writer + " : " + mData.get(position).date
				          + " "      + mData.get(position).time;
		
		// Strip any leading "{...}" prefix from the title
		String tileTmp = mData.get(position).title;		
		// Cuts after the last "}" anywhere in the title, e.g. "{X}News" becomes "News" and "a}b"
		// becomes "b"; with no "}" the whole title is kept.
		int count = tileTmp.lastIndexOf("}");
		int lastIndex = 0;
		if(count != -1){
			lastIndex = count + 1;	
		}
		String tileTmp2 = mData.get(position).title;
		String strTitle = tileTmp2.substring(lastIndex);
		viewHolder.txtTitle.setText(strTitle);
		viewHolder.txtDetails.setText(strDetails);
		
		return convertView;
	}
	
	private class ViewHolder
	{
		private TextView txtTitle;
		private TextView txtDetails;
	}	

}
