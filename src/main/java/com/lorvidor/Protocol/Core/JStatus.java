/*
 * Holds process-wide status data (lists of issue, account and business maps, a language, a
 * data-file path and a WWAN setting), reached through one lazily created instance from shared().
 */
package com.lorvidor.Protocol.Core;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class JStatus {
	static volatile JStatus __statusInstance=null;
	/**
	 * Double-checked locking on the volatile field makes concurrent first callers share a single
	 * instance.
	 */
	public static JStatus shared() {
		if (__statusInstance==null) {
			synchronized (JStatus.class) {
				if (__statusInstance==null) __statusInstance=new JStatus();
			}
		}
		return __statusInstance;
	}
	
	public ArrayList<HashMap<String,Object>> issues=new ArrayList<HashMap<String,Object>>();
	public ArrayList<HashMap<String,Object>> accounts=new ArrayList<HashMap<String,Object>>();
	public ArrayList<HashMap<String,Object>> business=new ArrayList<HashMap<String,Object>>();
	
	public String language;

	//按"CODE"查找对应的issue
	public HashMap<String,Object> issuesFromCode(String code) {
		if (code==null) {
			return null;
		}
		// Searches the shared instance's list, not this one's; each entry must have a CODE value,
		// or the equals call throws NullPointerException.
		for (HashMap<String,Object> item:shared().issues) {
			if (item.get("CODE").equals(code)) {
				return item;
			}
		}
		return null;
	}

	public String selectedIssues=Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"selectedIssues.dat";
	public Boolean usingWWAN=true;


	public void loggingAcountStatus() {
		
	}
	

}
