package com.lorvidor.quickAction;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotor.mts.R;

import java.util.ArrayList;

/**
 * A popup list of ActionItems shown over an anchor view. The rows keep the order they were added
 * in, and a click reports the row's insertion index as pos, then closes the popup.
 */
public class QuickAction extends PopupWindow {

	public interface OnActionItemClickListener {
		void onItemClick(QuickAction source, int pos, int actionId);
	}

	public interface OnDismissListener {
		void onDismiss();
	}

	private final LayoutInflater mInflater;
	private final View mRootView;
	private final LinearLayout mTrack;
	private final ArrayList<ActionItem> mActionItems = new ArrayList<ActionItem>();
	private OnActionItemClickListener mItemClickListener;
	private OnDismissListener mDismissListener;
	private int mAnimStyle;

	public QuickAction(Context context) {
		this(context, LinearLayout.VERTICAL);
	}

	/**
	 * orientation takes LinearLayout's values: 0 lays the rows side by side, 1 one under the
	 * other.
	 */
	public QuickAction(Context context, int orientation) {
		super(context);
		mInflater = LayoutInflater.from(context);
		mRootView = mInflater.inflate(R.layout.quickaction_popup, null);
		mTrack = (LinearLayout) mRootView.findViewById(R.id.quickaction_tracks);
		mTrack.setOrientation(orientation);
		setContentView(mRootView);
		// A background lets older platforms close the popup on an outside touch or Back.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFocusable(true);
		setOutsideTouchable(true);
		super.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				if (mDismissListener != null) {
					mDismissListener.onDismiss();
				}
			}
		});
	}

	public void addActionItem(ActionItem action) {
		final int pos = mActionItems.size();
		mActionItems.add(action);

		View row = mInflater.inflate(R.layout.quickaction_item, mTrack, false);
		ImageView icon = (ImageView) row.findViewById(R.id.quickaction_item_icon);
		TextView title = (TextView) row.findViewById(R.id.quickaction_item_title);
		if (action.getIcon() != null) {
			icon.setImageDrawable(action.getIcon());
		} else {
			icon.setVisibility(View.GONE);
		}
		title.setText(action.getTitle());
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No caller gives its items an id, so actionId is always -1.
				if (mItemClickListener != null) {
					mItemClickListener.onItemClick(QuickAction.this, pos, -1);
				}
				dismiss();
			}
		});
		mTrack.addView(row);
	}

	public ActionItem getActionItem(int index) {
		return mActionItems.get(index);
	}

	public void setOnActionItemClickListener(OnActionItemClickListener listener) {
		mItemClickListener = listener;
	}

	public void setOnDismissListener(OnDismissListener listener) {
		mDismissListener = listener;
	}

	/**
	 * Only kept: the popup opens without an animation.
	 */
	public void setAnimStyle(int animStyle) {
		mAnimStyle = animStyle;
	}

	/**
	 * Opens the list above the anchor, its left edge on the anchor's, moved in to stay on screen.
	 * When there is more room below the anchor than above, the list opens below it. A list taller
	 * than the room scrolls.
	 */
	public void show(View anchor) {
		Rect frame = new Rect();
		anchor.getWindowVisibleDisplayFrame(frame);
		int[] location = new int[2];
		anchor.getLocationOnScreen(location);

		mRootView.measure(
				View.MeasureSpec.makeMeasureSpec(frame.width(), View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int width = Math.min(Math.max(mRootView.getMeasuredWidth(), anchor.getWidth()), frame.width());
		int height = mRootView.getMeasuredHeight();

		int roomAbove = location[1] - frame.top;
		int roomBelow = frame.bottom - (location[1] + anchor.getHeight());
		int y;
		if (height <= roomAbove || roomAbove >= roomBelow) {
			height = Math.min(height, roomAbove);
			y = location[1] - height;
		} else {
			height = Math.min(height, roomBelow);
			y = location[1] + anchor.getHeight();
		}
		int x = Math.max(frame.left, Math.min(location[0], frame.right - width));

		setWidth(width);
		setHeight(height);
		showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
	}
}
