/*
 * Application object that creates both socket manager singletons when the process starts and
 * closes them on exit. It keeps a static instance reference and a process-wide online flag, which
 * is volatile so that reads on any thread see the latest value. exitApp closes both connections,
 * clears instance and kills the process.
 */
package com.lorvidor.activity;

import android.app.Application;
import android.content.Context;

import com.lorvidor.Protocol.Socket.SocketManager;
import com.lorvidor.Protocol.Socket.SocketManagerAuto;

public class MTSApplication extends Application {

	private Context mContext = null;
	private static final String TAG = "MTSApplication";
	private static volatile boolean mIsOnline = false;
	public static MTSApplication instance;
	public void setContext(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public static synchronized void setOnline(boolean online){
		mIsOnline = online;		
	}
	
	public static boolean isOnline(){
		return mIsOnline;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		MTSApplication.instance = this;
		mContext = getApplicationContext();
		
		/** Request singleton SocketManager  instance just only onces*/
		SocketManager.getInstance(this);
		
		/** Request singleton SocketManagerAuto  instance just only onces*/
		SocketManagerAuto.getInstance(this);
	}

	@Override
	public void onTerminate() {
		// Android calls onTerminate only in emulated environments, so on devices exitApp must be
		// called directly to run this shutdown.
		super.onTerminate();
		exitApp();
	}
	
	/**
	 * Exit MTS Application
	 * 
	 */
	public void exitApp(){
		SocketManager.getInstance(this).closeConnection();
		
		SocketManagerAuto.getInstance(this).closeConnection();
		
		instance = null;
		int pid = android.os.Process.myPid();  
        android.os.Process.killProcess(pid);
	}
}
