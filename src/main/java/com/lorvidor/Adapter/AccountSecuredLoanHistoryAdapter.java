/*
 * Shows each DSO910012_LIST record as one row of the account_secured_loan_history_list_item layout
 * in a list view. getView inflates the layout only when no recycled view is passed in, stores the
 * eight TextViews in a ViewHolder set as the view's tag, and reads them back on reuse. Dates,
 * short code and status are shown as they arrive, and the four amounts and the quantity are
 * formatted by Utils.formatStockVolume.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910012_LIST;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountSecuredLoanHistoryAdapter extends MTSAdapter<DSO910012_LIST> {
    /**
     * Same list object as the one given to the superclass; getView reads rows from it directly.
     */
    private ArrayList<DSO910012_LIST> items;

    public AccountSecuredLoanHistoryAdapter(Context context, ArrayList<DSO910012_LIST> data) {
        super(context, data);
        this.items = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        if(view == null) {
            view = mInflater.inflate(R.layout.account_secured_loan_history_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.tvLoan = (TextView) view.findViewById(R.id.tv_loan_secured_loan_history);
            viewHolder.tvSell = (TextView) view.findViewById(R.id.tv_sell_secured_loan_history);
            viewHolder.tvCode = (TextView) view.findViewById(R.id.tv_code_secured_loan_history);
            viewHolder.tvLoanAmount = (TextView) view.findViewById(R.id.tv_loan_amount_secured_loan_history);
            viewHolder.tvSellQuantity = (TextView) view.findViewById(R.id.tv_sell_quantity_secured_loan_history);
            viewHolder.tvReplayAmount = (TextView) view.findViewById(R.id.tv_replay_amount_secured_loan_history);
            viewHolder.tvSellAmount = (TextView) view.findViewById(R.id.tv_sell_amount_secured_loan_history);
            viewHolder.tvStatus = (TextView) view.findViewById(R.id.tv_status_secured_loan_history);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A null list or null entry leaves the views with their previous text; a position beyond
        // the list still throws from items.get.
        if(items != null && items.get(position) != null) {
            viewHolder.tvLoan.setText(items.get(position).loandate);
            viewHolder.tvSell.setText(items.get(position).selldate);
            viewHolder.tvCode.setText(items.get(position).shortcode);
            // The three amount fields are cast to long before formatting, so any fractional part
            // they hold is dropped; sellqtty is passed without a cast.
            viewHolder.tvLoanAmount.setText(Utils.formatStockVolume((long) items.get(position).loanamt));
            viewHolder.tvSellQuantity.setText(Utils.formatStockVolume(items.get(position).sellqtty));
            viewHolder.tvReplayAmount.setText(Utils.formatStockVolume((long) items.get(position).repaymentamt));
            // The view named for the sell amount shows adjustamt, and the one above it shows
            // repaymentamt.
            viewHolder.tvSellAmount.setText(Utils.formatStockVolume((long) items.get(position).adjustamt));
            viewHolder.tvStatus.setText(items.get(position).status);
        }
        return view;
    }

    class ViewHolder {
        public TextView tvLoan, tvSell, tvCode, tvLoanAmount, tvSellQuantity, tvReplayAmount, tvSellAmount, tvStatus;
    }
}
