/*
 * Drives the sign-in screen. It checks the typed user name and password, then sends a login packet
 * with the device IP over the shared connection. On a zero error code it stores the ports from the
 * reply, calls setSocketAgain, and compares the installed app version with the server's latest and
 * accepted versions. Passing that check saves the credential choices and sends a second request;
 * before that request goes out, the OTP index, OTP password and account list from the reply are
 * stored in JNetwork and JStatus. After the second reply the user either enters an OTP card value
 * or opens MainActivity in view-only mode. Replies arrive in MessageListener callbacks, which
 * route dialog work through mHandler or runOnUiThread; the fields userName, passWord, ip and
 * errorMessage carry state between these steps.
 */
package com.lorvidor.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.lorvidor.Protocol.CNV.JCNV7FF213_RECV;
import com.lorvidor.Protocol.CNV.JCNV7FF213_SEND;
import com.lorvidor.Protocol.CNV.JCNV7FF220;
import com.lorvidor.Protocol.CNV.JCNV7FF220_ACCOUNT;
import com.lorvidor.Protocol.CNV.JCNVFFF220;
import com.lorvidor.Protocol.Core.JNetwork;
import com.lorvidor.Protocol.Core.JPacketHeader;
import com.lorvidor.Protocol.Core.JStatus;
import com.lorvidor.Protocol.DSO.JSYS7FF8_RECV;
import com.lorvidor.Protocol.DSO.JSYS7FF8_SEND;
import com.lorvidor.Protocol.Socket.CheckSocketConnectListenner;
import com.lorvidor.Protocol.Socket.MessageListener;
import com.lorvidor.Util.Account;
import com.lorvidor.Util.AppConfig;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Crypt;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

/**
 * Implements View.OnClickListener itself, so every button and toggle registered in listener()
 * lands in the single onClick switch keyed by view id.
 */
public class LoginActivity extends LorviDorActivity implements View.OnClickListener  {

	private Button btnLogin;
	private Button btnInstall;
	private Button btnSupport;
	
	private ToggleButton toggleSaveUser;
	private ToggleButton toggleSavePass;
	
	private EditText edtUserName;
	private EditText edtPassword;
	
	/**
	 * Trimmed copies of the two text fields, taken when the login button is pressed. Later steps
	 * (login, processResonse220, sendOTP) read these fields rather than the views, and each sends
	 * the user name lower-cased.
	 */
	private String userName;
	private String passWord;
	/**
	 * Device address filled in by getIPAddress. It stays null until that task finishes and becomes
	 * an empty string when no address is found, so null means the lookup is still running.
	 */
	private String ip;
	
	private Intent intLogin;
	
	/**
	 * Full-screen translucent dialog created lazily by showProgressDialog and reused for every
	 * later show.
	 */
	private Dialog mProgress;
	private ProgressDialog processDialog;
	private Context mContext;
	/**
	 * Last read state of the save-user and save-password toggles, refreshed in onClick and
	 * savePreferences before deciding whether to store or clear the preference.
	 */
	@SuppressWarnings("unused")
	private boolean checkUser;
	@SuppressWarnings("unused")
	private boolean checkPass;
	public HashMap<String, HashMap<String, Object>> fileList;
	@SuppressWarnings("unused")
	private int requestFile;
	public HashMap<String, Object> currentFile;
	public ArrayList<HashMap<String, Object>> updateList;
	
	private Configuration mConfiguration;
	/**
	 * Language id read from the preference "lang"; -1 means no saved choice, in which case
	 * initLanguage leaves the current locale alone.
	 */
	private int lang = -1;
	
	/**
	 * Message codes for mHandler. A network callback sets errorMessage first when needed and then
	 * posts one of these, so the dialog work runs on the handler's thread rather than on the
	 * callback's thread.
	 */
	private final static int SHOW_DIALOG_OTP = 0;
	
	private final static int SHOW_LOGIN_ERROR = 1;
	
	private final static int SHOW_OTP_ERROR = 2;
	
	/**
	 * Text shown by SHOW_LOGIN_ERROR and appended to the OTP error prompt by SHOW_OTP_ERROR. It
	 * must be assigned before the matching message is posted, because the handler reads it later.
	 */
	private String errorMessage;
	
	String msg;
	
	/**
	 * Chooses the branch after the JSYS7FF8 reply: true opens the OTP prompt, false goes straight
	 * to MainActivity.
	 */
	private boolean needToShowOTP = true;
	
	/**
	 * The handler is created together with the activity, so its callback runs on the main looper.
	 * Returning false lets the Handler's own handleMessage run after the callback as well.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
	
			switch (msg.what) {
			
			case SHOW_DIALOG_OTP:
				
				dismissProgressDialog();
				
				// The progress dialog is dismissed first so the OTP prompt is not left underneath
				// it.
				dialogCheckOTP();
				
				break;
				
			case SHOW_LOGIN_ERROR:
				
				Utils.showMessage(mContext, errorMessage);
				
				break;
				
			case SHOW_OTP_ERROR:
				
				AlertDialog.Builder builderOTPError = new AlertDialog.Builder(mContext);
				builderOTPError.setMessage(getResources().getString(R.string.otp_error_message) + errorMessage);
				
				// Confirming the error reopens the OTP prompt, so the user can retry without
				// logging in again.
				builderOTPError.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int arg1) {
						
						dialogCheckOTP();
						
					}
				});
				
				// Showing an alert after the activity window is gone throws BadTokenException; it
				// is swallowed so a late reply does not crash the app.
				try {
					
					AlertDialog alertOTPError = builderOTPError.create();
					
					alertOTPError.show();
					
				} catch (WindowManager.BadTokenException e) {
					
				}
				break;
				
			default:
				
				break;
				
			}			
			return false;
		}
	});
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.login);
		
		mContext = this;
		
		// initView runs before initLanguage. When a language has been saved, initLanguage reloads
		// the layout and runs initView a second time, so the view lookup and the IP task both run
		// twice in that case.
		initView();
		
		initLanguage();
	}
	
	/**
	 * Handles a login reply once the version check has passed. It copies the server's password and
	 * OTP data into JNetwork and turns every account entry into a map appended to
	 * JStatus.shared().accounts. It then sends a JSYS7FF8 request built from the same reply. Each
	 * account map holds NUMBER, PASSWORD, OWNER, NAME and BANK, where BANK is a list of exactly
	 * three maps with CODE, NAME and ACCOUNT, in the order 1, 2, 3.
	 */
	private void processResonse220(JCNV7FF220 response) {
		
		final JSYS7FF8_SEND request = new JSYS7FF8_SEND();
		byte[] data = null;
		
		// The request fields come from the reply and from Constant; the literal codes are sent as
		// they stand.
		request.setID(userName.toLowerCase());
		request.setUK("8");
		request.setCK("0");
		request.setCT("");
		request.setJI(response.AttachingBranch);
		request.setJI2(response.Branch);
		request.setName(response.HTS_Name);
		request.setMK("");
		request.setRN(response.SocialSecurityNumber);
		request.setRE("");
		request.setOS("4");
		request.setMC(Constant.MediaType);
		request.setVN(Constant.CompanyCode);
		request.setLN(Constant.Language);
		request.setAN(response.AgencyNumber);
		request.setDept(response.DepartmentNumber);
		
		// securityIndex appears in the OTP dialog title, and securityPassword is what
		// checksumSecurityPasswordWithPassword compares the typed code against. Both are set here
		// before the request is sent, so they are ready when the OTP dialog opens.
		JNetwork.shared().encryptPassword	= response.HTS_Password.trim();
		JNetwork.shared().securityIndex 	= response.OTPIndex;
		JNetwork.shared().securityPassword	= response.OTPPassword;
		JNetwork.shared().userType			= response.UserType;
		
		for (JCNV7FF220_ACCOUNT account : response.accountList) {
			
			ArrayList<HashMap<String, Object>> temp = new ArrayList<HashMap<String, Object>>();
			
			HashMap<String, Object> bankAccount1 = new HashMap<String, Object>();
			bankAccount1.put("CODE", new String(account.BankCode1));
			bankAccount1.put("NAME", new String(account.BankName1));
			bankAccount1.put("ACCOUNT", new String(account.BankAccount1));
			
			HashMap<String, Object> bankAccount2 = new HashMap<String, Object>();
			bankAccount2.put("CODE", new String(account.BankCode2));
			bankAccount2.put("NAME", new String(account.BankName2));
			bankAccount2.put("ACCOUNT", new String(account.BankAccount2));
			
			HashMap<String, Object> bankAccount3 = new HashMap<String, Object>();
			bankAccount3.put("CODE", new String(account.BankCode3));
			bankAccount3.put("NAME", new String(account.BankName3));
			bankAccount3.put("ACCOUNT", new String(account.BankAccount3));
			
			temp.add(bankAccount1);
			temp.add(bankAccount2);
			temp.add(bankAccount3);
			
			HashMap<String, Object> accounts = new HashMap<String, Object>();
			accounts.put("NUMBER", new String(account.AT_Number));
			accounts.put("PASSWORD", new String(account.AT_Pass));
			accounts.put("OWNER", new String(account.AT_Owner));
			accounts.put("NAME", new String(account.AT_Name));
			accounts.put("BANK", temp);
				
			JStatus.shared().accounts.add(accounts);
			
		}
			
		new Account();
		
		// If build throws, data stays null and no request is sent, so the flow stops at this
		// point.
		try {
			
			data = request.build();
			
		} catch (UnsupportedEncodingException e1) {
			
			e1.printStackTrace();
			
		}
		
		if (data != null) {
			
			sendMessage(data, new MessageListener() {
				
				@Override
				public void onMessage(boolean success, String msg, byte[] data) {
					
					// A failed send is ignored. Only a successful reply is decoded and passed to
					// registerAutoPort before the next screen is chosen.
					if (success) {
						
						JSYS7FF8_RECV recv = new JSYS7FF8_RECV();
						recv.decoding(data);
						registerAutoPort(recv);
						
						if (needToShowOTP == true) {
							
							mHandler.sendEmptyMessage(SHOW_DIALOG_OTP);
							
						} else {
							
							dismissProgressDialog();
							
							Intent i = new Intent(mContext, MainActivity.class);
							startActivity(i);
							i.putExtra("only", false);
							finish();
							
						}
					}
					
				}
			});
			
		}
		
	}
	
	/**
	 * Looks up the views, fills in saved credentials and wires the click handlers. It also starts
	 * the IP lookup and resets Constant.checkTabHost, fileList and updateList, so every call
	 * restarts those too. The null guards mean views are looked up only on the first run or after
	 * clearView has emptied the fields.
	 */
	private void initView() {
		
		processDialog = new ProgressDialog(this);
		
		new getIPAddress().execute();
	
		Constant.checkTabHost = false;
		
		fileList = new HashMap<String, HashMap<String, Object>>();
		
		updateList = new ArrayList<HashMap<String,Object>>();
		
		if (btnLogin == null) {
			
			btnLogin = (Button)findViewById(R.id.btn_login);
			
		}
		
		if (btnInstall == null) {
			
			btnInstall = (Button)findViewById(R.id.btn_install);
			
		}
		
		if (btnSupport == null) {
			
			btnSupport = (Button)findViewById(R.id.btn_support);
			
		}
		
		if (toggleSaveUser == null) {
			
			toggleSaveUser = (ToggleButton) findViewById(R.id.toggle_save_user);
			
		}
		
		if (toggleSavePass == null) {
			
			toggleSavePass = (ToggleButton) findViewById(R.id.toggle_save_pass);
			
		}
		
		if (edtUserName == null) {
			
			edtUserName = (EditText) findViewById(R.id.edt_username);
			
		}
		
		if (edtPassword == null) {
			
			edtPassword = (EditText) findViewById(R.id.edt_password);
			
		}
		
		// A non-null saved user name or password is shown in its field and switches the matching
		// toggle on, which restores the saved-credential state on screen.
		if (Constant.username != null) {
			
			edtUserName.setText(Constant.username);
			toggleSaveUser.setChecked(true);
			
		}
		
		if (Constant.password != null) {
			
			edtPassword.setText(Constant.password);
			toggleSavePass.setChecked(true);
			
		}
	
		listener();
	}
	
	private void listener() {
		
		btnLogin.setOnClickListener(this);
		btnInstall.setOnClickListener(this);
		btnSupport.setOnClickListener(this);
		toggleSaveUser.setOnClickListener(this);
		toggleSavePass.setOnClickListener(this);
		
	}
	
	@Override
	public void onClick(View v) {
		
		// Dispatches by view id for the five views registered in listener().
		switch (v.getId()) {
		case R.id.btn_login:
	
			// Both values are trimmed, so input made only of spaces counts as empty and is
			// rejected below before any network work starts.
			userName = edtUserName.getText().toString().trim();
			passWord = edtPassword.getText().toString().trim();
			
			if (userName.length() == 0) {
				
				Utils.showMessage(mContext, getResources().getString(R.string.enter_account_message));
			
				return;
				
			}
			
			if (passWord.length() == 0) {
				
				Utils.showMessage(mContext, getResources().getString(R.string.enter_password_message));
				return;
				
			}
			
			// Login runs on an AsyncTask because it has to wait for the IP lookup to finish.
			new loginBackGround().execute();
			
			break;
		case R.id.btn_install:
			
			intLogin = new Intent(mContext, InstallActivity.class);
			startActivity(intLogin);
			
			break;
		case R.id.btn_support:
			
			intLogin = new Intent(mContext, SupportActivity.class);
			startActivity(intLogin);
			
			break;
		case R.id.toggle_save_user:
			
			// Checking the toggle stores whatever Constant.username holds at that moment, not the
			// text in the field. Unchecking clears both the static copy and the stored preference.
			checkUser = toggleSaveUser.isChecked();
			if (checkUser) {
				
				Utils.savePreferences("username", Constant.username, Constant.sharedPreferences);
				
			}
			else {
				
				Constant.username = null;
				Utils.savePreferences("username",null, Constant.sharedPreferences);
			}
			
			break;
		case R.id.toggle_save_pass:
			
			// Same handling as the user toggle, applied to the password.
			checkPass = toggleSavePass.isChecked();
			if (checkPass) {
				
				Utils.savePreferences("password", Constant.password, Constant.sharedPreferences);
				
			}
			else {
				
				Constant.password = null;
				Utils.savePreferences("password",null, Constant.sharedPreferences);
				
			}
			
			break;
		default:
			
			break;
		}
		
	}

	/**
	 * Sends the login packet with the lower-cased user name, the device IP and the password. The
	 * reply is decoded as JCNV7FF220. A zero error code stores the two ports and calls
	 * setSocketAgain, and a successful reconnect continues in getVersion. A non-zero code shows
	 * the server's message or a default one.
	 */
	private void login(String userName, String passWord) {
		
		JCNVFFF220 request = new JCNVFFF220();
		byte[] data = null;
		
		request.setUserid(userName.toLowerCase());
		request.setpCIP(ip);
		request.setPassword(passWord);
		request.setmAECHE(Constant.MediaType);
		request.setBnSec(Constant.CompanyCode);
		
		try {
			
			data = request.build();
			
		} catch (UnsupportedEncodingException e1) {
			
			e1.printStackTrace();
			
		}
		
		if (data != null) {
			
			sendMessage(data, new MessageListener() {

				public void onMessage(boolean success, String msg, byte[] data) {
					
					if (success) {
						
						// Replies shorter than 16 bytes are dropped without closing the progress
						// dialog, since at least that many bytes are needed to read a
						// JPacketHeader.
						if (data != null && data.length>=16) {
							JPacketHeader header = new JPacketHeader(data);
					        if (header.processID.getByteArray().equals(new byte[]{})) return;
						} else {
							return;
						}
						
						final JCNV7FF220 response = new JCNV7FF220();
						response.decoding(data);
						
						// errorCode holds a Byte, and 0 means the login was accepted.
						if (((Byte)response.errorCode.getValue()).byteValue() == 0) {
							
							Constant.SOCKET_NEW_PORT = Integer.valueOf(response.NetPort);
							
							// reconnect on the port handed out by the server, then check the app version
							setSocketAgain(Constant.NEW_SOCKET_PORT, new CheckSocketConnectListenner() {
								
								@Override
								public void done(boolean success) {
									
					
									if (success == true) {
										
										getVersion(response);
										
									}
									
								}
							});
				
							// AutoPort is stored once setSocketAgain returns, whatever its done
							// callback later reports.
							Constant.SOCKET_AUTO_PORT = Integer.valueOf(response.AutoPort);
							
						} else {
							
							dismissProgressDialog();
							
							// The fixed text is only a fallback; a non-empty message from the
							// server replaces it.
							errorMessage = "Login is fail";
							
							if (response.errorMessage != null && response.errorMessage.length() > 0) {
								errorMessage = response.errorMessage;
							}
							
							mHandler.sendEmptyMessage(SHOW_LOGIN_ERROR);
							
						}
						
					} else {
						
						// A failed send closes the progress dialog and shows nothing else.
						dismissProgressDialog();
						
					}
					
				}
			});
			
		}
		
	}
	
	/**
	 * Compares the installed versionName with the reply's LastVersion and AcceptedVersion on the
	 * UI thread, because every branch may show a dialog. Example: app 1.2.3, LastVersion 1.3.0 and
	 * AcceptedVersion 1.2.0 give -1 and then 1, so the optional-update notice is shown.
	 */
	private void getVersion(final JCNV7FF220 response) {
		
		runOnUiThread(new Runnable() {
			
			
			public void run() {
				
				try {
					
					PackageInfo pinfo = getPackageManager().getPackageInfo(getPackageName(), 0);
					
					// The app is not older than LastVersion, so the credential choices are saved
					// and login continues at once.
					if (compareVersion(pinfo.versionName,response.LastVersion) != -1) {
							
						savePreferences();

						processResonse220(response);
						
					} else if (compareVersion(pinfo.versionName,response.AcceptedVersion) != -1) {
						
						// Older than the latest version but not older than the accepted one: the
						// user is told about the update, and only the yes button continues the
						// login.
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setMessage(getResources().getString(R.string.new_version_notice_message_first) + " " + response.LastVersion
								+ " " +  getResources().getString(R.string.new_version_notice_message_second));
						builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int arg1) {
							
								savePreferences();
								
								processResonse220(response);
								
							}
						});
						builder.show();
						
					} else {
							
						// Older than AcceptedVersion, so login cannot continue. Both buttons end
						// the process with System.exit(0); yes first opens the store page for this
						// package.
						final String packetName = pinfo.packageName;
	
						AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this);
						builder.setMessage(getResources().getString(R.string.version_require_message_first) + " " + response.LastVersion
								+ " " + getResources().getString(R.string.version_require_message_second));
						builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int arg1) {
							
								try {
									
									// The market: scheme needs a store app. When no activity
									// handles it, the same package page is opened at the store's
									// web address instead.
									startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("market://details?id=" + packetName)));
									
								} catch (ActivityNotFoundException anfe) {
									
									startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packetName)));
									
								}
								
								System.exit(0);
								
							}
						});
						
						builder.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog,int arg1) {
								
								System.exit(0);
								
							}
						});
						
						builder.show();
	
					}
					
				} catch (Exception e) { 
					
					// Any exception here is only logged, which leaves the login stopped at this
					// point. That includes a NumberFormatException from a non-numeric version
					// part.
					e.printStackTrace(); 
					
				}
				
			}
		});
	}
	
	/**
	 * Runs the login off the UI thread. It shows the progress dialog, waits for ip to become
	 * non-null (an empty string included), then calls login. onPostExecute closes the dialog as
	 * soon as doInBackground returns.
	 */
	private class loginBackGround extends AsyncTask<Void, Void, Integer> {
		
		@Override
		protected Integer doInBackground(Void... params) {
			
			showProgressDialog();
			
			// wait until the IP lookup has finished
			while (ip == null) {
				
				
			}
			
			// login reads the userName and passWord fields captured in onClick.
			login(userName,passWord);
			
			return 0;
			
		}
		
		@Override
		protected void onPostExecute(Integer result) {
			
			super.onPostExecute(result);
			
			dismissProgressDialog();
			
		}
	}

	/**
	 * Fetches the address once per initView call and writes it to the ip field that
	 * loginBackGround waits on. A null or blank result becomes an empty string so that wait can
	 * end.
	 */
	public class getIPAddress extends AsyncTask<Void, Void, Integer> {

		@Override
		protected Integer doInBackground(Void... params) {

			ip = Utils.getIpAddress();

			if (ip == null || ip.trim().length() == 0) {
				
				ip = "";
				
			}
			
			return 0;
			
		}
		
	}
	
	/**
	 * Splits a version string on every dot and keeps empty pieces. Examples: "2.10.3" gives [2,
	 * 10, 3], "1..2" gives [1, "", 2], "5" gives [5] and null gives an empty array.
	 */
	private String[] splitVersion(String str) {
		
		ArrayList<String> strings = new ArrayList<String>();
		
		while (str != null) {
			
			if (str.indexOf('.')!=-1) {
				
				strings.add(str.substring(0, str.indexOf('.')));
				
				str = str.substring(str.indexOf('.') + 1);
				
			} else {
				
				strings.add(str);
				
				str = null;
				
			}
			
		}
		
		return strings.toArray(new String[strings.size()]);
		
	}
	
	/**
	 * Returns -1, 0 or 1 by comparing the dot-separated parts as integers from the left, so 1.2
	 * against 1.10 gives -1 because 2 < 10. When every shared part is equal, the side with fewer
	 * parts counts as older, so 1.2 against 1.2.0 also gives -1. A part that is not a number makes
	 * Integer.parseInt throw.
	 */
	private int compareVersion(String yourAppVersion,String serverVersion) {
		
		String[] appParts = splitVersion(yourAppVersion);
		String[] serverParts	 = splitVersion(serverVersion);

		int maxLength = Math.max(appParts.length, serverParts.length);
		
		// Running to the longer length lets the loop reach the first missing part on either side,
		// where the length checks settle the result.
		for (int i=0; i<maxLength; i++) {
			
			if (appParts.length <= i) return -1;
			
			if (serverParts.length  <= i) return  1;
			
			int chunkA = Integer.parseInt(appParts[i]);
			int chunkB = Integer.parseInt(serverParts[i]);
			
			if (chunkA < chunkB) return -1;
			
			else if (chunkA > chunkB) return 1;
			
		}
		
		return 0;
		
	}
	
	/**
	 * Builds the OTP prompt with a single-line numeric field and the card index from JNetwork in
	 * the title. The positive button clears the account data and opens MainActivity in view-only
	 * mode. The negative button validates the code, then either reshows this prompt through an
	 * alert or calls sendOTP.
	 */
	private void dialogCheckOTP() {
		
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
	  
		final EditText input = new EditText(this);
		
		input.setSingleLine();
		
		input.setInputType(InputType.TYPE_CLASS_NUMBER);
		
		builder.setTitle(getResources().getString(R.string.otp_card_number_message) + JNetwork.shared().securityIndex);
		builder.setMessage(getResources().getString(R.string.pass_OTP_message));
		builder.setView(input);
		
		builder.setPositiveButton(getResources().getString(R.string.view_only), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				
				Account.clearAccount(); 
				JStatus.shared().accounts.clear();
			
				Intent i = new Intent(mContext, MainActivity.class);
				i.putExtra("only", true);
				startActivity(i);
				finish();
				
			}
		});
	  
		builder.setNegativeButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int whichButton) {
				  
				String otp = input.getText().toString().trim();
			
				// An empty code and a code longer than 4 characters each show an alert whose
				// confirm button reopens this prompt; only codes of 1 to 4 characters are sent.
				if (otp.trim().length() == 0) {
				
					AlertDialog.Builder builderPasswordCheck = new AlertDialog.Builder(LoginActivity.this);
					builderPasswordCheck.setMessage(getResources().getString(R.string.otp_enter_message));
					builderPasswordCheck.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					  
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							dialogCheckOTP();
							
						}
					});
					
					try {
						
						AlertDialog alertPasswordCheck = builderPasswordCheck.create();
						
						alertPasswordCheck.show();
						
					} catch (Exception e) {
						
						e.printStackTrace();
						
					}
					
				} else if (otp.trim().length() > 4) {
					
					AlertDialog.Builder builderOtpCheck = new AlertDialog.Builder(LoginActivity.this);
					builderOtpCheck.setMessage(getResources().getString(R.string.otp_overflow_message));
					builderOtpCheck.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
					  
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							dialogCheckOTP();
							
						}
					});
					
					try {
		    
						AlertDialog alertOtpCheck = builderOtpCheck.create();
						
						alertOtpCheck.show();
						
					} catch (Exception e) {
		    	 
						e.printStackTrace();
						
					}
					
				} else {
			
					 sendOTP(otp);
			
				}
				  
			}
		});
		
		builder.show();
		
	}

	/**
	 * Checks the typed code locally and sends the outcome with separator 'I' when it matches and
	 * 'E' when it does not, each with data separator '4' and the lower-cased user name. The reply
	 * decides the next step: a non-empty processSeparator shows errorCount through SHOW_OTP_ERROR,
	 * and an empty one opens MainActivity and finishes this screen.
	 */
	private void sendOTP(String otp) {
		
		JCNV7FF213_SEND request = new JCNV7FF213_SEND();
		byte[] data = null;
		
		if (checksumSecurityPasswordWithPassword(otp)) {
			  
			request.setProcessSeparator('I');
			request.setDataSeparator('4');
			request.setData(userName.toLowerCase());
			  
		} else {
			  
			request.setProcessSeparator('E');
			request.setDataSeparator('4');
			request.setData(userName.toLowerCase());
			
		}
		try {
			
			data = request.build();
			
		} catch (UnsupportedEncodingException e1) {
			
			e1.printStackTrace();
			
		}
		
		if (data != null) {
			
			 sendMessage(data, new MessageListener() {
				
				@Override
				public void onMessage(boolean success, String msg, byte[] data) {
					
					 // As in login, a reply under 16 bytes ends the callback with no message to
					 // the user.
					 if (data != null && data.length >= 16) {
						 
						 JPacketHeader header = new JPacketHeader(data);
						 
						 if (header.processID.getByteArray().equals(new byte[]{})) {
							 
							 return;
							 
						 }
						 
					 } else {
						 
						 return;
						 
					 }
					 
					 JCNV7FF213_RECV response = new JCNV7FF213_RECV();
					 response.decoding(data);
					  
					 // An empty processSeparator marks success. Anything else is treated as a
					 // failed OTP, and errorCount becomes the text appended to the error prompt.
					 if (!response.processSeparator.equals("")) {
						 
						 errorMessage = response.errorCount;
						 
						 mHandler.sendEmptyMessage(SHOW_OTP_ERROR);
						  
					 } else {
						  
						 Intent i = new Intent(mContext, MainActivity.class);
						 startActivity(i);
						 i.putExtra("only", false);
						 finish();
						  
					 }
				}
			});
			
		}
		
	}

	/**
	 * Accepts the typed code when it equals the stored securityPassword exactly. It also accepts
	 * it when Crypt.crypt, given a salt taken from the stored value's first two characters,
	 * returns the stored value. Example: a stored value starting with "ab" makes the salt the
	 * characters a, b and a zero byte.
	 */
	private boolean checksumSecurityPasswordWithPassword(String password) {
		
		byte[] secPass = null;
		byte[] pass = null;
		
		try {
			
			secPass = JNetwork.shared().securityPassword.getBytes("US-ASCII");
			
			pass = password.getBytes("US-ASCII");
			
			if (secPass == null || pass == null) return false;
			// The two-byte minimum guarantees that secPass[0] and secPass[1] exist for the salt
			// below.
			if (secPass.length < 2 || pass.length < 2) return false;
			
			if (password.equals(JNetwork.shared().securityPassword)) {
				
				return true;
				
			}
			
			// the first two characters of the stored value are the crypt salt
			byte[] salt = new byte[3];
			salt[0] = secPass[0];
			salt[1] = secPass[1];
			salt[2] = 0;
			
			String crypt = Crypt.crypt(new String(salt,"US-ASCII"), new String(pass,"US-ASCII"));
			
			if (crypt.equals(JNetwork.shared().securityPassword)) {
				
				return true;
				
			}
			
		} catch (UnsupportedEncodingException e) {
			
			e.printStackTrace();
			
		}
		
		return false;
		
	}
	
	/**
	 * May be called from doInBackground, so the dialog is created and shown on the UI thread. It
	 * is built once and cannot be cancelled, so it stays up until dismissProgressDialog runs.
	 */
	void showProgressDialog() {
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				if (mProgress == null) {
					
					mProgress = new Dialog(LoginActivity.this, android.R.style.Theme_Translucent_NoTitleBar);
					mProgress.setContentView(R.layout.progressdialog);
					mProgress.setCancelable(false);
					mProgress.show();
					
				} else {
					
					mProgress.show();
					
				}
				
			}
		});
		
	}

	/**
	 * The isShowing check happens on the calling thread before the dismiss is posted; if no dialog
	 * is showing, nothing happens.
	 */
	void dismissProgressDialog() {
		
		if (mProgress != null && mProgress.isShowing()) {
			
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					mProgress.dismiss();
					
				}
			});
			
		}
		
	}
	
	/**
	 * Copies the current field text into Constant.username and Constant.password. Each value is
	 * then stored under its key when its toggle is on, or null is stored when it is off. The
	 * shared preferences object is created on first use with MODE_PRIVATE; if that still yields
	 * null, nothing is copied or saved.
	 */
	private void savePreferences() {
		
		if (Constant.sharedPreferences == null) {
			
			Constant.sharedPreferences = Utils.getSharePreference(this, MODE_PRIVATE);
			
		}
		
		if (Constant.sharedPreferences != null) {
			
			Constant.username=edtUserName.getText().toString().trim();
			
			Constant.password=edtPassword.getText().toString().trim();
					  
			checkUser = toggleSaveUser.isChecked();
			
			if (checkUser) {
				
				Utils.savePreferences("username", Constant.username, Constant.sharedPreferences);
				
			} else {
				
				Utils.savePreferences("username",null, Constant.sharedPreferences);
				
			}
			
			checkPass = toggleSavePass.isChecked();
			
			if (checkPass) {
				
				Utils.savePreferences("password", Constant.password, Constant.sharedPreferences);
				
			} else {
				
				Utils.savePreferences("password",null, Constant.sharedPreferences);
				
			}
			
		}
	}

	/**
	 * Re-applies the saved language before the base resume, which reloads the layout and the views
	 * whenever a language has been saved.
	 */
	@Override
	protected void onResume() {
		
		initLanguage();
		
		super.onResume();
		
	}
	
	/**
	 * Applies the saved language. With no saved value (-1), the id comes from AppConfig and the
	 * locale and layout are left untouched. Otherwise the locale is chosen from the id: English,
	 * Korean, Chinese, or an empty locale for the VN id and any unknown id. The resources are then
	 * updated and the layout is set again.
	 */
	private void initLanguage() {
	
		lang = Utils.loadIntegerPreferences(Constant.sharedPreferences, "lang");
		
		if (lang == -1) {
			
			lang = AppConfig.sharedInstance().resolveLangId();
			
		} else {
			
			if (lang == Constant.kLang_EN) {
				
				Locale locale = Locale.ENGLISH;
				mConfiguration = this.getBaseContext().getResources().getConfiguration();
				mConfiguration.locale = locale;
				
			} else if (lang == Constant.kLang_KR) {
				
				Locale locale = Locale.KOREA;
				mConfiguration = this.getBaseContext().getResources().getConfiguration();
				mConfiguration.locale = locale;
				
			} else if (lang == Constant.kLang_VN) {
			
				mConfiguration = this.getBaseContext().getResources().getConfiguration();
				mConfiguration.locale = new Locale("");
				
			} else if (lang == Constant.kLang_ZH) {
				
				Locale locale = Locale.CHINESE;
				mConfiguration = this.getBaseContext().getResources().getConfiguration();
				mConfiguration.locale = locale;
				
			} else {
				
				mConfiguration = this.getBaseContext().getResources().getConfiguration();
				mConfiguration.locale = new Locale("");
				
			}
			
			// updateConfiguration runs before setContentView so that the reloaded layout picks up
			// strings in the new locale.
			this.getBaseContext().getResources().updateConfiguration(mConfiguration, this.getBaseContext().getResources().getDisplayMetrics());
			this.setContentView(R.layout.login);
			this.setTitle(R.string.app_name);
			
			// the layout was reloaded, so look the views up again
			clearView();
			
			initView();
			
		}
	}
	
	/**
	 * Back finishes this activity, asks MTSApplication to exit the app, and consumes the key
	 * event.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			
			finish();
			MTSApplication.instance.exitApp();
			return true;
			
		}
		
		return super.onKeyDown(keyCode, event);
		
	}
	
	/**
	 * Empties the seven view fields, which is what lets the null guards in initView look the views
	 * up again in the newly set layout.
	 */
	private void clearView() {
		
		if (btnLogin != null) {
		
			btnLogin = null;
			
		}
		
		if (btnInstall != null) {
			
			btnInstall = null;
			
		}
		
		if (btnSupport != null) {
			
			btnSupport = null;
			
		}
		
		if (toggleSaveUser != null) {
			
			toggleSaveUser = null;
			
		}
		
		if (toggleSavePass != null) {
			
			toggleSavePass = null;
			
		}
		
		if (edtUserName != null) {
			
			edtUserName = null;
			
		}
		
		if (edtPassword != null) {
		
			edtPassword = null;
			
		}
		
	}
}
