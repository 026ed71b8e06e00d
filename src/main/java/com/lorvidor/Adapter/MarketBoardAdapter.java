/*
 * Renders a stock board list where each row shows code, last price, change, rate and volume, and
 * can open a strip of four action buttons. A per-row boolean list, mStatus, records which row's
 * strip is open. Tapping a row's content toggles that row, closes every other row, then redraws
 * the list. setData can carry a symbol whose row flashes white and fades back to transparent the
 * next time it is bound. The buttons open the current price screen, buy or sell order entry in the
 * trade tab, or stock information in the market tab.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO110010_LIST;
import com.lorvidor.Util.AutofitTextView;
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
 * Rows come from the inherited mData and are inflated with the inherited mInflater, both read in
 * getView and onClick.
 */
public class MarketBoardAdapter extends  MTSAdapter<DSO110010_LIST>{
	/**
	 * Open or closed flag for each row's button strip, indexed by the same position as mData; it
	 * is sized in the constructor and in resetStatusItemClick, not in setData.
	 */
	private ArrayList<Boolean> mStatus;
	private Context mContext;
	/**
	 * Symbol whose row should flash on its next bind; the first matching getView call clears it,
	 * and so does the one-argument setData.
	 */
	private String changedSym = null;
	public MarketBoardAdapter(Context context, ArrayList<DSO110010_LIST> data) {
		super(context, data);
		mContext=context;
		initialStatus();
	}
	
	/**
	 * Starts every row closed with one false per item in mData, or leaves the list empty when
	 * mData is null.
	 */
	private void initialStatus() {
		mStatus = new ArrayList<Boolean>();
		if (mData !=null) {
			for (int i = 0; i < mData.size(); i++) {
				mStatus.add(i, false);
			}	
		}
	}
	
	public void setData(ArrayList<DSO110010_LIST> data) {
		mData = data;
		changedSym = null;
	}
	
	/**
	 * Same as setData(data) but marks sym for a one-time highlight, which appears only when
	 * getView next binds the row with that code.
	 */
	public void setData(ArrayList<DSO110010_LIST> data, String sym) {
		mData = data;
		changedSym = sym;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// Views are looked up, colored and given click listeners only when a row is inflated; a
		// recycled row reuses the holder stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.market_board_list_item, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.imgFillBackground = (ImageView) convertView.findViewById(R.id.img_fill_market_board_item);
			viewHolder.tvCode = (TextView) convertView.findViewById(R.id.tv_code_market_board_item);
			viewHolder.tvLast = (TextView) convertView.findViewById(R.id.tv_last_market_board_item);
			viewHolder.tvChange = (TextView) convertView.findViewById(R.id.tv_change_market_board_item);
			viewHolder.imgChange = (ImageView) convertView.findViewById(R.id.imv_change_board_item);
			viewHolder.tvRate = (TextView) convertView.findViewById(R.id.tv_change_rate_market_board_item);
			viewHolder.imgRate = (ImageView) convertView.findViewById(R.id.imv_change_rate_board_item);
			viewHolder.Volume = (AutofitTextView) convertView.findViewById(R.id.tv_volume_market_board_item);
			
			viewHolder.llContent = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_content);
			viewHolder.llContent.setVisibility(View.VISIBLE);
			viewHolder.llButton = (LinearLayout) convertView.findViewById(R.id.stock_items_ll_button);
			viewHolder.llButton.setVisibility(View.GONE);
			viewHolder.btnCurrent = (Button) convertView.findViewById(R.id.stock_items_btn_current);
			viewHolder.btnCurrent.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_curent));
					
			viewHolder.btnBuy = (Button) convertView.findViewById(R.id.stock_items_btn_buy);
			viewHolder.btnBuy.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_buy));
			
			viewHolder.btnSell = (Button) convertView.findViewById(R.id.stock_items_btn_sell);
			viewHolder.btnSell.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_sell));
			
			viewHolder.btnInfo = (Button) convertView.findViewById(R.id.stock_items_btn_info);
			viewHolder.btnInfo.setBackgroundColor(mContext.getResources().getColor(R.color.btn_item_info));
			
			// Every clickable view gets an instance of the same listener class, and onClick picks
			// the action from the view id.
			viewHolder.llContent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnCurrent.setOnClickListener(new OnItemClickListener());
			viewHolder.btnBuy.setOnClickListener(new OnItemClickListener());
			viewHolder.btnSell.setOnClickListener(new OnItemClickListener());
			viewHolder.btnInfo.setOnClickListener(new OnItemClickListener());
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Positions are set on every bind, not only at inflate, because a recycled row moves to a
		// new position and onClick reads the row from this tag.
		viewHolder.llContent.setTag(position);
		viewHolder.btnCurrent.setTag(position);
		viewHolder.btnBuy.setTag(position);
		viewHolder.btnSell.setTag(position);
		viewHolder.btnInfo.setTag(position);
		
		// The strip is shown only when the row's flag is true.
		// Every other case hides it. A position beyond mStatus counts as closed.
		if(viewHolder.llButton != null){
			if(mStatus != null && mStatus.size() > position && mStatus.get(position)){
				viewHolder.llButton.setVisibility(View.VISIBLE);
			}else{
				viewHolder.llButton.setVisibility(View.GONE);
			}
		}
		
		// Only the first bound row that matches gets the flash, because changedSym is cleared at
		// once; every other bind sets the fill back to transparent.
		if(changedSym != null && mData.get(position).stkcd.equals(changedSym)){
			changedSym = null;
			Animation animationFadeOut = AnimationUtils.loadAnimation(mContext, R.anim.board_item_fadeout);
			animationFadeOut.setAnimationListener(new MyAnimationListener(viewHolder.imgFillBackground));
			viewHolder.imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.white));
			viewHolder.imgFillBackground.startAnimation(animationFadeOut);    
		}else{
			viewHolder.imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		
		viewHolder.tvCode.setText(mData.get(position).stkcd);
		
		// The change is cast to int, so the change column always shows a whole number.
		int adapterChange = (int)mData.get(position).change.getValue();
		// Private set current price
		viewHolder.tvLast.setText(Utils.formatStockVolume(mData.get(position).last.getValue()));
		// Private set change
		viewHolder.tvChange.setText(String.valueOf(adapterChange));
		// Private set rate
		viewHolder.tvRate.setText(Utils.formatPriceRate(Double.valueOf(mData.get(position).rate)));
		// Private set volume
		viewHolder.Volume.setText(Utils.formatStockVolume(Long.valueOf(mData.get(position).volume)));
		// Set Color
		viewHolder.tvChange.setTextColor(mContext.getResources().getColor(Utils.getBidOfferColor(mData.get(position).change.getIndex())));
		// The rate also takes its color from the change index, so change and rate always share one
		// color.
		viewHolder.tvRate.setTextColor(mContext.getResources().getColor(Utils.getBidOfferColor(mData.get(position).change.getIndex())));
		
		//Set shape icon
		int colorId = Utils.getStockIndicatorImage(mData.get(position).change.getIndex());;
		// -1 from getStockIndicatorImage means no icon, and hiding the image stops a recycled row
		// from keeping its old arrow.
		if (colorId != -1) {
			viewHolder.imgChange.setVisibility(View.VISIBLE);
			viewHolder.imgChange.setBackgroundResource(colorId);
		}else {
			viewHolder.imgChange.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	/**
	 * Closes every row. If mStatus is shorter than mData it is rebuilt to match, e.g. 3 flags with
	 * 5 items become 5 false flags; otherwise each existing flag is set false and the size is
	 * kept.
	 */
	public void resetStatusItemClick(){
		if(mStatus != null && mData != null){
			if(mStatus.size() < mData.size()){
				mStatus.clear();
				for (int i = 0; i < mData.size(); i++) {
					mStatus.add(i, false);
				}	
			}else{
				for (int i = 0; i < mStatus.size(); i++) {
					mStatus.set(i, false);
				}	
			}
		}
	}
	
	/**
	 * Handles taps on a row's content and its four buttons, using the tagged position to find the
	 * row.
	 */
	private class OnItemClickListener extends Activity implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if(v == null) return;
			
			// The tag is the Integer position set in getView, and the cast unboxes it.
			int position = (int)v.getTag();
			
			int id = v.getId();
			switch (id) {
				case R.id.stock_items_ll_content:
					// Toggles this row after closing all others, so at most one strip is open:
					// with flags [true,false,false], tapping row 2 gives [false,false,true], and
					// tapping row 0 gives all false.
					if(mStatus == null || position < 0 || position >= mStatus.size()) return;
					
					for(int j = 0; j < mStatus.size(); j++){
						if(j != position)
							mStatus.set(j, false);
					}
						
					boolean estatus = mStatus.get(position);
					estatus = !estatus;
					mStatus.set(position, estatus);
					notifyDataSetChanged();
					break;
				case R.id.stock_items_btn_current:
					// Opens the current price screen only for an in-range row with a non-empty
					// code.
					if(mData == null || position < 0 || position >= mData.size()) return;
					
					if(mData.get(position) != null && !TextUtils.isEmpty(mData.get(position).stkcd)){
						startCurrentPriceActivity(mContext, mData.get(position).stkcd);
					}
					break;
				case R.id.stock_items_btn_buy:
					// Buy and sell build the same order intent and differ only in
					// EX_TRADE_ORDER_TAB_SELECTED, 0 here and 1 for sell; the row's code goes
					// under "current price code".
					Intent intent1 = new Intent (mContext, TradeOrderActivity.class);
					intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent1.putExtra("EX_TRADE_ORDER_TAB_SELECTED",  0);
					intent1.putExtra("current price code", mData.get(position).stkcd);
					// The main tab is switched first; when MainTradeActivity has no instance, the
					// order screen is not opened.
					MainActivity.switchTab(2);
					TabGroupActivity tabgroup = MainTradeActivity.getInstant();
					if(tabgroup !=null)
					{
						//id = 3 là giao diện ĐẶT LỆNH
						MainTradeActivity.getInstant().initActivities(3);
						tabgroup.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent1);
					}
					break;
				case R.id.stock_items_btn_sell:
					Intent intent2 = new Intent (mContext, TradeOrderActivity.class);
					intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent2.putExtra("EX_TRADE_ORDER_TAB_SELECTED",  1);
					intent2.putExtra("current price code", mData.get(position).stkcd);
					MainActivity.switchTab(2);
					TabGroupActivity tabgroup2 = MainTradeActivity.getInstant();
					if(tabgroup2 !=null)
					{
						//id = 3 là giao diện ĐẶT LỆNH
						MainTradeActivity.getInstant().initActivities(3);
						tabgroup2.startChildActivity(TradeOrderActivity.class.getSimpleName(), intent2);
					}
					break;
				case R.id.stock_items_btn_info:				
					// Opens the stock detail screen as a child of the market tab group, passing
					// the code under EX_MARKET_INFO_DETAIL_CODE.
					Intent intent = new Intent (mContext, StockInfomationViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("EX_MARKET_INFO_DETAIL_CODE",  mData.get(position).stkcd);
					MainMarketActivity.getInstant().startChildActivity("StockInfomationViewActivity", intent);
					
					break;
				default:
					break;
			}
		}
	}
	
	/**
	 * Sets the flashed fill back to transparent when the fade-out ends, so the white background
	 * does not remain.
	 */
	class MyAnimationListener implements Animation.AnimationListener{
		private ImageView imgFillBackground;
		
		public MyAnimationListener(ImageView imgFillBackground) {
			this.imgFillBackground = imgFillBackground;
		}
		
		@Override
		public void onAnimationEnd(Animation animation) {
			imgFillBackground.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
		}
		@Override
		public void onAnimationRepeat(Animation animation) {
		}
		@Override
		public void onAnimationStart(Animation animation) {
		}
	}
		
	/**
	 * Caches a row's views in its tag so findViewById runs only once for each inflated row.
	 */
	class ViewHolder{
		public ImageView imgFillBackground;
		public TextView tvCode;
		public TextView tvLast;
		public TextView tvChange;
		public ImageView imgChange;
		public TextView tvRate;
		public ImageView imgRate;
		public AutofitTextView Volume;
		private LinearLayout llContent;
		private LinearLayout llButton;
		private Button btnCurrent;
		private Button btnBuy;
		private Button btnSell;
		private Button btnInfo;
	}
}
