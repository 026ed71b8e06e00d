/*
 * Shows put-through deal records in the shared stock_items row and lets each row open its button
 * bar and navigate from it. getView fills a cached ViewHolder, sets the row's texts and bar
 * visibility, and tags every clickable view with its current position. One OnItemClickListener
 * class handles all those views by id: it flips flags in mStatus for content taps, or reads mData
 * at the tagged position to open the quote, trade or info screen. mStatus is indexed in parallel
 * with mData and is sized at construction and by resetStatusItemClick.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO340020_LIST;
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
 * Adapter for DSO340020_LIST rows (put-through deals) in the stock_items layout. Tapping a row
 * opens its button bar, and at most one row is open at a time; mStatus tracks which one.
 */
public class StockPutThroughDealNoticeAdapter extends MTSAdapter<DSO340020_LIST> {

	/**
	 * One flag per row of mData; true makes getView show that row's button bar.
	 */
	private ArrayList<Boolean> mStatus;

	public StockPutThroughDealNoticeAdapter(Context context,
			ArrayList<DSO340020_LIST> data) {
		super(context, data);
		initialStatus();
	}

	/**
	 * With null data the list stays empty, so the click handler's bounds check ignores every
	 * content tap until resetStatusItemClick can size it.
	 */
	private void initialStatus() {
		mStatus = new ArrayList<Boolean>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Lookups, colours and listeners are done once per inflated view; a recycled view reuses
		// them through its tag.
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.stock_items, null);

			viewHolder.code = (TextView) convertView
					.findViewById(R.id.stock_items_tv_code);
			viewHolder.no = (TextView) convertView
					.findViewById(R.id.stock_items_tv_no);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.stock_items_tv_price);
			// The screen hides the header column over price and volume (stock_items_ll_price), so
			// the row hides its own price and volume column, the parent of tv_price.
			((View) viewHolder.price.getParent()).setVisibility(View.GONE);
			viewHolder.change = (TextView) convertView
					.findViewById(R.id.stock_items_tv_change);
			viewHolder.imageChange = (ImageView) convertView
					.findViewById(R.id.stock_items_imgChange);
			// The change image is shown on every row this adapter builds.
			viewHolder.imageChange.setVisibility(View.VISIBLE);
			viewHolder.advanceRate = (TextView) convertView
					.findViewById(R.id.stock_items_tv_advance_rate);
			viewHolder.changeRate = (TextView) convertView
					.findViewById(R.id.stock_items_tv_change_rate);
			viewHolder.advanceRange = (TextView) convertView
					.findViewById(R.id.stock_items_tv_advance_range);

			viewHolder.llContent = (LinearLayout) convertView
					.findViewById(R.id.stock_items_ll_content);
			// A new row starts with content shown and the bar hidden; the mStatus check below then
			// sets the bar for the bound position.
			viewHolder.llContent.setVisibility(View.VISIBLE);

			viewHolder.llButton = (LinearLayout) convertView
					.findViewById(R.id.stock_items_ll_button);
			viewHolder.llButton.setVisibility(View.GONE);

			viewHolder.btnCurrent = (Button) convertView
					.findViewById(R.id.stock_items_btn_current);
			viewHolder.btnCurrent.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_curent));

			viewHolder.btnBuy = (Button) convertView
					.findViewById(R.id.stock_items_btn_buy);
			viewHolder.btnBuy.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_buy));

			viewHolder.btnSell = (Button) convertView
					.findViewById(R.id.stock_items_btn_sell);
			viewHolder.btnSell.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_sell));

			viewHolder.btnInfo = (Button) convertView
					.findViewById(R.id.stock_items_btn_info);
			viewHolder.btnInfo.setBackgroundColor(mContext.getResources()
					.getColor(R.color.btn_item_info));

			// Each clickable gets its own listener instance, but all of them branch on the view
			// id, so one class serves the content area and all four buttons.
			viewHolder.llContent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are reset on every bind because a recycled view may now stand for another position,
		// and onClick reads the position only from these tags.
		viewHolder.llContent.setTag(Integer.valueOf(position));
		viewHolder.btnCurrent.setTag(Integer.valueOf(position));
		viewHolder.btnBuy.setTag(Integer.valueOf(position));
		viewHolder.btnSell.setTag(Integer.valueOf(position));
		viewHolder.btnInfo.setTag(Integer.valueOf(position));
		if (viewHolder.llButton != null) {
			// The bar is shown only when the flag is true and hidden otherwise. The size check
			// covers rows added after mStatus was filled.
			if (mStatus != null
					&& mStatus.size() > position
					&& mStatus.get(position) == true) {
				viewHolder.llButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.llButton.setVisibility(View.GONE);
			}
		}
		// Columns follow the screen's relabelled header: code = time, no = code, change = volume,
		// advance rate = price, advance range = cancel flag, change rate = confirm no. Empty
		// fields are cleared, so a reused view does not keep the text of its previous row.
		DSO340020_LIST object = (DSO340020_LIST) getItem(position);
		// A null item leaves the recycled row's previous texts in place; only the tags and bar
		// visibility are updated for it.
		if (object != null) {
			String time = object.time;
			if (!TextUtils.isEmpty(time)) {
				viewHolder.code.setText(time);
			} else {
				viewHolder.code.setText("");
			}
			String code = object.shortcode;
			if (!TextUtils.isEmpty(code)) {
				viewHolder.no.setText(code);
			} else {
				viewHolder.no.setText("");
			}
			String volume = Utils.formatStockVolume(object.volume);
			if (!TextUtils.isEmpty(volume)) {
				viewHolder.change.setText(volume);
				viewHolder.change.setTextColor(mContext.getResources().getColor(R.color.yellow));
			} else {
				viewHolder.change.setText("");
			}
			String price = Utils.roundNumber(String.valueOf(object.price));
			if (!TextUtils.isEmpty(price)) {
				viewHolder.advanceRate.setText(price);
				viewHolder.advanceRate.setTextColor(mContext.getResources().getColor(R.color.yellow));
			} else {
				viewHolder.advanceRate.setText("");
			}
			String flag = object.flag;
			if (!TextUtils.isEmpty(flag)) {
				viewHolder.advanceRange.setText(flag);
			} else {
				viewHolder.advanceRange.setText("");
			}
			// Unlike the other columns, this one is set without an empty check.
			viewHolder.changeRate.setText(String.valueOf(object.confirmno));
		}
		return convertView;
	}

	/**
	 * Holds the views of one row, kept as the row root's tag so recycled views skip findViewById.
	 */
	private class ViewHolder {
		private TextView code;
		private TextView no;
		private ImageView imageChange;
		private TextView price;
		private TextView change;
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

	/**
	 * Every view it is attached to carries an Integer position tag set in getView before it can be
	 * clicked.
	 */
	private class OnItemClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			int position = (Integer) v.getTag();
			Intent intent = null;
			switch (v.getId()) {
			case R.id.stock_items_ll_content:
				// The handler closes every other row, then flips this one. For example, with row 2
				// open, tapping row 4 closes 2 and opens 4, and tapping row 4 again closes it.
				// notifyDataSetChanged makes getView apply the new flags.
				if (mStatus != null && position >= 0 && position < mStatus.size()) {
					for (int i = 0; i < mStatus.size(); i++) {
						if (i != position) {
							mStatus.set(i, false);
						}
					}
					boolean isExpand = !mStatus.get(position);
					mStatus.set(position, isExpand);
					notifyDataSetChanged();
				}
				break;

			case R.id.stock_items_btn_current:
				// The quote button checks bounds and an empty code, so a stale tag or a missing
				// record does nothing.
				if (mData == null || position < 0 || position >= mData.size()) {
					return;
				}
				if (mData.get(position) != null
						&& !TextUtils.isEmpty(mData.get(position).shortcode)) {
					startCurrentPriceActivity(mContext,
							mData.get(position).shortcode);
				}
				break;
			// Buy and sell differ only in EX_TRADE_ORDER_TAB_SELECTED: 0 for buy, 1 for sell. The
			// code goes in the "current price code" extra. CLEAR_TOP makes the tab group recreate
			// an existing TradeOrderActivity, so it reads the new extras.
			case R.id.stock_items_btn_buy:
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intent.putExtra("current price code",
						mData.get(position).shortcode);
				// The tab is switched before the child starts. If the trade group has no instance
				// yet, the tab still switches but no order screen is opened.
				MainActivity.switchTab(2);
				TabGroupActivity parentActivity = MainTradeActivity
						.getInstant();
				if (parentActivity != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentActivity
							.startChildActivity(
									TradeOrderActivity.class.getSimpleName(),
									intent);
				}
				break;
			case R.id.stock_items_btn_sell:
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
				intent.putExtra("current price code",
						mData.get(position).shortcode);
				MainActivity.switchTab(2);
				parentActivity = MainTradeActivity
						.getInstant();
				if (parentActivity != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentActivity
							.startChildActivity(
									TradeOrderActivity.class.getSimpleName(),
									intent);
				}
				break;
			// The info screen opens as a child of the Market tab group under a fixed id. No tab
			// switch is made, so it shows only when that tab is the current one.
			case R.id.stock_items_btn_info:
				intent = new Intent(mContext, StockInfomationViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",
						mData.get(position).shortcode);
				MainMarketActivity.getInstant().startChildActivity(
						"StockInfomationViewActivity",
						intent);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Closes every row. If the list grew, the flags are rebuilt to the new size, e.g. 3 flags and
	 * 5 rows give 5 false flags. An empty flag list is regrown too, and surplus flags after a
	 * shrink are kept.
	 */
	public void resetStatusItemClick() {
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
