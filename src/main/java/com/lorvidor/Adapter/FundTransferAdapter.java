/*
 * Shows fund transfer records as rows of three two-line cells and can highlight one selected row.
 * The two setData overloads replace the rows: one clears the selection to -1 and the other sets it
 * to a given index, which getView compares with each position when choosing the background.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO920020_LIST;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class FundTransferAdapter extends BaseAdapter {
	Context context;
	ArrayList<DSO920020_LIST> data = null;
	/**
	 * Position of the highlighted row; -1 means none.
	 */
	private int indexSelected = -1;

	public FundTransferAdapter(Context context,
			ArrayList<DSO920020_LIST> mArrFundTransferList) {
		super();
		this.context = context;
		this.data = mArrFundTransferList;
		indexSelected = -1;
	}
	
	public void setData(ArrayList<DSO920020_LIST> mArrFundTransferList){
		this.data = mArrFundTransferList;
		indexSelected = -1;
	}

	/**
	 * The index is not checked against the data, so an index past the last row highlights nothing.
	 */
	public void setData(ArrayList<DSO920020_LIST> mArrFundTransferList,int indexSelected){
		this.data = mArrFundTransferList;
		this.indexSelected = indexSelected;
	}	
	@Override
	public int getCount() {
		// The screen clears the rows with setData(null) before each reload.
		return data == null ? 0 : data.size();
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
			// The context must be an Activity, because the inflater comes from it.
			convertView = ((Activity) context).getLayoutInflater().inflate(
					R.layout.account_fund_transfer_item, null);
			holder = new ViewHolder();
			holder.mCountText = (TextView) convertView
					.findViewById(R.id.tv_fund_transfer_count);
			holder.mTradeDateText=(TextView)convertView
			.findViewById(R.id.tv_fund_transfer_trade_date);
			holder.mAnountText=(TextView) convertView
			.findViewById(R.id.tv_fund_transfer_amount);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each cell joins two fields with a newline: sequence number over cancel flag, trade date
		// over receiving account number, and amount over receiving account name.
		holder.mCountText.setText(data.get(position).trdseqno+"\n"+data.get(position).cancelyn);
		holder.mTradeDateText.setText(data.get(position).trddate+"\n"+data.get(position).rcvaccno);
		holder.mAnountText.setText(data.get(position).amount+"\n"+data.get(position).rcvaccname);
		
		// With no selection (-1), every row gets the transparent background.
		if (indexSelected>-1) {
			// Both branches set a colour because a recycled row would otherwise keep the highlight
			// of the row it showed before.
			if (position == indexSelected) {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.cell_selected));
			} else {
				convertView.setBackgroundColor(context.getResources().getColor(
						R.color.transparent));
			}
		} else {
			convertView.setBackgroundColor(context.getResources().getColor(
					R.color.transparent));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView mCountText;
		TextView mTradeDateText;
		TextView mAnountText;
	}
}
