/*
 * Binds intraday tick records to list rows, showing each trade's time, price, change with an
 * indicator image, and volume. The layout, context and data list come from the MTSAdapter base,
 * and setData replaces that list. getView inflates a row only when no recycled view is given, and
 * caches the five child views in a ViewHolder tag. Time, price and volume are written only when
 * their text is non-empty, while the change colour, text and arrow are always refreshed from the
 * change's index and value.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO301020_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockCurrentPriceTickAdapter extends MTSAdapter<DSO301020_LIST> {

    public StockCurrentPriceTickAdapter(Context context,
                                        ArrayList<DSO301020_LIST> list) {
        super(context, list);
    }

    /**
     * Only replaces the list reference, and the displayed rows update only after a separate
     * refresh.
     */
    public void setData(ArrayList<DSO301020_LIST> mData) {
        this.mData = mData;
    }

    private class ViewHolder {
        private TextView tvTime;
        private TextView tvClose;
        private ImageView imvChange;
        private TextView tvChange;
        private TextView tvVolume;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (convertView == null) {
            holder = new ViewHolder();
            // A null parent means the row's root layout_* attributes are ignored during inflation.
            rowView = mInflater.inflate(R.layout.stock_current_price_tick_list_item, null);

            holder.tvTime = rowView.findViewById(R.id.tv_time_stock_current_price_tick_item);
            holder.tvClose = rowView.findViewById(R.id.tv_close_stock_current_price_tick_item);
            holder.imvChange = rowView.findViewById(R.id.imv_change_stock_current_price_tick_item);
            holder.tvChange = rowView.findViewById(R.id.tv_change_stock_current_price_tick_item);
            holder.tvVolume = rowView.findViewById(R.id.tv_volume_stock_current_price_tick_item);

            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DSO301020_LIST item = (DSO301020_LIST) getItem(position);
        if (item != null) {
            // The time string is shown exactly as received, and an empty value keeps the recycled
            // row's previous text.
            String time = item.qTime;
            if (!TextUtils.isEmpty(time)) {
                holder.tvTime.setText(time);
            }

            // The price value becomes text and is parsed back to a long for formatStockVolume,
            // e.g. 18450 becomes "18450" and then 18450L.
            String close = String.valueOf(item.qPrice.getValue());
            if (!TextUtils.isEmpty(close)) {
                holder.tvClose.setText(Utils.formatStockVolume(Long.parseLong(close)));
            }

            // Colour, text and arrow for the change are set unconditionally, so every bind
            // overwrites what a recycled row showed.
            int colorBidOffer = Utils.getBidOfferColor(item.qChange.getIndex());
            holder.tvChange.setTextColor(mContext.getResources().getColor(colorBidOffer));

            holder.tvChange.setText(Utils.formatStockVolume(item.qChange.getValue()));

            int idResourceImage = Utils.getStockIndicatorImage(item.qChange.getIndex());
            // -1 signals no image for this index, and hiding the view keeps an earlier arrow from
            // lingering.
            if (idResourceImage != -1) {
                holder.imvChange.setVisibility(View.VISIBLE);
                holder.imvChange.setBackgroundResource(idResourceImage);
            } else {
                holder.imvChange.setVisibility(View.GONE);
            }

            // Volume goes through the same string round trip as price before it is formatted.
            String volume = String.valueOf(item.qVolume);
            if (!TextUtils.isEmpty(volume)) {
                holder.tvVolume.setText(Utils.formatStockVolume(Long.parseLong(volume)));
            }
        }
        return rowView;
    }
}
