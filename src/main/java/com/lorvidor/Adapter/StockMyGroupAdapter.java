/*
 * Shows a list of stock groups, one row per group, with the group's name and, when checkStatus is
 * true, an edit area with a toggle icon. Each row's clicks act directly on static state in other
 * activities. Tapping the name copies the group into static fields of StockGroupDetailsActivity
 * and then finishes StockGroupActivity. The rename and delete buttons drive fields and
 * removeGroupStock on StockGroupActivity.instant. Rows are recycled through a ViewHolder kept in
 * the view's tag, so each bind resets the row's text, visibility and icon.
 */
package com.lorvidor.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvidor.Protocol.DSO.DSO100010_LIST;
import com.lorvidor.activity.StockGroupActivity;
import com.lorvidor.activity.StockGroupDetailsActivity;
import com.jalnotor.mts.R;

import java.util.ArrayList;

public class StockMyGroupAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<DSO100010_LIST> mData;
	private LayoutInflater inflater;
	/**
	 * Set only by the constructor, so every row uses the same mode for the adapter's whole life;
	 * true shows txtTemp and the delete area.
	 */
	private boolean checkStatus = false;

	/**
	 * Keeps the caller's list by reference, so later changes to it appear after the list view is
	 * told to refresh; the list must be non-null, since getCount and getView read it directly.
	 */
	public StockMyGroupAdapter(Context mContext,ArrayList<DSO100010_LIST> mData,boolean checkStatus) {
		this.mContext = mContext;
		this.mData = mData;
		this.checkStatus = checkStatus;
		inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
	}
	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public Object getItem(int i) {
		// Returns the position itself, not the DSO100010_LIST at it; click handlers read mData by
		// position instead.
		return i;
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View v, ViewGroup vg) {
		ViewHolder viewHolder = null;
		if (v == null) {
			v = inflater.inflate(R.layout.stock_my_group_items, null);
			viewHolder = new ViewHolder();
			
			viewHolder.imgDelete = (ImageButton) v.findViewById(R.id.stock_my_group_items_delete);
			viewHolder.txtNameStock = (TextView) v.findViewById(R.id.stock_my_group_items_name);
			viewHolder.txtTemp = (TextView) v.findViewById(R.id.stock_my_group_items_text_temp);
			viewHolder.linearDelete = (RelativeLayout) v.findViewById(R.id.stock_my_group_items_layout_delete);
			viewHolder.linearName = (LinearLayout) v.findViewById(R.id.stock_my_group_items_layout_name);
			viewHolder.linearEdit = (LinearLayout) v.findViewById(R.id.stock_my_group_layout_edit_group);
			viewHolder.btnDeleteGroup = (Button) v.findViewById(R.id.stock_my_group_items_btn_delete);
			viewHolder.btnEditName = (Button) v.findViewById(R.id.stock_my_group_items_btn_edit);
			// Storing the holder in the tag lets recycled rows skip the findViewById lookups.
			v.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) v.getTag();
		}
		
		viewHolder.txtNameStock.setText(mData.get(position).getGrpnm());
		// Closing the edit area and resetting the icon on each bind keeps a recycled row from
		// showing the state of the row it showed before.
		viewHolder.linearEdit.setVisibility(View.GONE);
		viewHolder.imgDelete.setBackgroundResource(R.drawable.ico_sub_selected);
		
		if(checkStatus){
			viewHolder.txtTemp.setVisibility(View.VISIBLE);
			viewHolder.linearDelete.setVisibility(View.VISIBLE);
		}else{
			viewHolder.txtTemp.setVisibility(View.GONE);
			viewHolder.linearDelete.setVisibility(View.GONE);
		}
		// viewHolder is assigned twice, so it is not effectively final; this single-assignment
		// copy is what the anonymous listener can capture.
		ViewHolder temp = viewHolder;
		
		// Listeners are set again on each bind so each one captures the position the view now
		// shows.
		viewHolder.imgDelete.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Toggles the row's edit buttons and its icon. The open state is held only by the
				// view and is closed again in getView each time the row is bound.
				if(temp.linearEdit.getVisibility() == View.GONE){
					temp.linearEdit.setVisibility(View.VISIBLE);
					temp.imgDelete.setBackgroundResource(R.drawable.ico_subactive);
				}else{
					temp.linearEdit.setVisibility(View.GONE);
					temp.imgDelete.setBackgroundResource(R.drawable.ico_sub_selected);
				}
			}
		});
		viewHolder.linearName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Copies this row's index, stock list and name into static fields of
				// StockGroupDetailsActivity before finishing StockGroupActivity.instant.
				StockGroupDetailsActivity.checkGroupDetail = true;
				StockGroupDetailsActivity.positionGroupStock = position;
				StockGroupDetailsActivity.Stklist = mData.get(position).getStklist();
				StockGroupDetailsActivity.groupName = mData.get(position).getGrpnm();
				StockGroupActivity.instant.finish();
			}
		});
		viewHolder.btnEditName.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Swaps the name layout for the create-group layout, fills its edit text with the
				// current name and records which position is being renamed.
				StockGroupActivity.instant.checkGroup = false;
				StockGroupActivity.instant.layoutGroupName.setVisibility(View.GONE);
				StockGroupActivity.instant.layoutCreateGroup.setVisibility(View.VISIBLE);
				StockGroupActivity.instant.edtCreateGroup.setText(mData.get(position).getGrpnm());
				StockGroupActivity.instant.positionChangeNameGroup = position;
			}
		});
		viewHolder.btnDeleteGroup.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				StockGroupActivity.instant.checkGroup = false;
				// The group is removed by its list position, so the position must still match
				// mData when the tap happens.
				StockGroupActivity.instant.removeGroupStock(position); 
			}
		});
		
		return v;
	}
	
	private class ViewHolder {
		private ImageButton imgDelete;
		private TextView txtNameStock;
		private RelativeLayout linearDelete;
		private LinearLayout linearName;
		private LinearLayout linearEdit;
		private Button btnEditName;
		private Button btnDeleteGroup;
		private TextView txtTemp;
	}

}
