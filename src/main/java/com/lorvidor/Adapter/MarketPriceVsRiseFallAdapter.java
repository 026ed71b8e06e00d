/*
 * Shows rise-and-fall price rows, each with a content area and a hidden bar of current, buy, sell
 * and info buttons. The mStatus flags, indexed by row position, record which row's bar is open.
 * Tapping a row's content closes every other bar, toggles its own and redraws the list. getView
 * tags each clickable view with its position so the shared click handler can find the row. Buy and
 * sell switch the main tab and open the trade order screen in the trade tab group with a side
 * preselected; info opens the stock information screen in the market tab group.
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

import com.lorvidor.Protocol.DSO.DSO310070_LIST;
import com.lorvidor.Util.Utils;
import com.lorvidor.activity.MainActivity;
import com.lorvidor.activity.MainMarketActivity;
import com.lorvidor.activity.MainTradeActivity;
import com.lorvidor.activity.StockInfomationViewActivity;
import com.lorvidor.activity.TabGroupActivity;
import com.lorvidor.activity.TradeOrderActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

/*
 * This adapter giving data to Market => Price Vs.Rise & Fall
 */
public class MarketPriceVsRiseFallAdapter extends MTSAdapter<DSO310070_LIST>{

	/**
	 * One flag per row position, true while that row's button bar is shown; a content tap leaves
	 * at most one flag true.
	 */
	private ArrayList<Boolean> mStatus;

	public MarketPriceVsRiseFallAdapter(Context context , ArrayList<DSO310070_LIST> listData) {
		super(context, listData);
		// initialStatus reads mData, so it can only run once the base constructor has been called.
		initialStatus();
	}

	private void initialStatus() {
		// Builds one false flag per row, so every bar starts closed; with null data the list stays
		// empty and no row shows a bar until resetStatusItemClick sizes it.
		mStatus = new ArrayList<Boolean>();
		if (mData != null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}
		}
	}

	/**
	 * Only the rows are replaced; mStatus keeps its old size and values, so a stale flag can open
	 * a bar on a new row until resetStatusItemClick runs.
	 */
	public void setData(ArrayList<DSO310070_LIST> mData) {
		this.mData = mData;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Views and listeners are set up only when a view is first inflated; recycled views reuse
		// them through the ViewHolder tag, and the listeners read the row from view tags rather
		// than holding it.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.market_price_vs_rise_fall_list_item,parent,false);
			holder = new ViewHolder();
			holder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_price_vs_rise_fall_list_item);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_market_price_vs_rise_fall_list_item);
			holder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_market_price_vs_rise_fall_list_item);
			holder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_market_price_vs_rise_fall_list_item);
			holder.tvChangeRate = (TextView) convertView.findViewById(R.id.tv_change_rate_market_price_vs_rise_fall_list_item);
			holder.tvNo = (TextView) convertView.findViewById(R.id.tv_no_market_price_vs_rise_fall_list_item);
			holder.tvOpen = (TextView) convertView.findViewById(R.id.tv_open_market_price_vs_rise_fall_list_item);
			holder.tvPrevClose = (TextView) convertView.findViewById(R.id.tv_prev_close_market_price_vs_rise_fall_list_item);
			holder.tvChangeFull = (TextView) convertView.findViewById(R.id.tv_change_full_market_price_vs_rise_fall_list_item);

			holder.llContent = (LinearLayout)convertView.findViewById(R.id.stock_items_ll_content);
			// A freshly inflated row starts with its content visible and its button bar hidden;
			// the flag check below decides the bar on every bind.
			holder.llContent.setVisibility(View.VISIBLE);
			// llButton show button(btnCurrent,btnBuy,btnSell,btnInfo)
			holder.llButton = (LinearLayout)convertView.findViewById(R.id.stock_items_ll_button);
			holder.llButton.setVisibility(View.GONE);
			holder.btnCurrent = (Button)convertView.findViewById(R.id.stock_items_btn_current);
			holder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
			holder.btnBuy = (Button)convertView.findViewById(R.id.stock_items_btn_buy);
			holder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			holder.btnSell = (Button)convertView.findViewById(R.id.stock_items_btn_sell);
			holder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			holder.btnInfo = (Button)convertView.findViewById(R.id.stock_items_btn_info);
			holder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));
			
			// All five clickable views dispatch through OnItemClickListener.onClick, which
			// branches on the clicked view's id.
			holder.llContent.setOnClickListener(new OnItemClickListener());
			
			holder.btnCurrent.setOnClickListener(new OnItemClickListener());
			holder.btnBuy.setOnClickListener(new OnItemClickListener());
			holder.btnSell.setOnClickListener(new OnItemClickListener());
			holder.btnInfo.setOnClickListener(new OnItemClickListener());		
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) (convertView.getTag());
		}
		
		// Set data position to Click Item
		holder.llContent.setTag(position);
		// Tags are rewritten on every bind because a recycled view may have shown another
		// position; onClick reads the row only from these tags.
		holder.btnCurrent.setTag(position);
		holder.btnBuy.setTag(position);
		holder.btnSell.setTag(position);		
		holder.btnInfo.setTag(position);
		
		// A position with no status entry shows no buttons. The row is shown only when its status
		// is true.
		if(holder.llButton!=null){
			if (mStatus != null && mStatus.size() > position && mStatus.get(position))
				holder.llButton.setVisibility(View.VISIBLE);
			else
				holder.llButton.setVisibility(View.GONE);
		}
		
		/*Bind item data*/
		holder.tvCode.setText(mData.get(position).stkcode);
		// Price and change are read through getValue on their wrapped values, while open, prevlast
		// and ochange are passed to the formatter directly.
		holder.tvPrice.setText(Utils.formatStockVolume((mData.get(position).last.getValue())));
		holder.tvChange.setText(Utils.formatStockVolume(mData.get(position).change.getValue()));
		holder.tvChangeRate.setText(Utils.formatPriceRate(mData.get(position).changerate));
		holder.tvNo.setText(String.valueOf(mData.get(position).seq));
		holder.tvOpen.setText(Utils.formatStockVolume(mData.get(position).open));
		holder.tvPrevClose.setText(Utils.formatStockVolume(mData.get(position).prevlast));
		holder.tvChangeFull.setText(Utils.formatStockVolume(mData.get(position).ochange));
		/*Change color of data*/
		int changePrice =mData.get(position).change.getValue();
		if(changePrice<0){
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.red_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
			holder.tvChangeFull.setTextColor(mContext.getResources().getColor(R.color.kPriceDowncColor));
		}
		else if(changePrice>0){
			holder.imgChange.setVisibility(View.VISIBLE);
			holder.imgChange.setImageResource(R.drawable.green_arrow);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
			holder.tvChangeFull.setTextColor(mContext.getResources().getColor(R.color.kPriceUpColor));
		}
		else{
			// On zero change the arrow must be hidden, because a recycled view may still show an
			// arrow from an earlier row.
			holder.imgChange.setVisibility(View.GONE);
			holder.tvChange.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
			holder.tvChangeRate.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
			holder.tvChangeFull.setTextColor(mContext.getResources().getColor(R.color.kPriceNocColor));
		}
		return convertView;
	}

	/**
	 * Holds the views found once at inflate time, stored as the row view's tag.
	 */
	class ViewHolder {
		public TextView tvCode, tvPrice, tvChange, tvChangeRate, tvNo, tvOpen, tvPrevClose, tvChangeFull;
		public ImageView imgChange;
		private LinearLayout llButton;
		private LinearLayout llContent;
		private Button btnCurrent;//Current Price
		private Button btnBuy;
		private Button btnSell;
		private Button btnInfo;
	}

	/**
	 * <p>Description : Handler Action Button Clicked</p>
	 *
	 */
	private class OnItemClickListener extends Activity implements View.OnClickListener {
		
		/**
		 * Reads the row position from the clicked view's tag, then acts by view id; content taps
		 * toggle bars, the buttons open screens for that row's stock code.
		 */
		@Override
		public void onClick(View v) {
			
			if(v==null){
				return;
			}
			
			// The tag is the Integer set in getView; a view whose tag was never set would fail
			// this cast.
			final int position =(Integer)v.getTag();
			switch (v.getId()) {
			case R.id.stock_items_ll_content:
				// Clears every other flag and toggles this one, e.g. [true,false,false] and a tap
				// on row 2 gives [false,false,true]; a second tap on row 2 gives all false.
				// notifyDataSetChanged makes getView apply the new flags.
				if(mStatus !=null && position >=0 && position<mStatus.size()){
					for (int i = 0; i < mStatus.size(); i++) {
						if (i == position) continue;
						mStatus.set(i, false);
					}
					boolean flag = !mStatus.get(position);
					mStatus.set(position, flag);
					notifyDataSetChanged();
				}
				break;
			case R.id.stock_items_btn_current:
				// Opens the current price screen only for an in-range row with a non-empty stock
				// code; an in-range row with no code does nothing.
				if(mData != null && position >= 0 && position < mData.size()){
					if(mData.get(position) != null && !TextUtils.isEmpty(mData.get(position).stkcode)){
						startCurrentPriceActivity(mContext, mData.get(position).stkcode);
					}						
				}else{
					return;
				}
				break;
			case R.id.stock_items_btn_buy:
				// Buy passes tab 0 and the row's code, switches the main tab to index 2, then,
				// only if the trade tab group exists, reinitialises it and starts the order screen
				// as its child; otherwise only the tab changes.
				Intent intentBuy = new Intent(mContext,TradeOrderActivity.class);
				intentBuy.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentBuy.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 0);
				intentBuy.putExtra("current price code", mData.get(position).stkcode);
				MainActivity.switchTab(2);
				TabGroupActivity tabGroupB = (TabGroupActivity) MainTradeActivity.getInstant();
				if (tabGroupB != null) {
					MainTradeActivity.getInstant().initActivities(3);
					
					tabGroupB.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentBuy);
				}
				break;
			case R.id.stock_items_btn_sell:
				// Same flow as buy, but the order screen opens on tab 1 for selling.
				Intent intentSell = new Intent(mContext,TradeOrderActivity.class);
				intentSell.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentSell.putExtra("EX_TRADE_ORDER_TAB_SELECTED", 1);
				intentSell.putExtra("current price code", mData.get(position).stkcode);
				MainActivity.switchTab(2);
				TabGroupActivity tabGroupS = (TabGroupActivity) MainTradeActivity.getInstant();
				if (tabGroupS != null) {
					MainTradeActivity.getInstant().initActivities(3);
					
					tabGroupS.startChildActivity(TradeOrderActivity.class.getSimpleName(), intentSell);
				}
				break;
			case R.id.stock_items_btn_info:
				// The stock code travels under EX_MARKET_INFO_DETAIL_CODE, and the screen starts
				// as a child of the market tab group under its class name.
				Intent intentInfo = new Intent(mContext,StockInfomationViewActivity.class);
				intentInfo.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intentInfo.putExtra("EX_MARKET_INFO_DETAIL_CODE", mData.get(position).stkcode);
				MainMarketActivity.getInstant().startChildActivity("StockInfomationViewActivity", intentInfo);
				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Rebuilds the list when the status list is shorter than the data. Otherwise
	 * existing entries are cleared in place, so surplus entries are
	 * kept.
	 */
	public void resetStatusItemClick() {
		if (mStatus != null && mData != null) {
			// Example: 3 flags and 5 rows rebuild 5 false flags; 5 flags and 3 rows clear all 5 in
			// place.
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
