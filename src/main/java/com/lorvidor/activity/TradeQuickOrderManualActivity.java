/*
 * Shows the quick-order manual in the user's language by picking one of four layouts. The "lang"
 * preference is read first and, when it is -1, AppConfig resolves the language; a value matching
 * none of the four constants leaves no content view set.
 */
package com.lorvidor.activity;

import android.app.Activity;
import android.os.Bundle;

import com.lorvidor.Util.AppConfig;
import com.lorvidor.Util.Constant;
import com.lorvidor.Util.Utils;
import com.jalnotor.mts.R;

public class TradeQuickOrderManualActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		int langId = Utils.loadIntegerPreferences(Constant.sharedPreferences, "lang");
		if(langId == -1)
		{
			langId = AppConfig.sharedInstance().resolveLangId();
		}
		if (langId == Constant.kLang_VN)
		{
			setContentView(R.layout.trade_quick_order_manual);
		}
		if (langId == Constant.kLang_EN)
		{
			setContentView(R.layout.trade_quick_order_manual_en);
		}
		if (langId == Constant.kLang_KR)
		{
			setContentView(R.layout.trade_quick_order_manual_kr);
		}
		if (langId == Constant.kLang_ZH)
		{
			setContentView(R.layout.trade_quick_order_manual_zh);
		}
	}

}
