package com.lorvidor.activity;

import android.app.Activity;
import android.os.Bundle;

/**
 * onCreate only calls super, so no layout is shown.
 */
public class AccountUpdatePasswordActivity extends Activity
{
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

	}


}
