package com.lorvidor.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.jalnotor.mts.R;

/**
 * Shows the support contact under its own title bar. Like InstallActivity it opens stand-alone
 * from the login screen and as a child of the Setting tab, and it has no Back button of its own:
 * Back is the platform's stand-alone and the tab group's inside the tab.
 */
public class SupportActivity extends Activity {

	private TextView txtTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.support);
		initView();
	}

	private void initView() {
		if (txtTitle == null) {
			txtTitle = (TextView) findViewById(R.id.title_bar_tv_title_name);
		}
		txtTitle.setText(getResources().getString(R.string.menu_support));
	}
}
