/*
 * Shows DSO340010_LIST records in the shared stock_items row layout, reusing each inflated row
 * through a ViewHolder stored as its tag. mStatus holds one open flag per row, and getView uses it
 * to show or hide the row's button bar (current, buy, sell, info). Every bind writes the row
 * position into the tag of each clickable view, and OnItemClickListener reads that tag back to
 * find the record. A tap on the content area sets one row's flag, clears the rest and calls
 * notifyDataSetChanged so the bars are redrawn. Buy and sell switch the main tab and open the
 * order screen in the trade tab group, and info opens the stock information screen in the market
 * tab group.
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

import com.lorvidor.Protocol.DSO.DSO340010_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockAdvertisementAnnouncementAdapter extends MTSAdapter<DSO340010_LIST> {

	/**
	 * One flag per row, matched to mData by index. The content-tap handler clears every other flag
	 * before it flips the tapped one, so after a tap at most one row is open.
	 */
	private ArrayList<Boolean> mStatus;

	public StockAdvertisementAnnouncementAdapter(Context context,
			ArrayList<DSO340010_LIST> data) {
		super(context, data);
		initialStatus();
	}

	/**
	 * Gives each record a false flag so every row starts closed. With null data the list stays
	 * empty, and getView's size check then keeps every bar hidden.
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
		ViewHolder viewHolder = null;
		// Views are looked up and listeners attached only when a row is first inflated; a recycled
		// row gets the same holder back from its tag. The bar starts GONE here, but the flag check
		// below sets its visibility again on every bind.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.stock_items, null);

			viewHolder.code = (TextView) convertView
					.findViewById(R.id.stock_items_tv_code);
			viewHolder.no = (TextView) convertView
					.findViewById(R.id.stock_items_tv_no);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.stock_items_tv_price);
			viewHolder.volume = (TextView) convertView
					.findViewById(R.id.stock_items_tv_volume);
			viewHolder.change = (TextView) convertView
					.findViewById(R.id.stock_items_tv_change);
			viewHolder.imageChange = (ImageView) convertView
					.findViewById(R.id.stock_items_imgChange);
			viewHolder.imageChange.setVisibility(View.VISIBLE);
			viewHolder.advanceRate = (TextView) convertView
					.findViewById(R.id.stock_items_tv_advance_rate);
			viewHolder.changeRate = (TextView) convertView
					.findViewById(R.id.stock_items_tv_change_rate);
			viewHolder.advanceRange = (TextView) convertView
					.findViewById(R.id.stock_items_tv_advance_range);

			viewHolder.llContent = (LinearLayout) convertView
					.findViewById(R.id.stock_items_ll_content);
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

			// Each view gets its own listener, and no listener stores a row; the row is read from
			// the view's tag at click time.
			viewHolder.llContent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags are rewritten on every bind, not only at inflation, because a recycled view can
		// show a different position than the one it was built for. A stale tag would make a tap
		// act on the wrong record.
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
		// Empty code, flag, time, side and contact fields clear their text; other empty fields
		// are skipped.
		DSO340010_LIST object = (DSO340010_LIST) getItem(position);
		if (object != null) {
			// Fields are placed into the stock layout's views in order, not by view name:
			// shortcode, flag, time (reformatted by Utils.formatyyyyMMddToyyyy_MM_dd), firm,
			// volume, side, price and contact.
			String code = object.shortcode;
			if (!TextUtils.isEmpty(code)) {
				viewHolder.code.setText(code);
			} else {
				viewHolder.code.setText("");
			}
			String name = object.flag;
			if (!TextUtils.isEmpty(name)) {
				viewHolder.no.setText(name);
			} else {
				viewHolder.no.setText("");
			}
			String bodan = object.time;
			if (!TextUtils.isEmpty(bodan)) {
				bodan = Utils.formatyyyyMMddToyyyy_MM_dd(bodan);
				viewHolder.price.setText(bodan);
			} else {
				viewHolder.price.setText("");
			}

			String status = String.valueOf(object.firm);
			if (!TextUtils.isEmpty(status)) {
				viewHolder.volume.setText(status);
			}
			// volume goes through String.valueOf, Integer.parseInt and Utils.formatStockVolume, so
			// its text must be a decimal int. The result is drawn in yellow.
			String time = String.valueOf(object.volume);
			if (!TextUtils.isEmpty(time)) {
				time = Utils.formatStockVolume(Integer.parseInt(time));
				viewHolder.change.setText(time);
				viewHolder.change.setTextColor(mContext.getResources().getColor(R.color.yellow));
			}

			String volume = object.side;
			if (!TextUtils.isEmpty(volume)) {
				viewHolder.advanceRate.setText(volume);
			} else {
				viewHolder.advanceRate.setText("");
			}
			// The second emptiness check covers Utils.roundNumber returning empty text, in which
			// case this view is not written.
			String takeborrow = String.valueOf(object.price);
			if (!TextUtils.isEmpty(takeborrow)) {
				takeborrow = Utils.roundNumber(takeborrow);
				if (!TextUtils.isEmpty(takeborrow)) {
					viewHolder.changeRate.setText(takeborrow);
					viewHolder.changeRate.setTextColor(mContext.getResources().getColor(R.color.yellow));
				}
			}

			String lender = object.contact;
			if (!TextUtils.isEmpty(lender)) {
				viewHolder.advanceRange.setText(lender);
			} else {
				viewHolder.advanceRange.setText("");
			}
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView code;
		private TextView no;
		private ImageView imageChange;
		private TextView price;
		private TextView volume;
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

	private class OnItemClickListener extends Activity implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			// The tag is the Integer set in getView, and unboxing it gives the index into both
			// mData and mStatus.
			int position = (Integer) v.getTag();
			Intent intent = null;
			switch (v.getId()) {
			// Example: flags [true,false,false] and a tap on row 2 clear row 0 and flip row 2,
			// giving [false,false,true]. A second tap on row 2 gives all false.
			case R.id.stock_items_ll_content:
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

			// Out-of-range tags and records with a blank shortcode do nothing, so
			// startCurrentPriceActivity only gets a non-empty code.
			case R.id.stock_items_btn_current:
				if (mData == null || position < 0 || position >= mData.size()) {
					return;
				}
				if (mData.get(position) != null
						&& !TextUtils.isEmpty(mData.get(position).shortcode)) {
					startCurrentPriceActivity(mContext,
							mData.get(position).shortcode);
				}
				break;
			// Puts tab value 0 under EX_TRADE_ORDER_TAB_SELECTED and the row's shortcode under
			// "current price code". The order screen uses these to open on the matching side for
			// that stock.
			case R.id.stock_items_btn_buy:
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intent.putExtra("current price code",
						mData.get(position).shortcode);
				// The main tab switches to index 2 first. The order screen is started only if
				// MainTradeActivity.getInstant() returns a group; otherwise only the tab changes.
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
			// Same flow as buy, except the tab value is 1.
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
			// Passes the row's shortcode under EX_MARKET_INFO_DETAIL_CODE and starts the info
			// screen as a child of the market tab group. Unlike buy and sell, it does not switch
			// the main tab.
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
	 * 5 rows give 5 false flags. Surplus flags after a shrink are kept.
	 */
	public void resetStatusItemClick() {
		// Does nothing when either list is null.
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
