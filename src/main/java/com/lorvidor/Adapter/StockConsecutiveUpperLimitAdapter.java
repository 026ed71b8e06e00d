/*
 * Shows DSO310030_LIST records in the shared stock_items row layout, with rows numbered from an
 * offset mSeq that setSeq can change. Rows are reused through a ViewHolder in the row's tag, and
 * every bind writes the row position into each clickable view's tag for OnItemClickListener to
 * read. mStatus keeps one open flag per row and decides whether the button bar is visible; a
 * content tap flips one row, closes the others and calls notifyDataSetChanged. The sign of the
 * change value picks a red arrow, a green arrow or no arrow, and getColorFromValue picks the text
 * color for change and change rate. Buy, sell and info open the order and info screens in the
 * trade and market tab groups.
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

import com.lorvidor.Protocol.DSO.DSO310030_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockConsecutiveUpperLimitAdapter extends MTSAdapter<DSO310030_LIST> {

	/**
	 * Offset added to the displayed row number, so numbering can continue across pages. e.g. mSeq
	 * 20 makes position 0 show "21".
	 */
	private int mSeq;
	/**
	 * One flag per row, matched to mData by index. The content-tap handler leaves at most one flag
	 * true.
	 */
	private ArrayList<Boolean> mStatus;

	public StockConsecutiveUpperLimitAdapter(Context context,
			ArrayList<DSO310030_LIST> data, int seq) {
		super(context, data);
		mSeq = seq;
		initialStatus();
	}

	/**
	 * Gives each record a false flag. With null data the list stays empty, and getView then hides
	 * every bar.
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
	 * Only stores the offset; row numbers change the next time rows are bound, such as after
	 * notifyDataSetChanged.
	 */
	public void setSeq(int seq) {
		mSeq = seq;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Views are looked up and listeners attached once per inflated row; recycled rows get the
		// holder back from the tag. The bar's starting GONE state is set again by the flag check
		// on every bind.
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
			// Separate listener per view, with no stored row; the target row comes from the view's
			// tag when clicked.
			viewHolder.llContent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Rewritten on every bind because a recycled view can show a different position; a stale
		// tag would act on the wrong record.
		viewHolder.llContent.setTag(Integer.valueOf(position));
		viewHolder.btnCurrent.setTag(Integer.valueOf(position));
		viewHolder.btnBuy.setTag(Integer.valueOf(position));
		viewHolder.btnSell.setTag(Integer.valueOf(position));
		viewHolder.btnInfo.setTag(Integer.valueOf(position));
		if (viewHolder.llButton != null) {
			// The bar is shown exactly when the flag is true. The size check covers rows added
			// after mStatus was filled.
			if (mStatus != null
					&& mStatus.size() > position
					&& mStatus.get(position) == true) {
				viewHolder.llButton.setVisibility(View.VISIBLE);
			} else {
				viewHolder.llButton.setVisibility(View.GONE);
			}
		}
		DSO310030_LIST object = (DSO310030_LIST) getItem(position);
		if (object != null) {
			String objectCode = object.getStkCode();
			if (!TextUtils.isEmpty(objectCode)) {
				viewHolder.code.setText(objectCode);
				viewHolder.code.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			// Set on every bind, whatever the record holds. e.g. mSeq 40 and position 2 give "43".
			viewHolder.no.setText(String.valueOf(mSeq + position + 1));
			viewHolder.no.setTextColor(mContext.getResources().getColor(R.color.white));
			// last and volume are parsed with Long.parseLong before Utils.formatStockVolume, so
			// their text must be a whole decimal number.
			String objectLast = object.getLast();
			if (!TextUtils.isEmpty(objectLast)) {
				viewHolder.price.setText(Utils
						.formatStockVolume(Long.parseLong(objectLast)));
				viewHolder.price.setTextColor(mContext.getResources().getColor(R.color.white));
			}

			String objectTotalVolume = object.getVolume();
			if (!TextUtils.isEmpty(objectTotalVolume)) {
				viewHolder.volume.setText(Utils
						.formatStockVolume(Long.parseLong(objectTotalVolume)));
				viewHolder.volume.setTextColor(mContext.getResources().getColor(R.color.white));
			}
			
			// The sign check uses Float.parseFloat: "-150" gives red_arrow, "150" gives
			// green_arrow and "0" hides the arrow. The text is then parsed as a long, so the value
			// must also be a whole number.
			String objectChange = object.getChange();
			if (!TextUtils.isEmpty(objectChange)) {
				if (Float.parseFloat(objectChange) < 0) {
					viewHolder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.red_arrow));
					viewHolder.imageChange.setVisibility(View.VISIBLE);
				} else if (Float.parseFloat(objectChange) > 0) {
					viewHolder.imageChange.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.green_arrow));
					viewHolder.imageChange.setVisibility(View.VISIBLE);
				} else {
					viewHolder.imageChange.setVisibility(View.GONE);
				}
				viewHolder.change.setText(Utils.formatStockVolume(Long
						.parseLong(objectChange)));
				viewHolder.change.setTextColor(getColorFromValue(mContext,objectChange));
			}

			// The rounded text from Utils.roundNumber gets a "%" suffix and is written only when
			// that text is non-empty.
			String objectTurnOverrate = object.getTurnOverrate();
			if (!TextUtils.isEmpty(objectTurnOverrate)) {
				objectTurnOverrate = Utils.roundNumber(objectTurnOverrate);
				if (!TextUtils.isEmpty(objectTurnOverrate)) {
					viewHolder.advanceRate.setText(objectTurnOverrate + "%");
					viewHolder.advanceRate.setTextColor(mContext.getResources().getColor(R.color.white));
				}
			}
			
			// The color comes from the unrounded value, before Utils.roundNumber runs, and the
			// rounded text gets a "%" suffix.
			String objectChangeRate = object.getChangeRate();
			if (!TextUtils.isEmpty(objectChangeRate)) {
				viewHolder.changeRate.setTextColor(getColorFromValue(mContext,objectChangeRate));
				objectChangeRate = Utils.roundNumber(objectChangeRate);
				if (!TextUtils.isEmpty(objectChangeRate)) {
					viewHolder.changeRate.setText(objectChangeRate + "%");
				}
			}

			// Cntdays text is passed through Utils.formatyyyyMMddToyyyy_MM_dd and drawn in white.
			String objectCntdays = object.getCntdays();
			if (!TextUtils.isEmpty(objectCntdays)) {
				if (!TextUtils.isEmpty(objectCntdays)) {
					objectCntdays= Utils.formatyyyyMMddToyyyy_MM_dd(objectCntdays);
					viewHolder.advanceRange.setText(objectCntdays);
					viewHolder.advanceRange.setTextColor(mContext.getResources().getColor(R.color.white));
				} 
			}
		}
		return convertView;
	}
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

	private class OnItemClickListener extends Activity implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (v == null) {
				return;
			}
			// The Integer tag from getView gives the index into mData and mStatus.
			int position = (Integer) v.getTag();
			Intent intent = null;
			switch (v.getId()) {
			// Example: flags [false,true,false] and a tap on row 0 give [true,false,false]; a
			// second tap on row 0 gives all false. notifyDataSetChanged then rebinds rows so their
			// bars match the flags.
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

			// Out-of-range tags and records with a blank stock code do nothing before
			// startCurrentPriceActivity is called.
			case R.id.stock_items_btn_current:
				if (mData == null || position < 0 || position >= mData.size()) {
					return;
				}
				if (mData.get(position) != null
						&& !TextUtils.isEmpty(mData.get(position).getStkCode())) {
					startCurrentPriceActivity(mContext,
							mData.get(position).getStkCode());
				}
				break;
			// Tab value 0 under EX_TRADE_ORDER_TAB_SELECTED, with the stock code under "current
			// price code" for the order screen.
			case R.id.stock_items_btn_buy:
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(
						"EX_TRADE_ORDER_TAB_SELECTED",
						0);
				intent.putExtra("current price code",
						mData.get(position).getStkCode());
				// Switches the main tab to index 2 first. The child screen starts only when the
				// trade tab group instance exists.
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
			// Same flow as buy, but the tab value is 1.
			case R.id.stock_items_btn_sell:
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(
						"EX_TRADE_ORDER_TAB_SELECTED",
						1);
				intent.putExtra("current price code",
						mData.get(position).getStkCode());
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
			// Starts the info screen in the market tab group with the stock code under
			// EX_MARKET_INFO_DETAIL_CODE, without switching the main tab.
			case R.id.stock_items_btn_info:
				intent = new Intent(mContext, StockInfomationViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",
						mData.get(position).getStkCode());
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
	 * Closes every row. If the data grew, the flags are rebuilt to its size, e.g. 2 flags and 4
	 * rows give 4 false flags. An empty flag list is rebuilt the same way.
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
