/*
 * Tab group that hosts the account screens and keeps the most recently created instance in a
 * static field returned by getInstant. initActivities maps a tab index to one child activity: 0
 * secured loan, 1 subscription, 2 banking, 3 account view and 4 fund transfer; any other index
 * starts nothing.
 */
package com.lorvidor.activity;

import android.content.Intent;
import android.os.Bundle;

public class MainAccountActivity extends TabGroupActivity {
	private static MainAccountActivity instant;
	  @Override  
      public void onCreate(Bundle savedInstanceState) {  
              super.onCreate(savedInstanceState);  
              // Each new instance overwrites the field, so getInstant returns the latest one, or
              // null before any has been created.
              instant = this;
      }  
      /** 
       * Starts the child activity for the given account tab index.
       */ 
      public void initActivities(int index){  
    	    if(index == 3){
    	    	startChildActivity("AccountViewActivity", new Intent(this, AccountViewActivity.class));

    	    } else if(index == 2){
    	   	startChildActivity("AccountBankingViewActivity", new Intent(this, AccountBankingViewActivity.class));

    	    } else if(index == 1){
        	startChildActivity("AccountSubscriptionViewActivity", new Intent(this, AccountSubscriptionViewActivity.class));

        	}else if(index == 0){
    	   	startChildActivity("AccountSecuredLoanViewActivity", new Intent(this, AccountSecuredLoanViewActivity.class));
    	    }else if(index == 4){
    	   	startChildActivity("AccountFundTranferViewActivity", new Intent(this, AccountFundTranferViewActivity.class));
    	    }
      } 
      public static MainAccountActivity getInstant(){
    	  return instant;
      }
}
