package com.lorvidor.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * One text row per string for the list of the popup dialogs (R.layout.popup, dark background).
 * Callers get the pick by position.
 */
public class PopupAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<String> mItems;

	public PopupAdapter(Context context, ArrayList<String> items) {
		mContext = context;
		mItems = items;
	}

	public int getCount() {
		return mItems == null ? 0 : mItems.size();
	}

	public Object getItem(int position) {
		return mItems.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView row = (TextView) convertView;
		if (row == null) {
			// Built here rather than inflated: callers pass the application context, whose theme
			// is not the app's, so the colours are set explicitly.
			row = new TextView(mContext);
			int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
					mContext.getResources().getDisplayMetrics());
			row.setPadding(padding, padding, padding, padding);
			row.setGravity(Gravity.CENTER_VERTICAL);
			row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			row.setTextColor(Color.WHITE);
		}
		row.setText(mItems.get(position));
		return row;
	}
}
