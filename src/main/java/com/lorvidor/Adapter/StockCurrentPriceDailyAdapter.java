/*
 * Binds a list of daily price records to list rows, showing date, closing price, price change with
 * an indicator image, and volume. getView inflates a row only when no recycled view is passed in,
 * and keeps its child views in a ViewHolder stored as the row's tag so reuse skips the lookups.
 * The layout, context and data list come from the MTSAdapter base, and setData swaps the list in
 * place. Each field is written only when its value is present, while the change colour and image
 * depend on the change's index.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO30200x_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockCurrentPriceDailyAdapter extends MTSAdapter<DSO30200x_LIST> {

    public StockCurrentPriceDailyAdapter(Context context, ArrayList<DSO30200x_LIST> list) {
        super(context, list);
    }

    /**
     * Only swaps the list reference and does not call notifyDataSetChanged, so rows already on
     * screen keep their old values until something else triggers a refresh.
     */
    public void setData(ArrayList<DSO30200x_LIST> mData) {
        this.mData = mData;
    }

    private class ViewHolder {
        private TextView date, close, change, volume;
        private ImageView imageChange;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        // Container visibility is set once, at inflation: date, close, change and volume are shown
        // and name and short rate are hidden, and reused rows keep that state because nothing else
        // changes it.
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout_* attributes are not
            // applied to the row.
            rowView = mInflater.inflate(R.layout.stock_current_price_daily,
                    null);

            holder.date = rowView
                    .findViewById(R.id.market_info_items_txtDate);
            rowView.findViewById(R.id.market_info_items_ll_txtDate).setVisibility(
                    View.VISIBLE);
            holder.close = rowView
                    .findViewById(R.id.market_info_items_txtClose);
            rowView.findViewById(R.id.market_info_items_ll_txtClose)
                    .setVisibility(View.VISIBLE);
            holder.change = rowView
                    .findViewById(R.id.market_info_items_txtChange);
            rowView.findViewById(R.id.market_info_items_ll_txtChange)
                    .setVisibility(View.VISIBLE);
            holder.imageChange = rowView
                    .findViewById(R.id.market_info_items_imgChange);
            holder.volume = rowView
                    .findViewById(R.id.market_info_items_txtVolume);
            rowView.findViewById(R.id.market_info_items_ll_txtVolume).setVisibility(
                    View.VISIBLE);

            rowView.findViewById(R.id.market_info_items_ll_txtName).setVisibility(
                    View.GONE);
            rowView.findViewById(R.id.market_info_items_ll_txtChange_rate_short)
                    .setVisibility(View.GONE);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DSO30200x_LIST item = (DSO30200x_LIST) getItem(position);
        if (item != null) {
            String date = item.date;
            // An empty date leaves whatever text the recycled row already held.
            if (!TextUtils.isEmpty(date)) {
                holder.date.setText(Utils.formatyyyyMMddToyyyy_MM_dd(date));
            }
            // The int price is turned into decimal text and parsed back as a long for the
            // formatter, e.g. 25300 becomes "25300" and then 25300L.
            String close = Integer.toString(item.price.getValue());
            if (!TextUtils.isEmpty(close)) {
                holder.close.setText(Utils.formatStockVolume(Long.parseLong(close)));
            }
            String change = Integer.toString(item.change.getValue());
            if (!TextUtils.isEmpty(change)) {
                holder.change.setText(change);
                // The colour resource is picked from the change's index, and that same index
                // selects the indicator image below, so colour and arrow stay consistent.
                holder.change
                        .setTextColor(mContext.getResources().getColor(
                                Utils.getBidOfferColor(
                                        mData.get(position).change
                                                .getIndex())));

                int idResourceImage = Utils
                        .getStockIndicatorImage(mData.get(position).change
                                .getIndex());
                // -1 means the index has no image, and hiding the view stops a recycled row from
                // keeping an arrow from another item.
                if (idResourceImage != -1) {
                    holder.imageChange.setVisibility(View.VISIBLE);
                    holder.imageChange.setBackgroundResource(idResourceImage);
                } else {
                    holder.imageChange.setVisibility(View.GONE);
                }
            }
            // The int volume is passed to roundNumber as decimal text rather than as a number.
            String volume = Integer.toString(item.volume);
            if (!TextUtils.isEmpty(volume)) {
                holder.volume.setText(Utils.roundNumber(volume));
            }
        }
        return rowView;
    }
}
