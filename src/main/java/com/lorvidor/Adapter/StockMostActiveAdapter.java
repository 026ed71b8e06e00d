/*
 * Lists most-active stocks as ranked rows, each with a button bar (current price, buy, sell, info)
 * that can be expanded. mStatus holds one expansion flag per row, and getView reads it to show or
 * hide the bar. Tapping a row's content toggles its own flag, clears all the others and redraws,
 * so at most one bar stays open. Each clickable view carries its row position as a tag, and the
 * shared listener reads that tag to find the item to open in the trade, information or
 * current-price screens. mSeq offsets the displayed rank.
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

import com.lorvidor.Protocol.DSO.DSO310020_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockMostActiveAdapter extends MTSAdapter<DSO310020_LIST>{

	/**
	 * Flags are indexed like mData, and true means that row's button bar is visible.
	 */
	private ArrayList<Boolean> mStatus;
	/**
	 * Added to the 1-based position to form the rank, e.g. mSeq 20 at position 0 shows "21".
	 */
	private int mSeq;
	
	public StockMostActiveAdapter(Context context,
			ArrayList<DSO310020_LIST> list,int seq) {
		super(context, list);
		mSeq = seq;
		initialStatus();
	}
	
	/**
	 * Sized to mData at construction, and a null list gives an empty flag list, so every row shows
	 * collapsed until resetStatusItemClick rebuilds it.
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
	 * Does not redraw, so the new rank offset appears only as rows are bound again.
	 */
	public void setSeq(int seq) {
		mSeq = seq;
	}
	
	private class ViewHolder {
		private TextView code, volume, change, no,price;
		private TextView advanceRate, changeRate, advanceRange;
		private LinearLayout llContent, llButton;
		private Button btnCurrent, btnBuy, btnSell, btnInfo;
		private ImageView imageChange;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		View rowView = convertView;
		// Listeners are created once per inflated row, and because they read the position from the
		// view tag they stay correct after the row is recycled.
		if (convertView == null) {
			holder = new ViewHolder();
			rowView = mInflater.inflate(R.layout.stock_items, null);
			holder.code = (TextView) rowView
					.findViewById(R.id.stock_items_tv_code);
			holder.no = (TextView) rowView.findViewById(R.id.stock_items_tv_no);
			holder.price = (TextView) rowView
					.findViewById(R.id.stock_items_tv_price);
			holder.volume = (TextView) rowView
					.findViewById(R.id.stock_items_tv_volume);
			
			holder.change = (TextView) rowView
					.findViewById(R.id.stock_items_tv_change);
			holder.imageChange = (ImageView) rowView
					.findViewById(R.id.stock_items_imgChange_new);
			holder.imageChange.setVisibility(View.VISIBLE);
			
			holder.advanceRate = (TextView) rowView
					.findViewById(R.id.stock_items_tv_advance_rate);
			holder.changeRate = (TextView) rowView
					.findViewById(R.id.stock_items_tv_change_rate);
			holder.advanceRange = (TextView) rowView
					.findViewById(R.id.stock_items_tv_advance_range);
			
			holder.llContent = (LinearLayout) rowView
					.findViewById(R.id.stock_items_ll_content);
			holder.llContent.setVisibility(View.VISIBLE);
			holder.llButton = (LinearLayout) rowView
					.findViewById(R.id.stock_items_ll_button);
			// The bar starts hidden, and the per-bind check below sets its real visibility.
			holder.llButton.setVisibility(View.GONE);
			holder.btnCurrent = (Button) rowView
					.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_curent));
			holder.btnBuy = (Button) rowView
					.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_buy));
			holder.btnSell = (Button) rowView
					.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_sell));
			holder.btnInfo = (Button) rowView
					.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_info));

			holder.llContent.setOnClickListener(new OnItemClickListener());
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());
			rowView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind because a recycled row may have served another
		// position.
		holder.llContent.setTag(Integer.valueOf(position));
		holder.btnCurrent.setTag(Integer.valueOf(position));
		holder.btnBuy.setTag(Integer.valueOf(position));
		holder.btnSell.setTag(Integer.valueOf(position));
		holder.btnInfo.setTag(Integer.valueOf(position));
		if (holder.llButton != null) {
			// Positions past the end of mStatus count as collapsed, so more data than flags does
			// not index out of range.
			if (mStatus != null && mStatus.size() > position && mStatus.get(position)) {
				holder.llButton.setVisibility(View.VISIBLE);
			} else {
				holder.llButton.setVisibility(View.GONE);
			}
		}

		DSO310020_LIST item = (DSO310020_LIST) getItem(position);
		if (item != null) {
			String code = item.getStkCode();
			if(!TextUtils.isEmpty(code)){
				holder.code.setTextColor(mContext.getResources().getColor(
						R.color.white));
				holder.code.setText(code);
			}
			
			holder.no.setTextColor(mContext.getResources().getColor(
					R.color.white));
			holder.no.setText(String.valueOf(mSeq + position + 1));
			
			String close = item.getLast();
			if (!TextUtils.isEmpty(close)) {
				holder.price.setTextColor(mContext.getResources().getColor(
						R.color.white));
				holder.price.setText(Utils.formatStockVolume(Long
						.parseLong(close)));
			}
			
			String volume = item.getVolume();
			// The volume text fills the stock_items_tv_change view.
			if (!TextUtils.isEmpty(volume)) {
				holder.change.setTextColor(mContext.getResources().getColor(
						R.color.white));
				holder.change.setText(Utils.formatStockVolume(Long
						.parseLong(volume)));
			}
			
			String change = item.getChange();
			if (!TextUtils.isEmpty(change)) {
				// The sign of change picks the arrow: "-150" gives red, "150" gives green, and "0"
				// hides the image. The text itself fills the stock_items_tv_volume view.
				if (Float.parseFloat(change) < 0) {
					holder.imageChange.setBackgroundDrawable(mContext
							.getResources().getDrawable(R.drawable.red_arrow));
					holder.imageChange.setVisibility(View.VISIBLE);
				} else if (Float.parseFloat(change) > 0) {
					holder.imageChange.setBackgroundDrawable(mContext
							.getResources()
							.getDrawable(R.drawable.green_arrow));
					holder.imageChange.setVisibility(View.VISIBLE);
				} else {
					holder.imageChange.setVisibility(View.GONE);
				}

				holder.volume.setText(Utils
						.formatStockVolume(Long.parseLong(change)));
				
				// Text colour is derived from the change string through getColorFromValue.
				holder.volume.setTextColor(getColorFromValue(mContext, change));
			}
			
			// The money value is shown, formatted as a volume, in the advanceRate view.
			String advanceRate = item.getMoney();
			if (!TextUtils.isEmpty(advanceRate)) {
				if (!TextUtils.isEmpty(advanceRate)) {
					holder.advanceRate.setTextColor(mContext.getResources().getColor(
							R.color.white));
					holder.advanceRate.setText(Utils.formatStockVolume(Long
							.parseLong(advanceRate)));
				}
			}
			
			String changeRate = item.getChangeRate();
			if (!TextUtils.isEmpty(changeRate)) {
				
				// The change rate is coloured from its own value, then rounded and suffixed with
				// "%".
				holder.changeRate.setTextColor(getColorFromValue(mContext, changeRate));
				
				String tmpChangeRate = Utils.roundNumber(changeRate);
				if (!TextUtils.isEmpty(tmpChangeRate)) {
					holder.changeRate.setText(tmpChangeRate + "%");
				}
			}
			
			// The turnover rate is rounded and shown with "%" in the advanceRange view, in white.
			String advanceRange = item.getTurnOverrate();
			if (!TextUtils.isEmpty(advanceRange)) {
				String tmpAdvanceRange = Utils.roundNumber(advanceRange);
				if (!TextUtils.isEmpty(tmpAdvanceRange)) {
					holder.advanceRange.setTextColor(mContext.getResources().getColor(
							R.color.white));
					holder.advanceRange.setText(tmpAdvanceRange + "%");
				}
			}
		}
		return rowView;
	}
	
	private class OnItemClickListener extends Activity implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			if (view == null) {
				return;
			}

			// The tag is the Integer position stored during the last bind of this row.
			int position = (Integer) view.getTag();
			switch (view.getId()) {
				case R.id.stock_items_ll_content: {
					if (mStatus == null || position < 0 || position >= mStatus.size()) {
						break;
					}
					
					// Accordion behaviour: with row 2 open, tapping row 5 clears 2 and sets 5, and
					// tapping row 5 again leaves every flag false.
					for (int i = 0; i < mStatus.size(); i++) {
						if (i != position) {
							mStatus.set(i, false);
						}
					}
					boolean value = !mStatus.get(position);
					mStatus.set(position, value);
					// Redraws so getView applies the new flags to the visible rows.
					notifyDataSetChanged();
					break;
				}
				case R.id.stock_items_btn_buy: {
					// Buy and sell build the same intent and differ only in the tab extra, 0 for
					// buy and 1 for sell, which goes with the stock code to TradeOrderActivity.
					Intent intent = new Intent(mContext, TradeOrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
					intent.putExtra("current price code", mData.get(position).getStkCode());
					// Switches the main tab to index 2 before starting the order screen inside the
					// trade tab group, provided that group instance exists.
					MainActivity.switchTab(2);
					TabGroupActivity activityGroup = MainTradeActivity.getInstant();
					if (activityGroup != null) {
						MainTradeActivity.getInstant().initActivities(3);
						activityGroup.startChildActivity(
								TradeOrderActivity.class.getSimpleName(), intent);
					}
					break;
				}
				case R.id.stock_items_btn_sell: {
					Intent intent = new Intent(mContext, TradeOrderActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
					intent.putExtra("current price code", mData.get(position).getStkCode());
					MainActivity.switchTab(2);
					TabGroupActivity activityGroup = MainTradeActivity.getInstant();
					if (activityGroup != null) {
						MainTradeActivity.getInstant().initActivities(3);
						activityGroup.startChildActivity(
								TradeOrderActivity.class.getSimpleName(), intent);
					}
					break;
				}
				case R.id.stock_items_btn_info: {
					// Info starts the stock-information screen for this code inside the market tab
					// group.
					Intent intent = new Intent(mContext, StockInfomationViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra(
							"EX_MARKET_INFO_DETAIL_CODE",
							mData.get(position).getStkCode());
					MainMarketActivity.getInstant().startChildActivity(
							StockInfomationViewActivity.class.getSimpleName(),
							intent);
					break;
				}
				case R.id.stock_items_btn_current: {
					// Checks the position against mData, and a null item or empty code opens
					// nothing.
					if (mData == null || position < 0 || position >= mData.size()) {
						return;
					}
					if (mData.get(position) != null && !TextUtils.isEmpty(mData.get(position).getStkCode())) {
						startCurrentPriceActivity(mContext, mData.get(position).getStkCode());
					}
					break;
				}
			}
		}
	}

	/**
	 * Collapses every row. When mStatus is shorter than mData, it is rebuilt to
	 * mData's size with all flags false.
	 */
	public void resetStatusItemClick() {
		// Does not call notifyDataSetChanged. When mStatus is already at least as long as mData,
		// its length is kept and only the values are cleared.
		if (mStatus != null && mData != null) {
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

}
