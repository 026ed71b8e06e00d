/*
 * Shows an external web page about one stock in a WebView. The page address is built from the
 * symbol passed in the intent and from the saved or resolved language. A full-screen progress
 * dialog can be shown and hidden from any thread.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.lorvidor.Util.AppConfig;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

public class StockInfomationViewActivity extends Activity{
	private WebView webView;
	/**
	 * Used when the intent carries no extras or an empty code.
	 */
	private String stockSymbol = "AAA";
	private Dialog mProgress;
	private Button btnDone;
	private int code;
	private ProgressDialog dialog;
	private String url;
	String urlLang;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.stock_infomation_view);
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			stockSymbol = extras.getString("EX_MARKET_INFO_DETAIL_CODE");
			if (TextUtils.isEmpty(stockSymbol)) {
				stockSymbol = "AAA";
			}
		}
		initView();		
	}
	
	private void initView() {
		// A stored value of -1 means no language has been saved, so AppConfig resolves one; any
		// language other than the three handled maps to "en".
		int lang = Utils.loadIntegerPreferences(Constant.sharedPreferences, "lang");
        if(lang == -1){
        	lang = AppConfig.sharedInstance().resolveLangId();
        }
        if(lang == Constant.kLang_VN){
        	urlLang = "vi";
        }
        
        else if(lang == Constant.kLang_EN){
        	urlLang = "en";
        }
        
        else if(lang == Constant.kLang_ZH){
        	urlLang = "zh";
        }
        else{
        	urlLang = "en";
        }
        
        url = "http://finance.example/"+urlLang+"/Stock/"+stockSymbol;
		
		// The WebView is configured and loaded only when it has not been looked up yet.
		if (webView == null) {
			webView = (WebView) findViewById(R.id.webView);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setLoadWithOverviewMode(true);
			webView.getSettings().setUseWideViewPort(true);
			webView.getSettings().setBuiltInZoomControls(true);
			
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links load inside this WebView instead of leaving the screen.
					view.loadUrl(url);
					return true;
					
				}

				@Override
				public void onPageFinished(WebView view, String url) {
				}
			});
			webView.loadUrl(url);
		}
	}
	
	void showProgressDialog() {
        runOnUiThread(new Runnable() {
            public void run() {
                if(mProgress == null){
                    // Built on the parent activity's context, created once and then reused on
                    // later calls.
                    mProgress = new Dialog(StockInfomationViewActivity.this.getParent(), android.R.style.Theme_Translucent_NoTitleBar);
                    mProgress.setContentView(R.layout.progressdialog);
                    mProgress.setCancelable(false);
                    mProgress.show();
                }else{
                    mProgress.show();
                }    
            }
        });
    }
	
	void dismissProgressDialog() {
		// Dismisses only when the dialog exists and is showing.
		if (mProgress != null && mProgress.isShowing()) {
			runOnUiThread(new Runnable() {
				public void run() {
					mProgress.dismiss();
				}
			});
		}
	}

}
