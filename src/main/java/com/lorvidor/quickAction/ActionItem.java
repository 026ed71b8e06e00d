package com.lorvidor.quickAction;

import android.graphics.drawable.Drawable;

/**
 * One row of a QuickAction popup: an icon and a title.
 */
public class ActionItem {
	private String title;
	private Drawable icon;

	public ActionItem() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setIcon(Drawable icon) {
		this.icon = icon;
	}

	public Drawable getIcon() {
		return icon;
	}
}
