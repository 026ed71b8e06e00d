/*
 * Hosts the news tab's child screens. Unlike the market group, onCreate opens no child; a screen
 * appears only once MainActivity calls initActivities with a popup position from 0 to 3.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainNewsActivity extends TabGroupActivity{
	private static MainNewsActivity instant;
	 @Override
	    public void onCreate(Bundle bundle) {
	        super.onCreate(bundle);
	    	instant = this;
	    }
	 
	 public void initActivities(final int currentView) {
		 
		 	// Any value outside 0 to 3 starts no child screen.
		 	if (currentView == 3){
			 startChildActivity("NewsViewActivity",
					 new Intent(this, NewsViewActivity.class));
		 }else if (currentView == 2){
			 startChildActivity("NewsNoticeActivity",
					 new Intent(this, NewsNoticeActivity.class));
		 }else if (currentView == 1){
			 startChildActivity("SupportActivity",
					 new Intent(this, SupportActivity.class));
		 }else if (currentView == 0){
			 startChildActivity("InstallActivity",
					 new Intent(this, InstallActivity.class));
		 }
		 
	 }
	 
	 /**
	  * Null until the news tab is first shown, because the instance is set in onCreate.
	  */
	 public static MainNewsActivity getInstant(){
	    	return instant;
	    }
}
