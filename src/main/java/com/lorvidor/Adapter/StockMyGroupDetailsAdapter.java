/*
 * Binds the stocks of one group (DSO100012_LIST rows) into a list; MTSAdapter supplies mData,
 * mContext and mInflater. Each row shows code, last price, change, rate and volume, coloured by
 * the sign of change. Tapping a row body toggles its button bar (current, buy, sell, info), and
 * mStatus keeps at most one bar open. setData swaps the data and can name one symbol whose row
 * flashes white on its next bind. In edit mode, volume gives way to an edit area whose icon
 * toggles a delete button that calls StockGroupDetailsActivity.instance.deleteStock.
 */
package com.lorvidor.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO100012_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainStockActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockGroupDetailsActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockMyGroupDetailsAdapter extends MTSAdapter<DSO100012_LIST> {
	/**
	 * Set only in initialStatus, so edit mode is fixed when the adapter is built.
	 */
	private boolean checkStatus = false;
	/**
	 * Flags are indexed by row position, not by symbol, so after the data changes an open flag
	 * stays with whichever stock now sits at that position.
	 */
	private ArrayList<Boolean> mStatus;
	/**
	 * Written by each button click just before that click uses it; it holds nothing between
	 * clicks.
	 */
	private String sym = null;
	/**
	 * The symbol to flash. getView clears it on the first row whose code matches, so it flashes
	 * once; setData(pData) also clears it.
	 */
	private String changedSym = null;

	public StockMyGroupDetailsAdapter(Context pContext, ArrayList<DSO100012_LIST> data, boolean checkStatus) {
		super(pContext, data);
		// mData is read here, so the flags are sized from what the superclass constructor stored.
		initialStatus(checkStatus);
	}

	/**
	 * 初始化每個股票的狀態
	 */

	private void initialStatus(boolean checkStatus) {
		// Holds one expanded flag per row, all false at first. It is built here and grown by
		// setData, so mStatus can be longer than mData, and readers check its size first.
		this.checkStatus = checkStatus;
		this.mStatus = new ArrayList<Boolean>();
		if (this.mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}

	/**
	 * Replaces the rows and adds false flags up to the new size; it does not call
	 * notifyDataSetChanged, so the caller must do that for rows to rebind.
	 */
	public void setData(ArrayList<DSO100012_LIST> pData) {
		this.mData = pData;
		while (pData != null && mStatus.size() < pData.size()) mStatus.add(false);
		this.changedSym = null;
	}

	/**
	 * Same as setData(pData), but also names the symbol to flash; setData(list, "ABC") flashes the
	 * row whose code, cut at the first space, is "ABC".
	 */
	public void setData(ArrayList<DSO100012_LIST> pData, String changedSym) {
		this.mData = pData;
		while (pData != null && mStatus.size() < pData.size()) mStatus.add(false);
		this.changedSym = changedSym;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.stock_group_details_items,
					parent, false);
			viewHolder = new ViewHolder();
			viewHolder.layoutStockIteams = (LinearLayout) convertView
					.findViewById(R.id.stock_my_group_details_items_layout_stock_items);
			viewHolder.imgFillBackground = (ImageView) convertView
					.findViewById(R.id.img_fill_stock_group_item);
			viewHolder.tvCode = (TextView) convertView
					.findViewById(R.id.stock_my_group_details_txt_name_stock);
			viewHolder.tvLast = (TextView) convertView
					.findViewById(R.id.tv_last_market_board_item);
			viewHolder.tvChange = (TextView) convertView
					.findViewById(R.id.tv_change_market_board_item);
			viewHolder.imgChange = (ImageView) convertView
					.findViewById(R.id.imv_change_board_item);
			viewHolder.tvRate = (TextView) convertView
					.findViewById(R.id.tv_change_rate_market_board_item);
			viewHolder.imgRate = (ImageView) convertView
					.findViewById(R.id.imv_change_rate_board_item);
			viewHolder.Volume = (TextView) convertView
					.findViewById(R.id.tv_volume_market_board_item);
			viewHolder.leftBracket = (TextView) convertView
					.findViewById(R.id.left_bracket_change_rate_market_board_item);
			viewHolder.rightBracket = (TextView) convertView
					.findViewById(R.id.right_bracket_change_rate_market_board_item);
			viewHolder.layoutEditStock = (RelativeLayout) convertView
					.findViewById(R.id.stock_my_group_details_items_layout_edit_stock);
			viewHolder.txtTemp = (TextView) convertView
					.findViewById(R.id.stock_my_group_details_items_text_temp);
			viewHolder.imgEditStock = (ImageButton) convertView
					.findViewById(R.id.stock_my_group_details_items_img_delete);
			viewHolder.layoutDeleteGroup = (LinearLayout) convertView
					.findViewById(R.id.stock_my_group_details_items_layout_delete_stock);
			viewHolder.btnDeleteStock = (Button) convertView
					.findViewById(R.id.stock_my_group_details_items_btn_delete);
			viewHolder.llContent = (LinearLayout) convertView
					.findViewById(R.id.stock_my_group_details_items_layout);
			viewHolder.llContent.setVisibility(View.VISIBLE);
			viewHolder.llButton = (LinearLayout) convertView
					.findViewById(R.id.stock_items_ll_button);
			// The bar starts hidden here; the binding below then sets it from mStatus.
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

			// Each view gets its own OnItemClickListener, which branches on the view id and reads
			// the row position from the tag set during binding.
			viewHolder.llContent
					.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent
					.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Tags are refreshed on every bind because a recycled view moves to a new position;
		// without this a click would act on the stock the view showed before.
		viewHolder.llContent.setTag(position);
		viewHolder.btnCurrent.setTag(position);
		viewHolder.btnBuy.setTag(position);
		viewHolder.btnSell.setTag(position);
		viewHolder.btnInfo.setTag(position);

		// 設定個別股票的show状态
		if (viewHolder.llButton != null) {
			// mStatus decides, and a position beyond the end of mStatus stays hidden.
			if (mStatus != null && mStatus.size() > position) {
				if (mStatus.get(position)) {
					viewHolder.llButton.setVisibility(View.VISIBLE);
				} else {
					viewHolder.llButton.setVisibility(View.GONE);
				}
			} else {
				viewHolder.llButton.setVisibility(View.GONE);
			}
		}

		// 更新资料的闪烁效果
		if ((changedSym != null)
				&& returnStock(mData.get(position).sname).equals(changedSym)) {
			// Cleared before animating, so a later rebind of the same row does not start the flash
			// again.
			changedSym = null;
			Animation animation = AnimationUtils.loadAnimation(mContext,
					R.anim.board_item_fadeout);
			animation
					.setAnimationListener(new MyAnimationListener(
							viewHolder.imgFillBackground));
			// Starts white; MyAnimationListener sets the background back to transparent when the
			// fade ends.
			viewHolder.imgFillBackground.setBackgroundColor(mContext
					.getResources().getColor(R.color.white));
			viewHolder.imgFillBackground.startAnimation(animation);
		} else {
			// Rows that are not flashing are set to transparent, so a recycled view never keeps a
			// white background.
			viewHolder.imgFillBackground.setBackgroundColor(mContext
					.getResources().getColor(R.color.transparent));
		}

		// 开始赋值
		String sname = mData.get(position).sname;
		viewHolder.tvCode.setText(returnStock(sname));
		// The int sign of change picks the colours and arrow below; the rate and volume fields are
		// passed through Double.valueOf and Long.valueOf before formatting.
		int change = mData.get(position).change.getValue();
		viewHolder.tvLast.setText(Utils.formatStockVolume(mData.get(position).last.getValue()));
		viewHolder.tvChange.setText(String.valueOf(change));
		viewHolder.tvRate.setText(Utils.formatPriceRate(Double.valueOf(mData
				.get(position).rate)));
		viewHolder.Volume.setText(Utils.formatStockVolume(Long
				.valueOf(mData.get(position).volume)));

		// 设定涨跌颜色与箭头
		if (change < 0) {
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(
					R.color.kPriceDowncColor));
			viewHolder.tvRate.setTextColor(mContext.getResources().getColor(
					R.color.kPriceDowncColor));
			viewHolder.rightBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceDowncColor));
			viewHolder.leftBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceDowncColor));
			viewHolder.imgChange.setVisibility(View.VISIBLE);
			viewHolder.imgRate.setVisibility(View.GONE);
			viewHolder.imgChange.setImageResource(R.drawable.red_arrow);
			viewHolder.imgRate.setImageResource(R.drawable.red_arrow);
		} else if (change > 0) {
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(
					R.color.kPriceUpColor));
			viewHolder.tvRate.setTextColor(mContext.getResources().getColor(
					R.color.kPriceUpColor));
			viewHolder.rightBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceUpColor));
			viewHolder.leftBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceUpColor));
			viewHolder.imgChange.setVisibility(View.VISIBLE);
			viewHolder.imgRate.setVisibility(View.GONE);
			viewHolder.imgChange.setImageResource(R.drawable.green_arrow);
			viewHolder.imgRate.setImageResource(R.drawable.green_arrow);
		} else if (change == 0) {
			viewHolder.tvChange.setTextColor(mContext.getResources().getColor(
					R.color.kPriceNocColor));
			viewHolder.tvRate.setTextColor(mContext.getResources().getColor(
					R.color.kPriceNocColor));
			viewHolder.leftBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceNocColor));
			viewHolder.rightBracket.setTextColor(mContext.getResources()
					.getColor(R.color.kPriceNocColor));
			viewHolder.imgChange.setVisibility(View.GONE);
			viewHolder.imgRate.setVisibility(View.GONE);
		}

		// Edit mode shows txtTemp and the edit area in place of the volume column.
		if (checkStatus) {
			// 设置编辑
			viewHolder.txtTemp.setVisibility(View.VISIBLE);
			viewHolder.Volume.setVisibility(View.GONE);
			viewHolder.layoutEditStock.setVisibility(View.VISIBLE);
		} else {
			viewHolder.txtTemp.setVisibility(View.GONE);
			viewHolder.Volume.setVisibility(View.VISIBLE);
			viewHolder.layoutEditStock.setVisibility(View.GONE);
		}

		// A final copy of the holder for the anonymous listener below.
		final ViewHolder editHolder = viewHolder;
		// Toggles the delete button and swaps the icon; this open state lives only in the view.
		viewHolder.imgEditStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (editHolder.layoutDeleteGroup.getVisibility() == View.GONE) {
					editHolder.layoutDeleteGroup.setVisibility(View.VISIBLE);
					editHolder.imgEditStock
							.setBackgroundResource(R.drawable.ico_subactive);
				} else {
					editHolder.layoutDeleteGroup.setVisibility(View.GONE);
					editHolder.imgEditStock
							.setBackgroundResource(R.drawable.ico_sub_selected);
				}
			}
		});

		viewHolder.btnDeleteStock.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Deletes by list position through the static activity instance.
				StockGroupDetailsActivity.instance.deleteStock(position);
			}
		});

		return convertView;
	}

	/**
	 * 將表格上的品名轉換成以股票代號的格式
	 */
	private String returnStock(String symbol) {
		symbol = symbol.trim();
		int i = symbol.indexOf(" ");
		if (i != -1) {
			symbol = symbol.substring(0, i);
		}
		return symbol;
	}

	private class OnItemClickListener extends Activity implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			if (v == null)
				return;
			// Every view this listener is attached to has its position tag set in getView.
			int pos = (Integer) v.getTag();
			Intent intent = null;
			switch (v.getId()) {
			case R.id.stock_my_group_details_items_layout:
				// Ignores positions outside the flags, which can happen if the view was tagged
				// before the data changed.
				if (mStatus == null || pos < 0 || pos >= mStatus.size()) {
					return;
				}
				// 仅仅状态可视为true
				for (int i = 0; i < mStatus.size(); i++) {
					if (i != pos) {
						mStatus.set(i, false);
					}
				}
				boolean new_status = !mStatus.get(pos); // change status
				mStatus.set(pos, new_status);
				notifyDataSetChanged();
				break;
			case R.id.stock_items_btn_current:
				sym = mData.get(pos).sname;
				if (mData == null || pos < 0 || pos >= mData.size()) {
					return;
				}

				// Opens the current-price screen only for a non-empty name, passing its first
				// word.
				if (mData.get(pos) != null && !TextUtils.isEmpty(sym)) {
					startCurrentPriceActivity(mContext,
							returnStock(sym));
				}
				break;
			case R.id.stock_items_btn_buy:
				sym = mData.get(pos).sname;
				// Buy and sell build the same intent and differ only in the selected tab, 0 for
				// buy and 1 for sell.
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intent.putExtra("current price code", returnStock(sym));
				// The main tab switches before the trade instance is checked, so it changes even
				// when no trade child is started.
				MainActivity.switchTab(2);
				TabGroupActivity parentActivity = MainTradeActivity.getInstant();
				if (parentActivity != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent);
				}
				break;
			case R.id.stock_items_btn_sell:
				sym = mData.get(pos).sname;
				intent = new Intent(mContext, TradeOrderActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
				intent.putExtra("current price code", returnStock(sym));
				MainActivity.switchTab(2);
				parentActivity = MainTradeActivity.getInstant();
				if (parentActivity != null) {
					MainTradeActivity.getInstant().initActivities(3);
					parentActivity.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent);
				}
				break;
			case R.id.stock_items_btn_info:
				sym = mData.get(pos).sname;
				intent = new Intent(mContext, StockInfomationViewActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				// The code here is the text before the first "/", trimmed, not returnStock's first
				// word; "ABC Corp/X" gives "ABC Corp".
				String symbol = mData.get(pos).sname.split("/")[0].trim();
				intent.putExtra("EX_MARKET_INFO_DETAIL_CODE", symbol);
				MainStockActivity.getInstant().startChildActivity("StockInfomationViewActivity", intent);
				break;
			}
		}
	}

	class ViewHolder {
		private LinearLayout llContent;
		private LinearLayout llButton;
		private Button btnBuy;
		private Button btnSell;
		private Button btnCurrent;
		private Button btnInfo;
		public TextView tvCode;
		public TextView tvLast;
		public TextView tvChange;
		public ImageView imgChange;
		public TextView tvRate;
		public ImageView imgRate;
		public TextView Volume;
		private LinearLayout layoutStockIteams;
		private TextView leftBracket;
		private TextView rightBracket;
		public ImageView imgFillBackground;

		private RelativeLayout layoutEditStock;
		private LinearLayout layoutDeleteGroup;
		private ImageButton imgEditStock;
		private Button btnDeleteStock;
		private TextView txtTemp;
	}

	/**
	 * The fade animation does not clear the colour itself; only onAnimationEnd returns the flash
	 * background to transparent.
	 */
	class MyAnimationListener implements Animation.AnimationListener {
		private ImageView imgFillBackground;

		public MyAnimationListener(ImageView imgFillBackground) {
			this.imgFillBackground = imgFillBackground;
		}

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}

	}

}
