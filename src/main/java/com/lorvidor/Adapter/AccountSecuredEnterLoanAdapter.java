/*
 * Shows each DSO910010_LIST record as one row of the account_secured_enter_loan_list_item layout
 * in a list view. getView inflates that layout only when no recycled view is passed in, caches its
 * eight TextViews in a ViewHolder kept in the view's tag, and on reuse reads them back from the
 * tag. The two dates and the bank name are shown as they arrive, while the five numeric fields go
 * through the inherited numberFormat.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO910010_LIST;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class AccountSecuredEnterLoanAdapter extends MTSAdapter<DSO910010_LIST> {
    /**
     * The same list object handed to the superclass, kept here so getView can read rows from it
     * directly instead of through getItem.
     */
    private ArrayList<DSO910010_LIST> items;

    public AccountSecuredEnterLoanAdapter(Context context, ArrayList<DSO910010_LIST> data) {
        super(context, data);
        this.items = data;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        ViewHolder viewHolder;

        if(view == null) {
            // Passing the parent with false gives the row the parent's layout parameters without
            // attaching it; the list attaches the returned view itself.
            view = mInflater.inflate(R.layout.account_secured_enter_loan_list_item, parent, false);

            viewHolder = new ViewHolder();
            viewHolder.tvSellDate = (TextView) view.findViewById(R.id.tv_sell_date_secured_loan);
            viewHolder.tvSettlementDate = (TextView) view.findViewById(R.id.tv_settlement_date_secured_loan);
            viewHolder.tvSellAmount = (TextView) view.findViewById(R.id.tv_sell_amount_secured_loan);
            viewHolder.tvLoanPeriod = (TextView) view.findViewById(R.id.tv_loan_period_secured_loan);
            viewHolder.tvAdjustAmount = (TextView) view.findViewById(R.id.tv_adjust_amount_secured_loan);
            viewHolder.tvRate = (TextView) view.findViewById(R.id.tv_rate_secured_loan);
            viewHolder.tvPossibleAmount = (TextView) view.findViewById(R.id.tv_possible_amount_secured_loan);
            viewHolder.tvBank = (TextView) view.findViewById(R.id.tv_bank_secured_loan);
            // Keeping the holder in the tag lets a recycled view skip all eight findViewById
            // lookups.
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // With a null list or null entry the TextViews keep whatever text they already held, which
        // on a recycled view is an earlier row's. A position past the list's end still makes
        // items.get throw.
        if(items != null && items.get(position) != null) {
            viewHolder.tvSellDate.setText(items.get(position).mthdt);
            viewHolder.tvSettlementDate.setText(items.get(position).stldt);
            viewHolder.tvSellAmount.setText(numberFormat.format(items.get(position).mthamt));
            viewHolder.tvLoanPeriod.setText(numberFormat.format(items.get(position).loanprd));
            viewHolder.tvAdjustAmount.setText(numberFormat.format(items.get(position).adjamt));
            viewHolder.tvRate.setText(numberFormat.format(items.get(position).feert));
            viewHolder.tvPossibleAmount.setText(numberFormat.format(items.get(position).loanpsblamt));
            viewHolder.tvBank.setText(items.get(position).stlbnknm);
        }
        return view;
    }

    class ViewHolder {
        public TextView tvSellDate, tvSettlementDate, tvSellAmount, tvLoanPeriod, tvAdjustAmount, tvRate, tvPossibleAmount, tvBank;
    }
}
