/*
 * Shows high and low prices per period. Each entry fills two rows: the first half of the list
 * holds all the highs, the second half all the lows. Positions map back to entries by modulo the
 * list size, and each half picks its label from arrayDays. Each row shows the price with digit
 * grouping and the date converted from yyyyMMdd to yyyy/MM/dd by Utils.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO301010_HL_YEAR;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class CurrentPriceHighLowAdapter extends BaseAdapter {
	private ArrayList<DSO301010_HL_YEAR> data = null;

	private LayoutInflater mInflater = null;
	private Context mContext = null;

	private String[] arrayDays;
	public static final String FORMAT_STR_JUST_DATE = "yyyy/MM/dd";
	/**
	 * Captured once in the constructor, so every row is measured against the construction time and
	 * not the time it is drawn.
	 */
	private Date current;
	DateFormat formatter;

	public CurrentPriceHighLowAdapter(Context context,
			ArrayList<DSO301010_HL_YEAR> d) {
		this.data = d;
		this.mContext = context;

		current = Calendar.getInstance().getTime();
		formatter = new SimpleDateFormat(FORMAT_STR_JUST_DATE);
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// High rows use the max label at their entry index; low rows use the min label at their
		// entry index plus three. The list may hold at most three entries (six rows).
		arrayDays = new String[] {
				mContext.getResources().getString(R.string.max_5_days),
				mContext.getResources().getString(R.string.max_20_days),
				mContext.getResources().getString(R.string.max_250_days),
				mContext.getResources().getString(R.string.min_5_days),
				mContext.getResources().getString(R.string.min_20_days),
				mContext.getResources().getString(R.string.min_250_days) };
	}

	public int getCount() {

		// Two rows per entry: for example, 3 entries give 6 rows.
		return data.size() * 2;
	}

	public Object getItem(int position) {

		// Both halves map to the same entry: with 3 entries, positions 1 and 4 both return entry
		// 1.
		return data.get(position % data.size());
	}

	public long getItemId(int position) {

		return position;
	}

	public View getView(int position, View view, ViewGroup viewgroup) {

		ViewHolder holder = null;

		if (view == null) {
			view = mInflater.inflate(R.layout.current_price_high_low_item, null);

			holder = new ViewHolder();

			holder.txtDay = (TextView) view
					.findViewById(R.id.current_price_high_low_day);
			holder.txtContent = (TextView) view
					.findViewById(R.id.current_price_high_low_content);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// First half of the rows shows highs, second half shows lows
		DSO301010_HL_YEAR bean = data.get(position % data.size());
		// With 3 entries, position 1 is a high row that uses label index 1 (max_20_days). Position
		// 4 is a low row for entry 4 % 3 = 1 that uses label index 4 - 3 + 3 = 4 (min_20_days).
		if (position < data.size()) {
			try {
				// The label and content are set only after the date parses. On a ParseException
				// the stack trace is printed and neither text view is updated for that row.
				long diff = (current.getTime() - formatter.parse(
						Utils.formatyyyyMMddToyyyy_MM_dd(bean.highday))
						.getTime()) / 1000;
				holder.txtDay.setText(arrayDays[position]);

				// "%,d" groups digits using the default locale; in an English locale, 1234567
				// becomes "1,234,567". The price and the reformatted date are separated by a line
				// break.
				holder.txtContent.setText(String.format("%,d", bean.high)
						+ "\n"
						+ Utils.formatyyyyMMddToyyyy_MM_dd(bean.highday));

			} catch (ParseException e) {
				e.printStackTrace();
			}
		} else {
			try {
				long diff = (current.getTime() - formatter.parse(
						Utils.formatyyyyMMddToyyyy_MM_dd(bean.lowday))
						.getTime()) / 1000;
				holder.txtDay.setText(arrayDays[position - data.size() + 3]);

				holder.txtContent.setText(String.format("%,d", bean.low) + "\n"
						+ Utils.formatyyyyMMddToyyyy_MM_dd(bean.lowday));

			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		return view;
	}

	/* Private class for holding Views in memory */
	private class ViewHolder {
		TextView txtDay;
		TextView txtContent;
	}
}
