/*
 * Shows DSO310040_LIST items as rows of the stock_items layout: stock code, a running number, last
 * price, volume, change with an up or down arrow, the newHl value, the rounded change rate and a
 * trimmed newDay. Tapping a row's content opens or closes that row's button bar, and mStatus keeps
 * at most one bar open. The bar's buttons open a current-price screen, a buy or sell order screen
 * in the trade tab group, or a stock info screen in the market tab group. getView tags each
 * clickable view with its row position, and the listener reads that tag back to find the item in
 * mData.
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

import com.lorvidor.Protocol.DSO.DSO310040_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockNewHighLowAdapter extends MTSAdapter<DSO310040_LIST> {
	/**
	 * One flag per row; true means that row's button bar is open. Indexes match positions in
	 * mData.
	 */
	private ArrayList<Boolean> mStatus;
	/**
	 * Offset added to each shown row number; a change through setSeq only appears when getView
	 * next runs for a row.
	 */
	private int mSeq;
	
	public StockNewHighLowAdapter(Context context, ArrayList<DSO310040_LIST> data, int sequence) {
		super(context, data);
		this.mSeq = sequence;
		initialStatus();
	}
	
	/**
	 * Every row starts closed. With null data the list stays empty, and getView's size check then
	 * keeps every bar hidden.
	 */
	private void initialStatus() {
		mStatus = new ArrayList<Boolean>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}
	
	public void setSeq(int seq) {
		mSeq = seq;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		ViewHolder holder;

		// A row is inflated only when no recycled view is passed in. The lookups, button colors
		// and listeners are set up once here and kept in a ViewHolder stored as the row's tag.
		if (v == null) {
			holder = new ViewHolder();
			v = mInflater.inflate(R.layout.stock_items, null);

			holder.code = (TextView) v.findViewById(R.id.stock_items_tv_code);
			holder.no = (TextView) v.findViewById(R.id.stock_items_tv_no);
			holder.price = (TextView) v.findViewById(R.id.stock_items_tv_price);
			holder.volume = (TextView) v.findViewById(R.id.stock_items_tv_volume);
			holder.change = (TextView) v.findViewById(R.id.stock_items_tv_change);
			
			holder.imageChange = (ImageView) v.findViewById(R.id.stock_items_imgChange);
			holder.imageChange.setVisibility(View.VISIBLE);
			
			holder.advanceRate = (TextView) v.findViewById(R.id.stock_items_tv_advance_rate);
			holder.changeRate = (TextView) v.findViewById(R.id.stock_items_tv_change_rate);
			holder.advanceRange = (TextView) v.findViewById(R.id.stock_items_tv_advance_range);

			holder.llContent = (LinearLayout) v.findViewById(R.id.stock_items_ll_content);
			holder.llContent.setVisibility(View.VISIBLE);

			holder.llButton = (LinearLayout) v.findViewById(R.id.stock_items_ll_button);
			holder.llButton.setVisibility(View.GONE);

			holder.btnCurrent = (Button) v.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(
					R.color.btn_item_curent));

			holder.btnBuy = (Button) v.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));

			holder.btnSell = (Button) v.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_sell));

			holder.btnInfo = (Button) v.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));

			// Each clickable view gets its own listener instance, but they all share the adapter's
			// mData and mStatus and pick the row from the clicked view's tag.
			holder.llContent.setOnClickListener(new OnItemClickListener());
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());

			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Positions are written on every call, not only at inflation, because a recycled row is
		// reused for another position and the listener reads the position from these tags.
		holder.llContent.setTag(position);
		holder.btnCurrent.setTag(position);
		holder.btnBuy.setTag(position);
		holder.btnSell.setTag(position);
		holder.btnInfo.setTag(position);

		if (holder.llButton != null) {
			// A position past the end of mStatus, as when data grew after construction, is drawn
			// with its bar hidden.
			if (mStatus != null
					&& mStatus.size() > position && mStatus.get(position)) {
				holder.llButton.setVisibility(View.VISIBLE);
			} else {
				holder.llButton.setVisibility(View.GONE);
			}
		}

		DSO310040_LIST dataItem = (DSO310040_LIST) getItem(position);
		if (dataItem != null) {
			String stkcode = dataItem.getStkCode();
			if(!TextUtils.isEmpty(stkcode)) {
				holder.code.setText(stkcode);
				holder.code.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			// Numbers are one-based and shifted by mSeq: with mSeq 20, position 0 shows 21.
			holder.no.setText(String.valueOf(mSeq + position + 1));
			holder.no.setTextColor(mContext.getResources().getColor(R.color.white));
			
			String last = dataItem.getLast();
			if(!TextUtils.isEmpty(last)) {
				holder.price.setText(Utils.formatStockVolume(Long.parseLong(last)));
				holder.price.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			String volume = dataItem.getVolume();
			if(!TextUtils.isEmpty(volume)) {
				holder.volume.setText(Utils.formatStockVolume(Long.parseLong(volume)));
				holder.volume.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			String change = dataItem.getChange();
			if(!TextUtils.isEmpty(change)) {
				// The sign picks the arrow: -5 gives the red arrow, 5 the green one and 0 hides
				// it. The value is then parsed again as a whole number for the text.
				if(Float.parseFloat(change) <0) {
					holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(
							R.drawable.red_arrow));
					holder.imageChange.setVisibility(View.VISIBLE);
				} else {
					if(Float.parseFloat(change)>0) {
						holder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(
								R.drawable.green_arrow));
						holder.imageChange.setVisibility(View.VISIBLE);
					} else {
						holder.imageChange.setVisibility(View.GONE);
					}
				}
				holder.change.setText(Utils.formatStockVolume(Long.parseLong(change)));
				holder.change.setTextColor(getColorFromValue(mContext, change));
			}

			String newHl = dataItem.getNewHl();
			if(!TextUtils.isEmpty(newHl)) {
				if(!TextUtils.isEmpty(newHl)) {
					holder.advanceRate.setText(Utils.formatStockVolume(Long.parseLong(newHl)));
					holder.advanceRate.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}

			String changeRate = dataItem.getChangeRate();
			if(!TextUtils.isEmpty(changeRate)) {
				holder.changeRate.setTextColor(getColorFromValue(mContext, changeRate));
				
				// The color comes from the raw rate, while the text is the rounded rate with a
				// percent sign appended; if rounding returns an empty string the text is not set.
				String rateRounded = Utils.roundNumber(changeRate);
				if(!TextUtils.isEmpty(rateRounded)) {
					holder.changeRate.setText(rateRounded.concat("%"));
				}
			}
			
			String newDay = dataItem.getNewDay();
			if(!TextUtils.isEmpty(newDay)) {
				// Only the part from index 6 on is shown, so 12345678 displays as 78; a value
				// shorter than six characters makes substring throw.
				String newDayFormatted = newDay.substring(6);
				if(!TextUtils.isEmpty(newDayFormatted)) {
					holder.advanceRange.setText(newDayFormatted);
					holder.advanceRange.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
		}

		return v;
	}

	/**
	 * Closes every bar without redrawing. The list is rebuilt to mData's size only when it holds
	 * at least one flag but fewer than mData has items: 5 flags and 8 items give 8 false flags, 0
	 * flags and 8 items stay empty, and 10 flags stay 10.
	 */
	public void resetStatusItemClick() {
		if (mStatus != null) {
			if (mData != null) {
				if (mStatus.size() < mData.size() && mStatus.size() > 0) {
					mStatus.clear();
					for (int i = 0; i < mData.size(); i++) {
						mStatus.add(i, false);
					}
				} else {
					for (int i = 0; i < mStatus.size(); i++) {
						mStatus.set(i, false);
					}
				}
			}
		}
	}

	private class OnItemClickListener extends Activity implements View.OnClickListener {
		public OnItemClickListener() {
		}

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}

			// The tag is the Integer set in getView for the row this view currently shows.
			int position = (Integer) v.getTag();

			switch (v.getId()) {
			case R.id.stock_items_btn_current:
				// Start current price activity
				if (mData != null && position >= 0 && position < mData.size()) {
					if (mData.get(position) != null
							&& !TextUtils.isEmpty(mData.get(position).getStkCode())) {
						startCurrentPriceActivity(mContext, mData.get(position).getStkCode());
					}
				}
				break;
			case R.id.stock_items_ll_content:
				// Show or hide button layout
				if (mStatus != null) {
					// Every other flag is cleared before the tapped one is flipped, so at most one
					// bar is open: [F,T,F] tapped at 0 becomes [T,F,F], and tapped at 1 becomes
					// all false.
					if (position >= 0 && position < mStatus.size()) {	
						for (int i = 0; i < mStatus.size(); i++) {
							if (i != position) {
								mStatus.set(i, false);
							}
						}

						boolean isShowButtons = !mStatus.get(position);
						mStatus.set(position, isShowButtons);
						// Redraws so getView applies the new flags to the visible rows.
						notifyDataSetChanged();
					}
				}
				break;
			case R.id.stock_items_btn_buy:
				Intent intentBuyOrder = new Intent(mContext, TradeOrderActivity.class);
				intentBuyOrder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Extra 0 selects the buy tab of the order screen; the sell case sends 1.
				intentBuyOrder.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intentBuyOrder.putExtra("current price code", mData.get(position).getStkCode());
				// The main tab is switched to index 2 before the trade group instance is fetched,
				// and initActivities(3) runs before the order screen starts as its child. If no
				// instance exists, nothing is started.
				MainActivity.switchTab(2);
				TabGroupActivity parentBuyOrder = MainTradeActivity.getInstant();
				if (parentBuyOrder != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentBuyOrder.startChildActivity(TradeOrderActivity.class.getSimpleName(),
							intentBuyOrder);
				}
				break;
			case R.id.stock_items_btn_sell:
				Intent intentSellOrder = new Intent(mContext, TradeOrderActivity.class);
				intentSellOrder.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentSellOrder.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
				intentSellOrder.putExtra("current price code", mData.get(position).getStkCode());
				MainActivity.switchTab(2);
				TabGroupActivity parentSellOrder = MainTradeActivity.getInstant();
				if (parentSellOrder != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentSellOrder.startChildActivity(TradeOrderActivity.class.getSimpleName(),
							intentSellOrder);
				}
				break;
			case R.id.stock_items_btn_info:
				Intent intentInfo = new Intent(mContext, StockInfomationViewActivity.class);
				intentInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// Unlike buy and sell, this opens the info screen in the market tab group without
				// switching tabs.
				intentInfo.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(position).getStkCode());
				MainMarketActivity.getInstant().startChildActivity(
						"StockInfomationViewActivity", intentInfo);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Holds a row's views, found once at inflation, so recycled rows skip findViewById.
	 */
	private class ViewHolder {

		private TextView code;
		private TextView no;
		private TextView price;
		private TextView volume;
		private TextView change;
		private ImageView imageChange;
		private TextView advanceRate;
		private TextView changeRate;
		private TextView advanceRange;
		
		private LinearLayout llContent;
		private LinearLayout llButton;

		private Button btnCurrent;
		private Button btnBuy;
		private Button btnSell;
		private Button btnInfo;
	}
}
