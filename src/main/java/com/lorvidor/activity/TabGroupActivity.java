package com.lorvidor.activity;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.LocalActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import java.util.ArrayList;

/**
 * Base of the five tab groups. Each group shows one child screen at a time through its
 * LocalActivityManager and keeps the ids of the children it showed as a stack, so that a child's
 * finish() and Back bring back the child shown before it.
 */
public class TabGroupActivity extends ActivityGroup {

	/**
	 * Ids of the children, the one on screen last. An id shown again moves to the end instead of
	 * being added twice.
	 */
	private ArrayList<String> mIdList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (mIdList == null) {
			mIdList = new ArrayList<String>();
		}
	}

	/**
	 * Starts the child under id, or brings it back if it is already there, and shows its window.
	 * The manager recreates an existing child when the intent differs from its own or carries
	 * FLAG_ACTIVITY_CLEAR_TOP, so the child sees the new extras.
	 */
	public void startChildActivity(String id, Intent intent) {
		Window window = getLocalActivityManager().startActivity(id, intent);
		if (window != null) {
			mIdList.remove(id);
			mIdList.add(id);
			setContentView(window.getDecorView());
		}
	}

	/**
	 * A child's finish() lands here. The finished child is destroyed and, if it was on screen,
	 * the child under it is shown and resumed again. The first child has nothing under it, so the
	 * group finishes as an Activity does, and MainActivity with it, as on MainActivity's Back.
	 */
	@Override
	public void finishFromChild(Activity child) {
		LocalActivityManager manager = getLocalActivityManager();
		String id = null;
		for (String childId : mIdList) {
			if (manager.getActivity(childId) == child) {
				id = childId;
			}
		}
		if (id == null) {
			return;
		}
		if (mIdList.size() < 2) {
			super.finishFromChild(child);
			return;
		}
		boolean onScreen = id.equals(mIdList.get(mIdList.size() - 1));
		mIdList.remove(id);
		if (onScreen) {
			String previousId = mIdList.get(mIdList.size() - 1);
			// Without CLEAR_TOP the manager keeps the existing child and only resumes it.
			Intent previousIntent = new Intent(manager.getActivity(previousId).getIntent());
			previousIntent.setFlags(previousIntent.getFlags() & ~Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Window window = manager.startActivity(previousId, previousIntent);
			setContentView(window.getDecorView());
		}
		manager.destroyActivity(id, true);
	}

	/**
	 * Back is taken here, before the child sees it: it closes the child on screen when there is
	 * one under it. On the first child the key is left unhandled and goes on to MainActivity,
	 * whose Back exits the app.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (mIdList.size() < 2) {
				return false;
			}
			if (event.getAction() == KeyEvent.ACTION_UP && !event.isCanceled()) {
				getLocalActivityManager().getActivity(mIdList.get(mIdList.size() - 1)).finish();
			}
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
