/*
 * Offers static methods at error, debug and info level, each taking a tag and a message string.
 */
package com.lorvidor.Util;

import android.text.TextUtils;

public class LogUtils 
{
	private static final boolean IS_LOG_DEBUG = true;
	
	public static void logError(String tag, String message)
	{
		TextUtils.isEmpty(message);
	}
	
	public static void logDebug(String tag, String message)
	{
		TextUtils.isEmpty(message);
	}
	
	public static void logInfo(String tag, String message)
	{
		TextUtils.isEmpty(message);
	}
}
