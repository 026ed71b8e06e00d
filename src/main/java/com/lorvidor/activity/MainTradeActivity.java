/*
 * Hosts the trade tab's child screens. onCreate only stores the instance in a static, and
 * MainActivity's trade popup calls initActivities with the picked position. That method hands the
 * matching order screen to startChildActivity.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainTradeActivity extends TabGroupActivity{
	private static MainTradeActivity instant;
	 @Override
	    public void onCreate(Bundle bundle) {
	        super.onCreate(bundle);
	        instant = this;
	    }
	 
	 /**
	  * Positions 0 to 3 come from the trade popup. Any other value starts nothing.
	  */
	 public void initActivities(final int currentView) {
		 	if (currentView == 3){
			 startChildActivity("TradeOrderActivity",
					 new Intent(this, TradeOrderActivity.class));
		 }else if (currentView == 2){
			 startChildActivity("TradeMortgageOrderActivity",
					 new Intent(this, TradeMortgageOrderActivity.class));
		 }else if (currentView == 1){
				 startChildActivity("TradeAdvanceOrderActivity",
						 new Intent(this, TradeAdvanceOrderActivity.class));
		 }else if (currentView == 0){
			 startChildActivity("TradeQuickOrderActivity",
					 new Intent(this, TradeQuickOrderActivity.class));
		 }
		 
	 }
	 
	
	 public void initActivitiesWithSearch() { }
	    
	    /**
	     * Null until the trade tab is first shown. For that reason MainActivity switches to tab 2
	     * before calling initActivities.
	     */
	    public static MainTradeActivity getInstant(){
	    	return instant;
	    }
}
