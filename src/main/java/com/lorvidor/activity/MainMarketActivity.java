/*
 * Hosts the market tab's child screens. onCreate stores the instance in a static for
 * MainActivity's popup and opens MarKetInfoActivity as the default view. initActivities maps popup
 * positions 0 to 3 to child screens through startChildActivity.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainMarketActivity extends TabGroupActivity {
	private static MainMarketActivity instant;
	 @Override
	    public void onCreate(Bundle bundle) {
	        super.onCreate(bundle);
	    	instant = this;
	        initActivities(3);
	    }
	 
	 public void initActivities(final int currentView) {
		 
		 	// Any value outside 0 to 3 starts no child screen.
		 	if (currentView == 3){
			 startChildActivity("MarKetInfoActivity",
					 new Intent(this, MarKetInfoActivity.class));
		 }else if (currentView == 2){
			 startChildActivity("MarketBoardActivity",
					 new Intent(this, MarketBoardActivity.class));
		 }else if (currentView == 1){
			 startChildActivity("MarketMatchingActivity",
					 new Intent(this, MarketMatchingActivity.class));
		 }else if (currentView == 0){
			 startChildActivity("MarKetStockViewActivity",
					 new Intent(this, MarKetStockViewActivity.class));
		 }
		 
	 }
	 
	 public static MainMarketActivity getInstant(){
	    	return instant;
	    }
	 
	 public void moveToNewsResearch(final boolean mode) {
		}
}
