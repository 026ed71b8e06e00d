/*
 * Shows a list of DSO930010_LIST records, one per row of the account_subscription_items layout, by
 * extending BaseAdapter directly. The list is held by reference, so getCount and getView reflect
 * its contents whenever they are called. getView inflates a row only when no recycled view is
 * supplied, caches its six TextViews in a ViewHolder stored as the tag, and then fills every
 * field. The two dates pass through Utils.formatyyyyMMddToyyyy_MM_dd, while price and available
 * quantity are turned into text with String.valueOf.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO930010_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountSubscriptionAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<DSO930010_LIST> mData;
    private LayoutInflater mLayoutInflater;

    public AccountSubscriptionAdapter(Context context, ArrayList<DSO930010_LIST> data) {
        mContext = context;
        mData = data;
        mLayoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // A null list makes this throw, since the constructor does not check data.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Integer position, not the record, so any caller of getItem gets the index
        // back and must read mData itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;
        ViewHolder viewHolder;

        if (v == null) {
            // Inflating with a null root means layout parameters set on the row's root in XML are
            // not resolved against the list.
            v = mLayoutInflater.inflate(R.layout.account_subscription_items, null);

            viewHolder = new ViewHolder();
            viewHolder.txtStockCode = (TextView) v.findViewById(R.id.account_subscription_items_txt_stock_code);
            viewHolder.txtStockName = (TextView) v.findViewById(R.id.account_subscription_items_txt_stock_name);
            viewHolder.txtStartDate = (TextView) v.findViewById(R.id.account_subscription_items_txt_start_date);
            viewHolder.txtEndDate = (TextView) v.findViewById(R.id.account_subscription_items_txt_end_date);
            viewHolder.txtPrice = (TextView) v.findViewById(R.id.account_subscription_items_txt_price);
            viewHolder.txtAvailQty = (TextView) v.findViewById(R.id.account_subscription_items_txt_available_quantity);

            v.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) v.getTag();
        }

        // No null check here: all six fields are rewritten on each call, so a recycled view never
        // keeps text from another row, but a null entry throws.
        viewHolder.txtStockCode.setText(mData.get(position).stk_code);
        viewHolder.txtStockName.setText(mData.get(position).stk_name);
        viewHolder.txtStartDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(mData.get(position).subpn_sdate));
        viewHolder.txtEndDate.setText(Utils.formatyyyyMMddToyyyy_MM_dd(mData.get(position).subpn_edate));
        // String.valueOf writes the raw number with no grouping, unlike the formatted volumes in
        // the other adapters.
        viewHolder.txtPrice.setText(String.valueOf(mData.get(position).right_price));
        viewHolder.txtAvailQty.setText(String.valueOf(mData.get(position).subpn_avail_qty));
        return v;
    }

    private class ViewHolder {
        private TextView txtStockCode;
        private TextView txtStockName;
        private TextView txtStartDate;
        private TextView txtEndDate;
        private TextView txtPrice;
        private TextView txtAvailQty;
    }

}
