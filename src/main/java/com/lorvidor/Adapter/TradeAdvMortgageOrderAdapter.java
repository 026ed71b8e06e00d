/*
 * Shows a list of DSO503004_LIST records, one row per record, with seven text fields. getView
 * either inflates a new row or reuses a recycled one. It caches the row's TextViews in a
 * ViewHolder kept as the view's tag, then fills them from the record at that position. The
 * sell/buy column shows the buy or the sell string resource, chosen from the record's sellbuytp
 * text.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO503004_LIST;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class TradeAdvMortgageOrderAdapter extends MTSAdapter<DSO503004_LIST> {
    /**
     * This is the same list passed to the superclass, and getView reads every row from it by
     * position.
     */
    private ArrayList<DSO503004_LIST> items;
    private Context mContext;
    public TradeAdvMortgageOrderAdapter(Context context,
                                        ArrayList<DSO503004_LIST> objects) {
        super(context, objects);
        items = objects;
        this.mContext = context;
    }

    /**
     * Holds a row's views so that a recycled row does not need the findViewById lookups again.
     */
    class ViewHolder{
        public TextView tvNo;
        public TextView tvCode;
        public TextView tvOrderType;
        public TextView tvDate;
        public TextView tvQuantity;
        public TextView tvType;
        public TextView tvPrice;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // holder is attached as the tag; otherwise the tag set here is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.trade_adv_mortgage_order_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvNo = (TextView)convertView.findViewById(R.id.tv_no_adv_trade_mortgage_order_item_list);
            holder.tvCode = (TextView)convertView.findViewById(R.id.tv_code_adv_trade_mortgage_order_item_list);
            holder.tvOrderType = (TextView)convertView.findViewById(R.id.tv_order_type_adv_trade_mortgage_order_item_list);
            holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date_adv_trade_mortgage_order_item_list);
            holder.tvQuantity = (TextView)convertView.findViewById(R.id.tv_quantity_adv_trade_mortgage_order_item_list);
            holder.tvType = (TextView)convertView.findViewById(R.id.tv_type_adv_trade_mortgage_order_item_list);
            holder.tvPrice = (TextView)convertView.findViewById(R.id.tv_price_adv_trade_mortgage_order_item_list);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The label starts as buy and switches to sell only when sellbuytp contains neither "Buy"
        // nor "Mua", matched case-sensitively. For example, "Sell" gives -1 and then -1, so the
        // row shows sell; "Mua" gives -1 and then 0, so it shows buy. If sellbuytp is null,
        // indexOf throws, the empty catch keeps -1, and the row shows sell.
        String buy = mContext.getResources().getString(R.string.buy);
        int buyss = -1;
        try{
            buyss =items.get(position).sellbuytp.indexOf("Buy");
        }catch (Exception e){}
        if (buyss == -1) {
            int muass = -1;
            try{
                muass =items.get(position).sellbuytp.indexOf("Mua");
            }catch (Exception e){}
            if (muass == -1) {
                buy = mContext.getResources().getString(R.string.sell);
            }
        }

        // String.valueOf turns the numeric fields into text, because an int passed straight to
        // setText is looked up as a string resource id.
        holder.tvNo.setText(String.valueOf(items.get(position).advnordno));
        holder.tvCode.setText(items.get(position).stkcode);
        holder.tvOrderType.setText(items.get(position).ordertp);
        holder.tvDate.setText(items.get(position).advnorddate);
        holder.tvQuantity.setText(String.valueOf(items.get(position).orderqtty));
        holder.tvType.setText(buy);
        holder.tvPrice.setText(String.valueOf(items.get(position).orderprice));

        return convertView;
    }
}
