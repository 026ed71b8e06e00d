/*
 * Shows foreign-ownership history rows: date, change in held volume, buyable rate and volume,
 * price, change, change rate and total buyable volume. Unlike the other adapters it extends
 * BaseAdapter directly and keeps its own context, inflater and list. getCount treats a null list
 * as empty, getItem and getView index that list directly, and a holder kept in each row's tag
 * avoids repeated view lookups. Every field is rewritten on each bind, with no empty checks.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO320010_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockCurrentPriceForeignersAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater inflater;
    private ArrayList<DSO320010_LIST> dataList;


    /**
     * The inflater is fetched from the system service once and reused for every row inflated
     * later.
     */
    public StockCurrentPriceForeignersAdapter(Context context, ArrayList<DSO320010_LIST> data) {
        this.mContext = context;
        this.dataList = data;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the list reference without calling notifyDataSetChanged, so callers decide when the
     * view redraws.
     */
    public void setData(ArrayList<DSO320010_LIST> data) {
        this.dataList = data;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so a ListView never asks for items or views from it.
        if (dataList == null) {
            return 0;
        } else {
            return dataList.size();
        }
    }

    @Override
    public Object getItem(int i) {
        // Relies on i being below getCount(), because ArrayList.get throws for any other index.
        return dataList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Passing the parent with attachToRoot false applies the layout's own params without
            // adding the row to the parent, which the ListView does itself.
            convertView = inflater.inflate(R.layout.stock_current_price_foreigners_list_item, parent, false);
            holder = new ViewHolder();

            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date_stock_current_price_foreigners_list_item);
            holder.tvHoldVol = (TextView) convertView.findViewById(R.id.tv_hold_vol_stock_current_price_foreigners_list_item);
            holder.tvBuyableRate= (TextView) convertView.findViewById(R.id.tv_buyable_rate_stock_current_price_foreigners_list_item);
            holder.tvBuyableVol = (TextView) convertView.findViewById(R.id.tv_buyable_vol_stock_current_price_foreigners_list_item);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price_stock_current_price_foreigners_list_item);
            holder.tvChange = (TextView) convertView.findViewById(R.id.tv_chg_stock_current_price_foreigners_list_item);
            holder.tvADR = (TextView) convertView.findViewById(R.id.tv_adr_stock_current_price_foreigners_list_item);
            holder.tvTotBuyable = (TextView) convertView.findViewById(R.id.tv_totbuyable_stock_current_price_foreigners_list_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        // All eight views are set on every bind, so a recycled row never shows values left over
        // from another position.
        holder.tvDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(dataList.get(position).date));
        holder.tvHoldVol.setText(Utils.formatStockVolume(dataList.get(position).chgholdvol));
        holder.tvBuyableRate.setText(Utils.formatPriceRate(dataList.get(position).buyablerate));
        holder.tvBuyableVol.setText(Utils.formatStockVolume(dataList.get(position).buyablevol));
        holder.tvPrice.setText(Utils.formatStockVolume(dataList.get(position).last.getValue()));
        holder.tvChange.setText(Utils.formatStockVolume(dataList.get(position).change.getValue()));
        // Text colour comes from the change's index, and ADR below uses that same index rather
        // than its own value.
        holder.tvChange
                .setTextColor(mContext.getResources().getColor(
                        Utils.getBidOfferColor(dataList.get(position).change.getIndex())));
        // tv ADR and Change have same color.
        holder.tvADR.setText(Utils.formatPriceRate(dataList.get(position).changerate));
        holder.tvADR
                .setTextColor(mContext.getResources().getColor(
                        Utils.getBidOfferColor(dataList.get(position).change.getIndex())));
        // Total buyable volume goes through the same volume formatter as held and buyable volume.
        holder.tvTotBuyable.setText(Utils.formatStockVolume(dataList.get(position).totbuyablevol));

        return convertView;
    }

    class ViewHolder {
        public TextView tvDate, tvHoldVol, tvBuyableRate, tvBuyableVol, tvPrice, tvChange, tvADR, tvTotBuyable;
    }

}
