/*
 * Binds a list of matched trades, with each row showing code, last price, rate, the single match
 * volume, the total volume and the match time. Each row reads its fields straight from dataList at
 * its position. The rate's color comes from the change index. setData only swaps the list
 * reference.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lorvidor.Protocol.DSO.DSO401005_DATA_LIST;
import com.lorvidor.Util.AutofitTextView;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class MarketMatchingAdapter extends BaseAdapter{
	private ArrayList<DSO401005_DATA_LIST> dataList;
	private Context mContext;
	private LayoutInflater inflater;
	
	public MarketMatchingAdapter(Context mContext, ArrayList<DSO401005_DATA_LIST> dataList) {
		this.mContext = mContext;
		this.dataList = dataList;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	public void setData(ArrayList<DSO401005_DATA_LIST> dataList){
		this.dataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn.
		if(dataList == null) return 0;
		
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids do not tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are found once for each inflated row and kept in its tag for reuse.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.market_matching_list_item, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.tvCode = (AutofitTextView) convertView.findViewById(R.id.tv_code_matching_board_item);
			viewHolder.tvLast = (AutofitTextView) convertView.findViewById(R.id.tv_last_matching_board_item);
			viewHolder.tvRate = (AutofitTextView) convertView.findViewById(R.id.tv_change_rate_matching_board_item);
			viewHolder.tvTick = (AutofitTextView) convertView.findViewById(R.id.tv_tick_matching_board_item);
			viewHolder.Volume = (AutofitTextView) convertView.findViewById(R.id.tv_volume_matching_board_item);
			viewHolder.tvMatchingTime = (AutofitTextView) convertView.findViewById(R.id.tv_matching_time_matching_board_item);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Match volume and total volume go through Long.valueOf, so both must be whole-number
		// strings; the match time string is shown as is.
		viewHolder.tvCode.setText(dataList.get(position).stkcd);
		
		dataList.get(position).change.getValue();
		// Private set current price
		viewHolder.tvLast.setText(Utils.formatStockVolume(dataList.get(position).last.getValue()));
		// Private set rate
		viewHolder.tvRate.setText(Utils.formatPriceRate(Double.valueOf(dataList.get(position).rate)));
		// Private set khối lượng từng kết quả khớp lệnh (Matchvol)
		viewHolder.tvTick.setText(Utils.formatStockVolume(Long.valueOf(dataList.get(position).Matchvol)));
		// Private set volume means tổng khối lượng cổ phiếu đã khớp
		viewHolder.Volume.setText(Utils.formatStockVolume(Long.valueOf(dataList.get(position).volume)));
		// Private set matching time means thời gian khớp lệnh
		viewHolder.tvMatchingTime.setText(dataList.get(position).matchingTime);
		
		// Set Color
		viewHolder.tvRate.setTextColor(mContext.getResources().getColor(Utils.getBidOfferColor(dataList.get(position).change.getIndex())));
				
		return convertView;
	}
	
	/**
	 * Sets the given image's background to transparent when an animation ends.
	 */
	class MyAnimationListener implements Animation.AnimationListener{
		private ImageView imgFillBackground;
		
		public MyAnimationListener(ImageView imgFillBackground) {
			this.imgFillBackground = imgFillBackground;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
		
	/**
	 * Caches a row's six text views so they are looked up only once.
	 */
	class ViewHolder{
		public AutofitTextView tvCode;
		public AutofitTextView tvLast;
		public AutofitTextView tvRate;
		public AutofitTextView Volume;
		public AutofitTextView tvTick;
		public AutofitTextView tvMatchingTime;
		
	}
}
