package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of the stock search list: code and name of each issue map ("CODE", "NAME"). In show mode
 * each row also has a check box, checked when its code is in the show list; ticking it adds or
 * removes the code in that same list, the one getListShow() returns.
 */
public class StockSearchAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<HashMap<String, Object>> mData;
	private boolean mShow = false;
	private ArrayList<String> mListShow;

	public StockSearchAdapter(Context context, ArrayList<HashMap<String, Object>> data) {
		mInflater = LayoutInflater.from(context);
		mData = data;
	}

	public void setData(ArrayList<HashMap<String, Object>> data) {
		mData = data;
	}

	public void setShow(boolean show) {
		mShow = show;
	}

	public void setListShow(ArrayList<String> listShow) {
		mListShow = listShow;
	}

	public ArrayList<String> getListShow() {
		return mListShow;
	}

	public int getCount() {
		return mData == null ? 0 : mData.size();
	}

	public Object getItem(int position) {
		return mData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.search_stock_item, parent, false);
			viewHolder.code = (TextView) convertView.findViewById(R.id.search_stock_item_tv_code);
			viewHolder.name = (TextView) convertView.findViewById(R.id.search_stock_item_tv_name);
			viewHolder.check = (CheckBox) convertView.findViewById(R.id.search_stock_item_check);
			// A click rather than a checked-change listener, so that binding a row with
			// setChecked below does not edit the list.
			viewHolder.check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String code = (String) v.getTag();
					if (mListShow == null || code == null) {
						return;
					}
					if (((CheckBox) v).isChecked()) {
						if (!mListShow.contains(code)) {
							mListShow.add(code);
						}
					} else {
						mListShow.remove(code);
					}
				}
			});
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		HashMap<String, Object> item = mData.get(position);
		String code = String.valueOf(item.get("CODE"));
		viewHolder.code.setText(code);
		viewHolder.name.setText(String.valueOf(item.get("NAME")));
		if (mShow) {
			viewHolder.check.setVisibility(View.VISIBLE);
			viewHolder.check.setTag(code);
			viewHolder.check.setChecked(mListShow != null && mListShow.contains(code));
		} else {
			viewHolder.check.setVisibility(View.GONE);
		}
		return convertView;
	}

	private class ViewHolder {
		private TextView code;
		private TextView name;
		private CheckBox check;
	}
}
