/*
 * Binds the rows of a turnover-ratio ranking (DSO310060_LIST) to list item views, and lets one row
 * at a time open a bar of action buttons. mStatus keeps one flag per row position, and getView
 * shows a row's button bar only when its flag is true. getView tags every clickable view with its
 * position so the shared OnItemClickListener can find the row. Tapping the content area clears the
 * other flags, toggles the tapped one and calls notifyDataSetChanged so the rows are bound again.
 * The buttons open the current-price screen, the trade order screen on its buy or sell tab, or the
 * stock information screen.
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

import com.lorvidor.Protocol.DSO.DSO310060_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * 換手率排行 List adapter
 */
public class TurnoverRatioRankAdapter extends MTSAdapter<DSO310060_LIST> {

	/**
	 * One flag per row position, indexed like mData; true means that row's button bar is open. It
	 * is built in initialStatus, grown in setData, cleared in resetStatusItemClick and toggled in
	 * onClick.
	 */
	private ArrayList<Boolean> mStatus = null;

	public TurnoverRatioRankAdapter(Context context, ArrayList<DSO310060_LIST> data) {
		super(context, data);
		// Runs after super, so the flags are sized from whatever mData holds once the base
		// constructor returns.
		initialStatus();
	}

	/**
	 * Adds one false flag per data row. A null mData leaves the list empty until setData grows it;
	 * onClick checks the position against this list's size.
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
	 * Replaces mData and grows mStatus with false flags to at least mData's size.
	 */
	public void setData(ArrayList<DSO310060_LIST> data) {
		mData = data;
		// Existing flags keep their values and extra flags are never removed. Going from 6 rows to
		// 10 adds four false flags and leaves an open bar at position 2 open. setData does not
		// call notifyDataSetChanged itself.
		while (mStatus != null && mData != null && mStatus.size() < mData.size()) {
			mStatus.add(false);
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated and looked up only when there is no recycled view; the found views are
		// cached in a ViewHolder stored as the row's tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.turnover_ratio_rank_list_item, parent, false);
			holder = new ViewHolder();
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_turnover_ratio_rank_list_item);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_turnover_ratio_rank_list_item);
			holder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_turnover_ratio_rank_list_item);
			holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_turnover_ratio_rank_list_item);
			holder.tvChangeRate = (TextView) convertView.findViewById(R.id.tv_change_rate_turnover_ratio_rank_list_item);
			holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no_turnover_ratio_rank_list_item);
			holder.tvVolume = (TextView) convertView.findViewById(R.id.tv_volume_turnover_ratio_rank_list_item);
			holder.tvAmount = (TextView) convertView.findViewById(R.id.tv_amount_turnover_ratio_rank_list_item);
			holder.tvTurn = (TextView) convertView.findViewById(R.id.tv_turn_turnover_ratio_rank_list_item);

			holder.llContent = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_content);
			// These are the states for a freshly inflated row; the button bar's visibility is
			// decided again below on every bind.
			holder.llContent.setVisibility(View.VISIBLE);

			holder.llButton = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_button);
			holder.llButton.setVisibility(View.GONE);

			holder.btnCurrent = (Button) convertView.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
			holder.btnBuy = (Button) convertView.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			holder.btnSell = (Button) convertView.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			holder.btnInfo = (Button) convertView.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));

			// Each view gets its own listener instance, and onClick tells the views apart by their
			// id.
			holder.llContent.setOnClickListener(new OnItemClickListener());
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Recycled rows move between positions, so the position tags must be rewritten on every
		// bind; onClick unboxes them as Integer.
		holder.llContent.setTag(Integer.valueOf(position));
		holder.btnCurrent.setTag(Integer.valueOf(position));
		holder.btnBuy.setTag(Integer.valueOf(position));
		holder.btnSell.setTag(Integer.valueOf(position));
		holder.btnInfo.setTag(Integer.valueOf(position));
		if (holder.llButton != null) {
			// The bar is hidden if there is no flag for this position or if the flag is false. It
			// is shown only when the flag is true.
			if (mStatus == null || mStatus.size() <= position || mStatus.get(position) == false) {
				holder.llButton.setVisibility(View.GONE);
			} else {
				holder.llButton.setVisibility(View.VISIBLE);
			}
		}

		// Text colours are set again on each bind so a recycled row never keeps colours from an
		// earlier row.
		holder.tvCode.setText(mData.get(position).stkcode);
		holder.tvCode.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.tvPrice.setText(Utils.formatStockVolume(mData.get(position).last.getValue()));
		holder.tvPrice.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.tvChange.setText(Utils.formatStockVolume(mData.get(position).change.getValue()));
		holder.tvChangeRate.setText(Utils.formatPriceRate(mData.get(position).changerate));
		holder.tvNo.setText(String.valueOf(mData.get(position).seq));
		holder.tvNo.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.tvVolume.setText(Utils.formatStockVolume(mData.get(position).volume));
		holder.tvVolume.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.tvAmount.setText(Utils.formatStockVolume(mData.get(position).money));
		holder.tvAmount.setTextColor(mContext.getResources().getColor(R.color.white));
		holder.tvTurn.setText(Utils.formatPriceRate(mData.get(position).turnoverrate));
		holder.tvTurn.setTextColor(mContext.getResources().getColor(R.color.white));

		// 漲跌
		int change = mData.get(position).change.getValue();
		if (change < 0) {
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.red_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
		} else if (change > 0) {
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.green_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
		} else {
			holder.imgChange.setVisibility(View.GONE);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
		}
		return convertView;
	}

	/**
	 * reset button display
	 */
	public void resetStatusItemClick() {
		// When mStatus is shorter than mData but not empty, it is rebuilt to mData's size with
		// false flags (3 flags and 5 rows give 5 false flags). Otherwise every existing flag is
		// set to false, so an empty list stays empty. The list is not refreshed here.
		if (mStatus == null || mData == null) {
			return;
		}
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

	private class OnItemClickListener extends Activity implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			// The tag is the Integer position set in getView; the same position indexes both
			// mStatus and mData.
			int position = (Integer) v.getTag();
			switch (v.getId()) {
				case R.id.stock_items_ll_content:
					// Every other flag is set to false before this row's flag is toggled, so after
					// a content click at most one bar is open. notifyDataSetChanged makes getView
					// apply the new flags.
					if (mStatus != null && position >= 0 && position < mStatus.size()) {
						for (int i = 0; i < mStatus.size(); i++) {
							if (i != position) {
								mStatus.set(i, false);
							}
						}
						boolean isShowButtonLayout = mStatus.get(position);
						isShowButtonLayout = !isShowButtonLayout;
						mStatus.set(position, isShowButtonLayout);
						TurnoverRatioRankAdapter.this.notifyDataSetChanged();
					}

					break;
				case R.id.stock_items_btn_current:
					// The position and the stock code are both checked before the current-price
					// screen is started.
					if (mData == null || position < 0 || position >= mData.size())
						return;
					if (mData.get(position) != null && !TextUtils.isEmpty(mData.get(position).stkcode)) {
						startCurrentPriceActivity(mContext, mData.get(position).stkcode);
					}
					break;

				case R.id.stock_items_btn_buy:
					// Buy and sell differ only in the tab extra (0 or 1). Each switches the main
					// tab to 2, then, if the trade tab group exists, calls initActivities(3) on it
					// and starts the order screen as a child inside that group.
					Intent buyIntent = new Intent(mContext, TradeOrderActivity.class);
					buyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					buyIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);// 0:買進 1:賣出
					buyIntent.putExtra("current price code", mData.get(position).stkcode);
					MainActivity.switchTab(2);
					TabGroupActivity buyGroup = MainTradeActivity.getInstant();
					if (buyGroup != null) {
						MainTradeActivity.getInstant().initActivities(3);
						buyGroup.startChildActivity(TradeOrderActivity.class.getSimpleName(), buyIntent);
					}
					break;

				case R.id.stock_items_btn_sell:
					Intent sellIntent = new Intent(mContext, TradeOrderActivity.class);
					sellIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					sellIntent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);// 0:買進 1:賣出
					sellIntent.putExtra("current price code", mData.get(position).stkcode);
					MainActivity.switchTab(2);
					TabGroupActivity sellGroup = MainTradeActivity.getInstant();
					if (sellGroup != null) {
						MainTradeActivity.getInstant().initActivities(3);
						sellGroup.startChildActivity(TradeOrderActivity.class.getSimpleName(), sellIntent);
					}
					break;

				case R.id.stock_items_btn_info:
					Intent infoIntent = new Intent(mContext, StockInfomationViewActivity.class);
					infoIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					infoIntent.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(position).stkcode);
					// The info screen is started as a child of the market tab group, with no tab
					// switch first.
					MainMarketActivity.getInstant().startChildActivity(StockInfomationViewActivity.class.getSimpleName(), infoIntent);
					break;
			}
		}
	}

	/**
	 * Caches one inflated row's views so findViewById runs only when the row is created.
	 */
	class ViewHolder {
		public ImageView imgChange;
		public TextView tvCode;
		public TextView tvPrice;
		public TextView tvChange;
		public TextView tvChangeRate;
		public TextView tvNo;
		public TextView tvVolume;
		public TextView tvAmount;
		public TextView tvTurn;
		private LinearLayout llContent;
		private LinearLayout llButton;
		private Button btnCurrent;
		private Button btnBuy;
		private Button btnSell;
		private Button btnInfo;
	}

}
