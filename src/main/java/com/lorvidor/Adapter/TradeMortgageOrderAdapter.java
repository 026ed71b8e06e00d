/*
 * Shows DSO506002_LIST mortgage records in a list that recycles its rows. getView inflates or
 * reuses a row whose eight TextViews are cached in a ViewHolder tag. It copies the code, date,
 * bank and loan-name strings in directly and formats the three quantities with
 * Utils.formatStockVolume.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO506002_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class TradeMortgageOrderAdapter extends MTSAdapter<DSO506002_LIST> {
    /**
     * This is the same list passed to the superclass, and getView reads from it by position.
     */
    private ArrayList<DSO506002_LIST> items;
    public TradeMortgageOrderAdapter(Context context,
                                     ArrayList<DSO506002_LIST> objects) {
        super(context, objects);
        items = objects;
    }

    class ViewHolder{
        public TextView tvCode;
        public TextView tvLoanDate;
        public TextView tvMrtgrmnqtty;
        public TextView tvLoanBank;
        public TextView tvLoanType;
        public TextView tvMrtgDate;
        public TextView tvMrtgAmout;
        public TextView tvPossiLoan;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        // A new row is inflated only when there is nothing to recycle; on reuse, the holder set as
        // the tag is read back.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.trade_mortgage_order_list_item, parent, false);
            holder = new ViewHolder();
            holder.tvCode = (TextView)convertView.findViewById(R.id.tv_code_trade_mortgage_order_item_list);
            holder.tvLoanDate = (TextView)convertView.findViewById(R.id.tv_loan_date_trade_mortgage_order_item_list);
            holder.tvMrtgrmnqtty = (TextView)convertView.findViewById(R.id.tv_mort_quant_trade_mortgage_order_item_list);
            holder.tvLoanBank = (TextView)convertView.findViewById(R.id.tv_loan_bank_trade_mortgage_order_item_list);
            holder.tvLoanType = (TextView)convertView.findViewById(R.id.tv_loan_type_trade_mortgage_order_item_list);
            holder.tvMrtgDate = (TextView)convertView.findViewById(R.id.tv_mrtg_date_trade_mortgage_order_item_list);
            holder.tvMrtgAmout = (TextView)convertView.findViewById(R.id.tv_mrtg_amout_trade_mortgage_order_item_list);
            holder.tvPossiLoan = (TextView)convertView.findViewById(R.id.tv_possi_loan_trade_mortgage_order_item_list);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // When the list or the entry is null, filling is skipped, and a reused row keeps the text
        // of the record it showed before.
        if(items != null && items.get(position) != null) {

            holder.tvCode.setText(items.get(position).stkcode);
            holder.tvLoanDate.setText(items.get(position).loandate);
            // Each quantity is cast to long before formatting, which drops any fractional part if
            // the field is floating-point.
            holder.tvMrtgrmnqtty.setText(Utils.formatStockVolume((long) items.get(position).mrtgrmnqtty));
            holder.tvLoanBank.setText(items.get(position).loanbanknm);
            holder.tvLoanType.setText(items.get(position).loannm);
            holder.tvMrtgDate.setText(items.get(position).mrtgdate);
            holder.tvMrtgAmout.setText(Utils.formatStockVolume((long) items.get(position).mrtgrmnamt));
            holder.tvPossiLoan.setText(Utils.formatStockVolume((long) items.get(position).psblloanqtty));

        }

        return convertView;
    }
}
