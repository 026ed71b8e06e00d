/*
 * Holds one lazily created, app-wide config whose langId selects the UI language, falling back to
 * the device locale.
 */
package com.lorvidor.Util;

import java.util.Locale;

public class AppConfig {

	private static AppConfig _instance = null;
	public int langId;
	
	public AppConfig (){
		
	}
	
	public static AppConfig sharedInstance(){
		if (_instance == null) {
			synchronized (AppConfig.class) {
				if (_instance == null) {
					_instance = new AppConfig();
				}
			}
		}
		return _instance;
	}
	
	/**
	 * For kLang_System the device language picks EN, VN or KR by prefix, and any other language
	 * (e.g. "fr") gives kLang_VN; any other id is returned unchanged.
	 */
	public int resolveLangId() {
		if(langId == Constant.kLang_System){
			Locale l = Locale.getDefault();
			String lang = l.getLanguage();
			if(lang.startsWith("en"))	return Constant.kLang_EN;
			if(lang.startsWith("vi"))	return Constant.kLang_VN;
			if(lang.startsWith("ko"))	return Constant.kLang_KR;
			return Constant.kLang_VN;
		}
		else
			return langId;
	}
}
