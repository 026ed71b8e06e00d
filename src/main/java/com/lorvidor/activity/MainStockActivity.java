package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainStockActivity extends TabGroupActivity {
	private static MainStockActivity instant;
	/**
	 * Static, and reset in onCreate for each new activity. Starting at -1 makes the first call always
	 * start a child.
	 */
	private static int mCurrentPosition = -1;
	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		instant = this;
		mCurrentPosition = -1;
	}
	
	public void initActivities(final int currentView) {
		// Only switch the child activity when a different item is chosen
		if (mCurrentPosition != currentView){
			mCurrentPosition = currentView; 
			// 0 opens the current price screen. Any other position opens group details.
			if(currentView == 0)
				 startChildActivity("StockCurrentPriceActivity", new Intent(this, StockCurrentPriceActivity.class));
			else
				startChildActivity("StockGroupDetailsActivity", new Intent(this, StockGroupDetailsActivity.class));
		}
	}

	public static MainStockActivity getInstant() {
		return instant;
	}
	
	 public void initActivitiesWithSearch() { 
	}

}
