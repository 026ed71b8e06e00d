/*
 * Fills a quick-order grid in which each row has five cells: buy, bid, current, offer and sell.
 * getView clears and refills a row from an ItemTradeQuickOrder, draws boxes around the bid and
 * offer, and tints the current value. It also highlights buy and sell cells whose position appears
 * in static lists held by TradeQuickOrderActivity. A touch on a buy or sell cell records its
 * column and row, then passes the event to a shared GestureDetector, whose long-press and
 * double-tap callbacks hand that pair to the ItemListener given to setListener. The touch handler
 * must run before the gesture callback, because the callback reads the fields the touch just
 * wrote.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Util.LogUtils;
import com.lorvidor.activity.TradeQuickOrderActivity;
import com.lorvidor.activity.TradeQuickOrderActivity.ItemListener;
import com.lorvidor.activity.TradeQuickOrderActivity.ItemTradeQuickOrder;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class TradeQuickOrderAdapter  extends MTSAdapter<ItemTradeQuickOrder> {
    /**
     * Row and column of the last touched cell, -1 before any touch. The touch listeners write them
     * and the gesture callbacks read them; column 0 is buy and column 4 is sell.
     */
    private int mCurrentRow = -1;
    private int mCurrentCol = -1;
    /**
     * May stay null, in which case the gesture callbacks report nothing.
     */
    private ItemListener mListener;
    /**
     * One detector is shared by every buy and sell cell in every row.
     */
    private GestureDetector mGesture;

    public void setListener(ItemListener listener) {
        this.mListener = listener;
    }

    public TradeQuickOrderAdapter(Context context,
                                  ArrayList<ItemTradeQuickOrder> objects) {
        super(context, objects);
        // mOnGesture is a field initializer, which Java runs after super() and before this line,
        // so the listener is already non-null when the detector is built.
        mGesture = new GestureDetector(context, mOnGesture);
    }

    /**
     * Long press and double tap forward the last recorded column and row; single-tap-confirmed and
     * double-tap-event only return false.
     */
    private GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            LogUtils.logDebug(TradeQuickOrderAdapter.class.getSimpleName(), "onLongPress");
            if (mListener != null) {
                mListener.onItemLongClick(mCurrentCol, mCurrentRow);
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            LogUtils.logDebug(TradeQuickOrderAdapter.class.getSimpleName(), "onDoubleTap");
            if (mListener != null) {
                mListener.onItemDoubleClick(mCurrentCol, mCurrentRow);
            }
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }
    };

    private class ViewHolder {
        private TextView buy;
        private TextView sell;
        private TextView bid;
        private TextView current;
        private TextView offer;
        private ColorStateList currentColors;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated only when there is nothing to recycle, and its holder is stored as
        // the tag for later reuse.
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = mInflater.inflate(R.layout.quick_order_item,
                    null);

            holder.buy = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_buy);
            holder.bid = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_bid);
            holder.current = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_current);
            holder.offer = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_offer);
            holder.sell = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_sell);
            // The original text colors are saved once at inflation, so the current cell can be
            // reset when an item has no color of its own.
            holder.currentColors = holder.current.getTextColors();

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // A recycled row still shows its old text, and the fills below write only non-empty
        // values, so every cell is cleared first.
        holder.buy.setText("");
        holder.bid.setText("");
        holder.current.setText("");
        holder.offer.setText("");
        holder.sell.setText("");

        // The tags carry the row position and are rewritten on each bind, so a recycled cell
        // reports its current row rather than the row it was created for.
        holder.sell.setTag(position);
        holder.buy.setTag(position);
        // A new listener is set on each bind; it records column 4 and the row before the detector
        // sees the event.
        holder.sell.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mCurrentCol = 4;
                mCurrentRow = (Integer) v.getTag();
                if (mGesture != null) {
                    return mGesture.onTouchEvent(event);
                }
                return false;
            }
        });
        holder.buy.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The buy cell records column 0 before passing the event on.
                mCurrentCol = 0;
                mCurrentRow = (Integer) v.getTag();
                if (mGesture != null) {
                    return mGesture.onTouchEvent(event);
                }
                return false;
            }
        });

        // The first row hides its top divider and every other row shows it; both cases are set
        // because a recycled row may come from either.
        if (position == 0) {
            TextView line = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_line_first);
            line.setVisibility(View.GONE);
        } else {
            TextView line = (TextView) convertView
                    .findViewById(R.id.quick_order_item_tv_line_first);
            line.setVisibility(View.VISIBLE);
        }

        ItemTradeQuickOrder item = (ItemTradeQuickOrder) this.getItem(position);
        if (item != null) {
            String buy = item.getBuy();
            if (!(TextUtils.isEmpty(buy))) {
                holder.buy.setText(buy);

                // The buy cell is tinted when its position is found in both positionRow and
                // positionColBuy, and is transparent otherwise. For example, position 3 with
                // positionRow [1,3] and positionColBuy [3] is tinted, but with positionColBuy [2]
                // it stays transparent. If either list is empty, the cell is transparent.
                if (holder.buy.getText().length() > 0
                        && TradeQuickOrderActivity.positionRow.size() > 0
                        && TradeQuickOrderActivity.positionColBuy.size() > 0) {
                    holder.buy.setBackgroundColor(Color.TRANSPARENT);
                    for (int i = 0; i < TradeQuickOrderActivity.positionRow
                            .size(); i++) {
                        if (position == TradeQuickOrderActivity.positionRow
                                .get(i)) {
                            for (int j = 0; j < TradeQuickOrderActivity.positionColBuy
                                    .size(); j++) {
                                if (position == TradeQuickOrderActivity.positionColBuy
                                        .get(j)) {
                                    holder.buy
                                            .setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_sell_quick_order));
                                }
                            }
                        }
                    }
                } else {
                    holder.buy.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.buy.setBackgroundColor(Color.TRANSPARENT);
            }

            String bid = item.getBid();
            if (!(TextUtils.isEmpty(bid))) {
                // A bid with a value gets the blue bordered box; an empty bid gets a transparent
                // background so a recycled row loses its old box.
                holder.bid.setText(bid);
                holder.bid.setBackgroundResource(R.drawable.border_line_box_blue);
            } else {
                holder.bid.setBackgroundColor(Color.TRANSPARENT);
            }

            String current = item.getCurent();
            if (!(TextUtils.isEmpty(current))) {
                holder.current.setText(current);
                // A getColor() of -1 means no color, and the saved default colors are restored;
                // any other value is used as a color resource id. When current is empty, neither
                // branch runs and the previous text color stays.
                if (item.getColor() != -1) {
                    holder.current.setTextColor(mContext.getResources().getColor(item.getColor()));
                } else {
                    holder.current.setTextColor(holder.currentColors);
                }
            }

            String offer = item.getOffer();
            if (!(TextUtils.isEmpty(offer))) {
                holder.offer.setText(offer);
                // The offer follows the same rule as the bid but uses the plain bordered box.
                holder.offer.setBackgroundResource(R.drawable.border_line_box);
            } else {
                holder.offer.setBackgroundColor(Color.TRANSPARENT);
            }

            String sell = item.getSell();
            if (!(TextUtils.isEmpty(sell))) {
                holder.sell.setText(sell);

                // The sell cell follows the same highlight rule as the buy cell, checked against
                // positionColSell instead of positionColBuy.
                if (holder.sell.getText().length() > 0
                        && TradeQuickOrderActivity.positionRow.size() > 0
                        && TradeQuickOrderActivity.positionColSell.size() > 0) {
                    holder.sell.setBackgroundColor(Color.TRANSPARENT);
                    for (int i = 0; i < TradeQuickOrderActivity.positionRow
                            .size(); i++) {
                        if (position == TradeQuickOrderActivity.positionRow
                                .get(i)) {
                            for (int j = 0; j < TradeQuickOrderActivity.positionColSell
                                    .size(); j++) {
                                if (position == TradeQuickOrderActivity.positionColSell
                                        .get(j)) {
                                    holder.sell
                                            .setBackgroundColor(mContext.getResources().getColor(R.color.color_buy_sell_quick_order));
                                }
                            }
                        }
                    }
                } else {
                    holder.sell.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                holder.sell.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        return convertView;
    }
}
