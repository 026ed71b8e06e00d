/*
 * Binds one list row per foreign buy/sell record, showing the stock code, last price, change and
 * several volume figures, with the change coloured and marked by an arrow according to its sign.
 * Each row has a hidden button bar; tapping the row's content opens that bar and closes any other.
 * The buttons open the current price screen, the order screen on the buy or sell tab, or the stock
 * information screen. The mStatus flags run parallel to mData by position: they are built in the
 * constructor, read in getView, flipped in the click listener and cleared by resetStatusItemClick.
 * Every clickable view is tagged with its row position so that one listener type can find the row.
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

import com.lorvidor.Protocol.DSO.DSO320020_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class ForeignerBuySellStockAdapter extends MTSAdapter<DSO320020_LIST>{

	/**
	 * Holds the views of one inflated row so a recycled row is bound without calling findViewById
	 * again; it is stored as the row view's tag.
	 */
	class ViewHolder {
		private Button btnCurrent,btnBuy,btnSell,btnInfo;
		public TextView tvCode;
		public TextView tvPrice;
		public TextView tvChange;
		public ImageView imgChange;
		public TextView tvchgholdvol;
		public TextView tvForBuy;
		public TextView tvChgVolume;
		public TextView tvBuyable;
		public TextView tvForSell;
		private LinearLayout llContent;
		private LinearLayout llButton;
	}
	
	// Whether the button bar of each row is expanded
	private ArrayList<Boolean> mStatus;

	/**
	 * The flags are sized to the initial data, so every row starts with its button bar collapsed.
	 */
	public ForeignerBuySellStockAdapter(Context context, ArrayList<DSO320020_LIST> data) {
		super(context, data);
		initialStatus();
	}
	
	/**
	 * Adds one false flag per current row; with null data the list stays empty, and getView then
	 * treats every position as collapsed.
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
	 * Only the rows are replaced; mStatus keeps its old size, and getView hides the bar for any
	 * position beyond that size.
	 */
	public void setData(ArrayList<DSO320020_LIST> data) {
		this.mData = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Views are looked up, coloured and wired only when a row is first inflated; a recycled
		// view gets back its holder from the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.foreigner_buy_sell_stock_list_item, parent, false);
			holder = new ViewHolder();
			
			holder.tvCode = (TextView) convertView
					.findViewById(R.id.tv_code_foreigner_buy_sell_stock_list_item);
			holder.tvPrice = (TextView) convertView
					.findViewById(R.id.tv_price_foreigner_buy_sell_stock_list_item);
			holder.imgChange = (ImageView) convertView
					.findViewById(R.id.imv_change_foreigner_buy_sell_stock_list_item);
			holder.tvChange = (TextView) convertView
			.findViewById(R.id.tv_change_foreigner_buy_sell_stock_list_item);
			holder.tvchgholdvol = (TextView) convertView
					.findViewById(R.id.tv_chgholdvol_foreigner_buy_sell_stock_list_item);
			holder.tvForBuy = (TextView) convertView
					.findViewById(R.id.tv_for__buy_foreigner_buy_sell_stock_list_item);
			holder.tvChgVolume = (TextView) convertView
					.findViewById(R.id.tv_chg_volume_foreigner_buy_sell_stock_list_item);
			holder.tvBuyable = (TextView) convertView
					.findViewById(R.id.tv_buyable_foreigner_buy_sell_stock_list_item);
			holder.tvForSell = (TextView) convertView
					.findViewById(R.id.tv_for__sell_foreigner_buy_sell_stock_list_item);
			
			
			holder.llContent = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_content);
			// New rows start with the content visible and the bar hidden, and the bar's visibility
			// is set again below on every bind.
			holder.llContent.setVisibility(View.VISIBLE);
			holder.llButton = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_button);
			holder.llButton.setVisibility(View.GONE);
			holder.btnCurrent = (Button)convertView.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
			holder.btnBuy = (Button)convertView.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			holder.btnSell = (Button)convertView.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			holder.btnInfo = (Button)convertView.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));
			
			holder.llContent.setOnClickListener(new OnItemClickListener());
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Tags are reset on every bind because a recycled view may have served another position;
		// onClick reads this tag to choose the row.
		holder.llContent.setTag(position);
		holder.btnCurrent.setTag(position);
		holder.btnBuy.setTag(position);
		holder.btnSell.setTag(position);
		holder.btnInfo.setTag(position);
		if (holder.llButton != null) {
			// The bar is shown only when the flag for this position is true. In every other case
			// it is hidden.
			if (mStatus != null && mStatus.size() > position && mStatus
							.get(position)) {
				holder.llButton.setVisibility(View.VISIBLE);
			} else {
				holder.llButton.setVisibility(View.GONE);
			}
		}

		holder.tvCode.setText(mData.get(position).stkcode);
		holder.tvPrice.setText(Utils.formatStockVolume(mData.get(position).last
				.getValue()));
		holder.tvChange.setText(Utils.formatStockVolume(mData.get(position).change
				.getValue()));
		holder.tvchgholdvol.setText(Utils.formatStockVolume(mData.get(position).chgholdvol));
		holder.tvForBuy.setText(Utils.formatStockVolume(mData.get(position).forbuy));
		holder.tvChgVolume.setText(Utils.formatStockVolume(mData.get(position).volume));
		holder.tvBuyable.setText(Utils.formatStockVolume(mData.get(position).buyablevol));
		holder.tvForSell.setText(Utils.formatStockVolume(mData.get(position).forsell));
		
		// The sign of the change picks the arrow and colour, for example -50 gives the red arrow
		// and down colour, and 0 hides the arrow with the neutral colour; every branch sets
		// visibility so a recycled row keeps no stale arrow.
		int changePrice = mData.get(position).change.getValue();
		if (changePrice < 0) {
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.red_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
		} else if (changePrice > 0) {
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.green_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
		} else {
			holder.imgChange.setVisibility(View.GONE);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
		}
		
		return convertView;
	}
	
	/**
	 * Reads the row position from the clicked view's tag and acts according to which view was
	 * clicked.
	 */
	private class OnItemClickListener extends Activity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			Intent intent;
			int position = (Integer) v.getTag();
			int id = v.getId();
			switch (id) {
			// Works as an accordion: all other flags are cleared and this one is flipped, so at
			// most one bar is open; with flags [true,false,false], tapping row 2 gives
			// [false,false,true], and tapping it again gives all false. notifyDataSetChanged
			// rebinds the rows so getView applies the new visibility.
			case R.id.stock_items_ll_content:
				if ((mStatus != null) && (position >= 0)&& (position < mStatus.size())) {
					for (int i = 0; i < mStatus.size(); i++) {
						if (i != position) {
							mStatus.set(i, false);
						}
					}
					boolean value = ((Boolean) mStatus.get(position)).booleanValue();
					mStatus.set(position, !value);
					notifyDataSetChanged();
				}
				break;
			// Goes to the current price screen only for a row that exists and has a non-empty
			// stock code.
			case R.id.stock_items_btn_current:
				if ((mData == null) || (position < 0)|| (position >= mData.size())) 
					return;
				if (mData.get(position) == null || TextUtils.isEmpty(mData.get(position).stkcode))
					return;
				String stkCode = mData.get(position).stkcode;
				startCurrentPriceActivity(mContext, stkCode);
				break;
			// Tab index 0 opens the order screen for buying and 1 for selling.
			case R.id.stock_items_btn_buy:
				action(position,0);
				break;
			case R.id.stock_items_btn_sell:
				action(position,1);
				break;
			// Opens the stock information screen as a child of the market tab group, keyed by this
			// row's stock code.
			case R.id.stock_items_btn_info:
				intent = new Intent(mContext, StockInfomationViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",
						mData.get(position).stkcode);
				MainMarketActivity.getInstant().startChildActivity(
						"StockInfomationViewActivity", intent);
				break;
			}			
		}
	}
	
	/**
	 * Builds the order intent with the chosen tab and the row's stock code, switches the main
	 * screen to tab 2, then reinitialises the trade tab group and starts the order screen inside
	 * it, but only if that group exists.
	 */
	private void action(int position,int tab) {
		Intent intent;
		intent = new Intent(mContext, TradeOrderActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED",tab);
		intent.putExtra("current price code", mData.get(position).stkcode);
		MainActivity.switchTab(2);
		TabGroupActivity tabTrade = MainTradeActivity.getInstant();
		if (tabTrade != null) {
			MainTradeActivity.getInstant().initActivities(3);
			tabTrade.startChildActivity(TradeOrderActivity.class.getSimpleName(),
				intent);
		}
	}
	
	/**
	 * Collapses all bars. The flags are rebuilt to one per row only when there are fewer flags
	 * than rows. Otherwise the existing flags are cleared and their count
	 * stays the same.
	 */
	public void resetStatusItemClick() {
		// With no flags or no rows there is nothing to reset.
		if (mStatus == null || mData == null)
			return; 
		if (mStatus.size() < mData.size()) {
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
