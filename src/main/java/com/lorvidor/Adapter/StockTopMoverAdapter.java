/*
 * Fills stock_items rows from DSO310010_LIST records, showing price, volume, up/down rate, change,
 * change rate and up/down range. It also lets the user expand one row at a time into a bar of buy,
 * sell, information and current-price buttons. getView inflates each row once, caches its children
 * in a ViewHolder kept as the view tag, and rebinds values and position tags on every call.
 * mStatus carries one expanded flag per record: the constructor fills it, OnItemClickListener
 * toggles it and requests a redraw, and resetStatusItemClick clears it. Buy, sell and information
 * clicks route the row's stock code to other screens.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO310010_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockTopMoverAdapter extends MTSAdapter<DSO310010_LIST> {
	
	/**
	 * Numbering offset: the first row shows mSeq + 1. Only the constructor and setSeq write it.
	 */
	private int 					mSeq = 0;
	/**
	 * Expanded-row flags indexed like mData; getView treats any index past the end of this list as
	 * collapsed.
	 */
	private ArrayList<Boolean>		mStatus					= null;

	/**
	 * Holds the children of one inflated row so later calls for a recycled view skip the lookups.
	 */
	private class ViewHolder {
		private TextView			code			= null;
		private TextView			no				= null;
		private TextView			price			= null;
		private TextView			volume			= null;
		private TextView			change			= null;
		private TextView			advanceRate		= null;
		private TextView			changeRate		= null;
		private TextView			advanceRange	= null;
		private Button				btnCurrent		= null;
		private LinearLayout		llContent		= null;
		private LinearLayout		llButton		= null;
		private Button				btnBuy			= null;
		private Button				btnSell			= null;
		private Button				btnInfo			= null;
		private ImageView			imageChange		= null;
		private LinearLayout		llLinear4		= null;
	}

	public StockTopMoverAdapter(Context context, ArrayList<DSO310010_LIST> itemList, int seq) {
		super(context, itemList);
		this.mSeq = seq;  

		initialStatus();
	}
	
	/**
	 * Starts every row collapsed. The list matches mData's size at construction; afterwards only
	 * resetStatusItemClick can grow it.
	 */
	private void initialStatus() {
    	mStatus = new ArrayList<Boolean>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}

	/**
	 * No redraw is triggered here; visible numbers change only when the list next calls getView.
	 */
	public void setSeq(int seq) {
		this.mSeq = seq;
	}

	/**
	 * New rows are inflated and wired once; every call, for new and recycled views alike, then
	 * refreshes the position tags, the button-bar visibility and the field values.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View v = convertView;

		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.stock_items, null);

			//-------- Item information ------------
			holder.llLinear4		= (LinearLayout) v.findViewById(R.id.stock_items_linear_4);
			holder.code				= (TextView) v.findViewById(R.id.stock_items_tv_code);
			holder.no 				= (TextView) v.findViewById(R.id.stock_items_tv_no);
			holder.price 			= (TextView) v.findViewById(R.id.stock_items_tv_price);
			holder.volume			= (TextView) v.findViewById(R.id.stock_items_tv_volume);
			holder.change			= (TextView) v.findViewById(R.id.stock_items_tv_change);
			holder.imageChange		= (ImageView) v.findViewById(R.id.stock_items_imgChange);
			holder.imageChange.setVisibility(View.VISIBLE);
			holder.advanceRate		= (TextView) v.findViewById(R.id.stock_items_tv_advance_rate);
			holder.changeRate		= (TextView) v.findViewById(R.id.stock_items_tv_change_rate);
			holder.advanceRange		= (TextView) v.findViewById(R.id.stock_items_tv_advance_range);
			//--------------------------------------
			
			//--------- Detail information and button--------
			holder.llContent		= (LinearLayout) v.findViewById(R.id.stock_items_ll_content);
			holder.llContent.setVisibility(View.VISIBLE);
			holder.llButton			= (LinearLayout) v.findViewById(R.id.stock_items_ll_button);
			holder.llButton.setVisibility(View.GONE);
			holder.btnCurrent		= (Button) v.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
			holder.btnBuy			= (Button) v.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			holder.btnSell			= (Button) v.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			holder.btnInfo			= (Button) v.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));
			//--------------------------------------------------
			
			holder.llContent.setOnClickListener(new OnItemClickListener());
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		// Tags must be refreshed here because a recycled view can be bound to a different position
		// than the one it was created for.
		holder.llContent.setTag(position);
		holder.btnCurrent.setTag(position);
		holder.btnBuy.setTag(position);
		holder.btnSell.setTag(position);
		holder.btnInfo.setTag(position);
		
		// This block is hidden on every bind, so no row shows it whatever the view's earlier
		// state.
		holder.llLinear4.setVisibility(View.GONE);
		
		if (holder.llButton != null) {                                                                                       
			// The bar is visible only when the flag exists and is true; if mStatus is shorter than
			// the data, the extra rows stay collapsed.
			if (mStatus == null || mStatus.size() <= position || mStatus.get(position) == false) {
				holder.llButton.setVisibility(View.GONE);
			} else {
				holder.llButton.setVisibility(View.VISIBLE);
			}
		}
		
		// An empty field other than the code skips its setText, leaving the recycled view's earlier text.
		DSO310010_LIST info = (DSO310010_LIST) getItem(position);
		if (info != null) {
			String code = info.getStkCode();
			if (!TextUtils.isEmpty(code)) {
				holder.code.setText(code);
				holder.code.setTextColor(mContext.getResources().getColor(R.color.white));
			} else {
				// An empty code is explicitly blanked so a recycled row cannot keep another
				// stock's code.
				holder.code.setText("");
			}
			
			// With mSeq 0 the rows read 1, 2, 3; with mSeq 50 the third row reads 53.
			holder.no.setText(String.valueOf(mSeq + position + 1));
			holder.no.setTextColor(mContext.getResources().getColor(R.color.white));
			
			String last = info.getLast();
			if (!TextUtils.isEmpty(last)) {
				last = Utils.formatStockVolume(Long.parseLong(last));
				holder.price.setText(last);
				holder.price.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			String volume = info.getVolume();
			if (!TextUtils.isEmpty(volume)) {
				volume = Utils.formatStockVolume(Long.parseLong(volume));
				holder.volume.setText(volume);
				holder.volume.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			// The up/down rate reuses the changeRate variable: its colour comes from the raw value
			// and its text from roundNumber plus "%".
			String changeRate = info.getUdRate();
			if (!TextUtils.isEmpty(changeRate)) {
				holder.advanceRate.setTextColor(getColorFromValue(mContext, changeRate));
				changeRate = Utils.roundNumber(changeRate);
				if (!TextUtils.isEmpty(changeRate)) {
					holder.advanceRate.setText(changeRate + "%");
				}
			} 
			
			String change = info.getChange();
			if (!TextUtils.isEmpty(change)) {
				// A value below zero shows red_arrow, above zero shows green_arrow, and exactly
				// zero hides the arrow.
				if (Float.parseFloat(change) < 0) {
					holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_arrow));
					holder.imageChange.setVisibility(View.VISIBLE);
				} else if (Float.parseFloat(change) > 0) {
					holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_arrow));
					holder.imageChange.setVisibility(View.VISIBLE);
				} else {
					holder.imageChange.setVisibility(View.GONE);
				}

				// The sign test parses a float but the text uses Long.parseLong, so change must be
				// a whole number.
				holder.change.setText(Utils.formatStockVolume(Long.parseLong(change)));
				holder.change.setTextColor(getColorFromValue(mContext, change));
			} 
			
			// The variable is reassigned to the real change rate after the up/down rate has been
			// written.
			changeRate = info.getChangeRate();
			if (!TextUtils.isEmpty(changeRate)) {
				holder.changeRate.setTextColor(getColorFromValue(mContext, changeRate));
				changeRate = Utils.roundNumber(changeRate);
				if (!TextUtils.isEmpty(changeRate)) {
					holder.changeRate.setText(changeRate + "%");
				}
			}		
			
			// The range is parsed as a long for its text and coloured from its raw string through
			// getColorFromValue, while price and volume stay white.
			String advcRange = info.getUdRange();
			if (!TextUtils.isEmpty(advcRange)) {
				holder.advanceRange.setText(Utils.formatStockVolume(Long.parseLong(advcRange)));
				holder.advanceRange.setTextColor(getColorFromValue(mContext, advcRange));
			}
		}

		return v;
	}
	
	/**
	 * Collapses all rows but does not redraw. The list is rebuilt to mData's size only when it is
	 * shorter.
	 */
	public void resetStatusItemClick() {
		if (mStatus != null && mData !=null) {
			if (mStatus.size() < mData.size()) {
				mStatus.clear();
				for (int i = 0; i < mData.size(); i++) {
					mStatus.add(i , false);
				}
			} else {
				for (int i = 0; i < mStatus.size(); i++) {
					mStatus.set(i, false) ;
				}
			}
		}
	}
	
	/**
	 * Reads the row index from the clicked view's tag and dispatches on the view id; ids not
	 * listed do nothing.
	 */
	private class OnItemClickListener extends Activity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			
			int position = ((Integer) v.getTag()).intValue();
			int viewId = v.getId();
			switch (viewId) {
				case R.id.stock_items_ll_content:
					if (mStatus != null) {
						// Out-of-range positions are ignored. Otherwise every other flag is
						// cleared and this one is flipped, so at most one row is open, and
						// clicking the open row closes it. notifyDataSetChanged makes getView show
						// the change.
						if (position >= 0 && position < mStatus.size()) {
							for (int i = 0 ; i < mStatus.size(); i++) {
								if (i != position) {
									mStatus.set(i, false);
								}
							}
							boolean isChecked = !mStatus.get(position);
							mStatus.set(position, isChecked);
							notifyDataSetChanged();
						}
					}
					break;
				case R.id.stock_items_btn_info:
					Intent intentInfo = new Intent(mContext, StockInfomationViewActivity.class);
					intentInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The detail screen receives the code under EX_MARKET_INFO_DETAIL_CODE and is
					// started inside MainMarketActivity's tab group.
					intentInfo.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(position).getStkCode());

					MainMarketActivity.getInstant().startChildActivity(StockInfomationViewActivity.class.getSimpleName(), intentInfo);
					break;
				case R.id.stock_items_btn_buy:
					Intent intentBuy = new Intent(mContext, TradeOrderActivity.class);
					intentBuy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// The buy branch passes tab 0 and the sell branch passes 1; otherwise both
					// build the same intent.
					intentBuy.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
					intentBuy.putExtra("current price code", mData.get(position).getStkCode());
						
					// The tab switch runs whether or not the order screen can then be started;
					// with no MainTradeActivity instance, nothing further happens.
					MainActivity.switchTab(2);
					TabGroupActivity activityBuy = MainTradeActivity.getInstant();
					if (activityBuy != null) {
						// initActivities(3) is called on the tab group before the child activity
						// is pushed.
						MainTradeActivity.getInstant().initActivities(3);
						activityBuy.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentBuy);
					}
					break;
				case R.id.stock_items_btn_current:
					// The bounds, a null record and an empty code are each checked before
					// startCurrentPriceActivity is called.
					if (mData == null || position < 0 || position >= mData.size()) {
						return;
					}

					if (mData.get(position) != null) {
						if (!TextUtils.isEmpty(mData.get(position).getStkCode())) {
							startCurrentPriceActivity(mContext, mData.get(position).getStkCode());
						}
					}
					break;
				case R.id.stock_items_btn_sell:
					Intent intentSell = new Intent(mContext, TradeOrderActivity.class);
					intentSell.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intentSell.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
					intentSell.putExtra("current price code", mData.get(position).getStkCode());

					MainActivity.switchTab(2);
					TabGroupActivity activitySell = MainTradeActivity.getInstant();
					if (activitySell != null) {
						MainTradeActivity.getInstant().initActivities(3);
						activitySell.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentSell);
					}
					break;
			}
		}
	}
}
