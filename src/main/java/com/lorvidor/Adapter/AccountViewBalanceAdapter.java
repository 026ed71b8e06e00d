/*
 * Shows each DSO601030_LIST record as one row of the account_view_items layout: a stock code, a
 * quantity and eight buy and sell volumes. getView inflates a row only when no recycled view is
 * given, caches its ten TextViews in a ViewHolder stored as the tag, and takes the record from the
 * inherited getItem. The code is set or cleared on each call. Every volume is formatted by
 * Utils.formatStockVolume and written only when the resulting text is non-empty.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO601030_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountViewBalanceAdapter extends MTSAdapter<DSO601030_LIST> {
    public AccountViewBalanceAdapter(Context context, ArrayList<DSO601030_LIST> data) {
        super(context, data);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        if (view == null) {
            viewHolder = new ViewHolder();
            // A null root means the row's XML layout parameters are not resolved against the list.
            view = mInflater.inflate(R.layout.account_view_items, null);

            viewHolder.code = (TextView) view.findViewById(R.id.account_view_items_tv_code);
            viewHolder.quantity = (TextView) view.findViewById(R.id.account_view_items_tv_quantity);
            viewHolder.sellT3 = (TextView) view.findViewById(R.id.account_view_items_tv_sell_t_3);
            viewHolder.buyT3 = (TextView) view.findViewById(R.id.account_view_items_tv_buy_t_3);
            viewHolder.sellT2 = (TextView) view.findViewById(R.id.account_view_items_tv_sell_t_2);
            viewHolder.buyT2 = (TextView) view.findViewById(R.id.account_view_items_tv_buy_t_2);
            viewHolder.sellT1 = (TextView) view.findViewById(R.id.account_view_items_tv_sell_t_1);
            viewHolder.buyT1 = (TextView) view.findViewById(R.id.account_view_items_tv_buy_t_1);
            viewHolder.todaySell = (TextView) view.findViewById(R.id.account_view_items_tv_today_sell);
            viewHolder.todayBuy = (TextView) view.findViewById(R.id.account_view_items_tv_today_buy);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The record comes from the superclass's getItem and is cast here. When it is null, none
        // of the ten views is touched and a recycled row shows what it held before.
        DSO601030_LIST rowData = (DSO601030_LIST) getItem(position);

        if (rowData != null) {
            String stringCode = rowData.stkcd;
            // An empty code clears the cell, so the row does not keep the code the recycled view
            // showed before.
            if (!TextUtils.isEmpty(stringCode)) {
                viewHolder.code.setText(stringCode);
            } else {
                viewHolder.code.setText("");
            }

            // Each volume follows the same steps: format it, wrap it in String.valueOf, and set it
            // only if the text is non-empty. An empty result leaves that cell showing the text a
            // recycled view held before.
            String stringQtty = String.valueOf(Utils.formatStockVolume(rowData.balqty));
            if (!TextUtils.isEmpty(stringQtty)) {
                viewHolder.quantity.setText(stringQtty);
            }

            // The pppsell and pppbuy fields feed the sellT3 and buyT3 views, pp* feeds T2, p*
            // feeds T1, and tsell and tbuy feed the today views.
            String stringSell3 = String.valueOf(Utils.formatStockVolume(rowData.pppsell));
            if (!TextUtils.isEmpty(stringSell3)) {
                viewHolder.sellT3.setText(stringSell3);
            }

            String stringBuy3 = String.valueOf(Utils.formatStockVolume(rowData.pppbuy));
            if (!TextUtils.isEmpty(stringBuy3)) {
                viewHolder.buyT3.setText(stringBuy3);
            }

            String stringSell2 = String.valueOf(Utils.formatStockVolume(rowData.ppsell));
            if (!TextUtils.isEmpty(stringSell2)) {
                viewHolder.sellT2.setText(stringSell2);
            }

            String stringBuy2 = String.valueOf(Utils.formatStockVolume(rowData.ppbuy));
            if (!TextUtils.isEmpty(stringBuy2)) {
                viewHolder.buyT2.setText(stringBuy2);
            }

            String stringSell1 = String.valueOf(Utils.formatStockVolume(rowData.psell));
            if (!TextUtils.isEmpty(stringSell1)) {
                viewHolder.sellT1.setText(stringSell1);
            }

            String stringBuy1 = String.valueOf(Utils.formatStockVolume(rowData.pbuy));
            if (!TextUtils.isEmpty(stringBuy1)) {
                viewHolder.buyT1.setText(stringBuy1);
            }

            String stringSellToday = String.valueOf(Utils.formatStockVolume(rowData.tsell));
            if (!TextUtils.isEmpty(stringSellToday)) {
                viewHolder.todaySell.setText(stringSellToday);
            }

            String stringBuyToday = String.valueOf(Utils.formatStockVolume(rowData.tbuy));
            if (!TextUtils.isEmpty(stringBuyToday)) {
                viewHolder.todayBuy.setText(stringBuyToday);
            }
        }
        return view;
    }

    /**
     * One reference per TextView in the row layout, filled once when the row is inflated and
     * reused through the view's tag.
     */
    private class ViewHolder {
        private TextView code;
        private TextView quantity;
        private TextView sellT3;
        private TextView buyT3;
        private TextView sellT2;
        private TextView buyT2;
        private TextView sellT1;
        private TextView buyT1;
        private TextView todaySell;
        private TextView todayBuy;
    }
}
