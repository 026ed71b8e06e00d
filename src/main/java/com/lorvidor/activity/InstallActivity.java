/*
 * Settings screen that shows the app version and offers a keep-screen-on toggle, a used3g toggle,
 * a language picker and an exit button. initView reads the saved values, and onClick writes
 * changes at once to Constant.sharedPreferences under the keys keeponsrceen, used3g and lang. A
 * language change stores the chosen position plus one and restarts the process through doRestart,
 * so the new value is read on the next start. The exit section is shown only when
 * Constant.checkTabHost is set, and in that case dialogs are attached to the parent activity.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.lorvidor.Adapter.PopupAdapter;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.util.ArrayList;
import java.util.Arrays;

public class InstallActivity extends Activity implements View.OnClickListener{

	private LinearLayout linearExit;
	private Button btnExitApp, btnChangeLanguage;
	private TextView txtAppVersipn;
	private Context mContext;
	private String[] itemsLanguage;
	private ToggleButton tgbtnAutoLock;
	private ToggleButton tgbtnUsed3G;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.install);
		mContext = this;
		initView();
	}
	
	/**
	 * Init View elements
	 */
	private void initView(){
		// The preferences object is static and may still be missing if no other screen has created
		// it.
		if (Constant.sharedPreferences == null) {
			Constant.sharedPreferences = Utils.getSharePreference(this, Context.MODE_PRIVATE);
		}
		// This order sets the stored language value: position 0 (vietnamese) is saved as 1,
		// english as 2, korean as 3 and chinese as 4.
		itemsLanguage = new String[]{getResources().getString(R.string.vietnamese),getResources().getString(R.string.english),getResources().getString(R.string.korean),getResources().getString(R.string.chinese)};		

		// Views are looked up only once; repeated calls keep the existing references.
		if(linearExit == null){
			linearExit = (LinearLayout) findViewById(R.id.linear_install_exit);
		}

		if(btnExitApp == null){
			btnExitApp = (Button) findViewById(R.id.btn_exit_app);
		}
		
		if(txtAppVersipn == null){
			txtAppVersipn = (TextView) findViewById(R.id.txt_app_version);
		}
		
		PackageInfo pInfo = null;
		
		try {
			pInfo = this.getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		String versionName = "Version "+pInfo.versionName;
		txtAppVersipn.setText(versionName);
		if(btnChangeLanguage == null){
			btnChangeLanguage = (Button) findViewById(R.id.btn_change_language);
		}
		
		if(tgbtnAutoLock == null){
			tgbtnAutoLock = (ToggleButton) findViewById(R.id.toggle_wake_lock);
		}
		// Toggle states come from the saved preferences before the listeners are attached.
		tgbtnAutoLock.setChecked(Utils.loadBooleanPreferences(Constant.sharedPreferences, "keeponsrceen"));
		
		if (tgbtnUsed3G == null) {
			tgbtnUsed3G = (ToggleButton)findViewById(R.id.toggle_used_3g);
		}
		tgbtnUsed3G.setChecked(Utils.loadBooleanPreferences(Constant.sharedPreferences, "used3g"));
		
		// The exit section appears only when running inside the tab host.
		if (!Constant.checkTabHost) {
			linearExit.setVisibility(View.GONE);
		}
		else
		{
			linearExit.setVisibility(View.VISIBLE);
		}

		listener();
	}
	
	private void listener(){
		btnExitApp.setOnClickListener(this);
		btnChangeLanguage.setOnClickListener(this);
		tgbtnAutoLock.setOnClickListener(this);
		tgbtnUsed3G.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_exit_app:
			showDialogComfirmExit();
			break;
			
		case R.id.btn_change_language:
			showDialogLanguage();
			break;

		case R.id.toggle_wake_lock:
			try {
				if (tgbtnAutoLock.isChecked()) {
					// The preference is saved before the window flag changes, so the setting is
					// kept even if updating the window throws, for example when getInstance()
					// returns null.
					Utils.saveBooleanPreferences("keeponsrceen", true, Constant.sharedPreferences);
					// The flag is set on the window of the activity returned by
					// MainActivity.getInstance(), not on this one.
					MainActivity.getInstance().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// keep screen on
					
				}
				else {
					Utils.saveBooleanPreferences("keeponsrceen", false, Constant.sharedPreferences);
					MainActivity.getInstance().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			break;
			
		case R.id.toggle_used_3g:
			try {
				if (tgbtnUsed3G.isChecked()) {
					Utils.saveBooleanPreferences("used3g", true, Constant.sharedPreferences);
					// Turning it on also calls Utils.isConnectMobile with this context; the result
					// is not used here.
					Utils.isConnectMobile(mContext);
				}
				else {
					Utils.saveBooleanPreferences("used3g", false, Constant.sharedPreferences);
					
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
	}


	/**
	 * Request restart application
	 * 
	 */
	public static void doRestart(Context c) {
		// Nothing happens when the context, package manager or launch intent is missing, and any
		// exception is swallowed, so in those cases the process keeps running.
		try {
		    // check if the context is given
			if (c != null) {
		        // fetch the packagemanager so we can get the default launch activity 
		        PackageManager pm = c.getPackageManager();
		        // check if we got the PackageManager
		        if (pm != null) {
		            // create the intent with the default start activity for your application
		            Intent 	mStartActivity = pm.getLaunchIntentForPackage(c.getPackageName());
		            if (mStartActivity != null) {
		            	// Clearing the task makes the relaunched activity start a new task instead
		            	// of stacking on top of old activities.
		            	mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		                // create a pending intent so the application is restarted after System.exit(0) was called. 
		                // We use an AlarmManager to call this intent in 100ms
		                int mPendingIntentId = 223344;
		                PendingIntent mPendingIntent = PendingIntent
		                        .getActivity(c, mPendingIntentId, mStartActivity,
		                                PendingIntent.FLAG_CANCEL_CURRENT);
		                AlarmManager mgr = (AlarmManager) c.getSystemService(Context.ALARM_SERVICE);
		                // RTC is not a wakeup alarm, so on a sleeping device the relaunch waits
		                // until the device wakes.
		                mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
		                // kill the application
		                System.exit(0);
		            }
		        }
		    }
		} catch (Exception ex) {
		}
	}
	
	/**
	 * get Context Activity
	 */
	private Context getContext(){
		// Inside the tab host, dialogs use the parent activity as their context; standalone, they
		// use this activity.
		if (Constant.checkTabHost) {
			return getParent();
		}
		else {
			return this;
		}
	}
	
	/**
	 * Show dialog comfirm to quit MTS
	 * 
	 */
	private void showDialogComfirmExit(){
		try {
			// This dialog uses getParent() directly rather than getContext(), and any exception
			// while building or showing it is swallowed.
			AlertDialog.Builder dialog = new AlertDialog.Builder(getParent());
			dialog.setTitle(getResources().getString(R.string.exit_confirm_title));
			dialog.setMessage(getResources().getString(R.string.exit_confirm_message));
			dialog.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {				
					// Confirming ends the process at once; the cancel button only closes the
					// dialog.
					System.exit(0);
				}
			});
			dialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialogInterface, int which) {	
				}
			});
			dialog.create().show();
		} catch (Exception e) {		
		}
	}
	
	/**
	 * Show dialog to choose language
	 *         
	 */
	private void showDialogLanguage(){
		try {
			// Create array to display list language
			final ArrayList<String> listItems = new ArrayList<String>(Arrays.asList(itemsLanguage));
			
			
			final Dialog dialog = new Dialog(getContext());
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.popup);
			
			final ListView lv = (ListView) dialog.findViewById(R.id.dialoglist);
			
			lv.setAdapter(new PopupAdapter(getApplicationContext(), listItems)); 
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
					// The tapped position is passed on and the list closes; nothing is saved until
					// the yes button of the confirm dialog.
					showDialogComfirmChangeLanguage(position);
					dialog.dismiss();
				}

			});
			dialog.show();
		} catch (Exception e) {
		}
	}
	
	/**
	 * Show Dialog comfirm to change Language
	 * 
	 * @param position
	 */
	private void showDialogComfirmChangeLanguage(final int position){
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
			builder.setTitle(getResources().getString(R.string.exit_confirm_title));
			// The button roles are swapped: the positive button is labeled cancel and only
			// cancels, while the negative button, labeled yes, saves the choice and restarts.
			builder.setMessage(getResources().getString(R.string.exit_confirm_message)).setPositiveButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
			
			builder.setNegativeButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					// Position plus one is stored, so picking english (position 1) saves 2; the
					// restart makes the app read the new value from the start.
					Utils.savePreferences("lang", position+1, Constant.sharedPreferences);
					doRestart(getApplicationContext());
				}
			});
			builder.create().show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
