/*
 * Gathers app-wide constants and mutable static settings: login fields, search state, language
 * ids, chart and price-state codes, exchange codes, screen-to-screen key strings and socket
 * settings. The final values are fixed codes that screens compare against, while the non-final
 * fields act as global state that any class can read or change at run time.
 */
package com.lorvidor.Util;

import android.content.SharedPreferences;

public class Constant {
	// Company Code
	static public String 			CompanyCode		= String.format("%03d", Constant.SEC_ID);
	/**
	 * Login credentials are kept as plain static fields, null until some other class assigns them.
	 */
	static public String 			username;
	static public String 			password;
	
	/**
	 * Nothing here initializes it, so it stays null until assigned elsewhere.
	 */
	public static SharedPreferences sharedPreferences;
	public static String 			Language;
	public static String 			MediaType		= "08";
	static public String 			searchSym		= "";
	static public String 			searchSymDetail = "";
	static public boolean			checkGroupSearch= false;
	public static boolean			checkTabHost	= false;
	public static boolean 			checkSaveUser	= false;
	public static boolean 			checkSavePass	= false;
	
	static public final int 		CODE_SIZE		= 12;
	
	//------------------- menu account form header ----------------------//
	public static final int 		ACNT_VIEW_BTN_BALANCE_SELECTED 			= 0;
	/**
	 * Together with BALANCE above, these give each account-view header button a distinct index
	 * from 0 to 4.
	 */
	public static final int 		ACNT_VIEW_BTN_STOCK_BALANCE_SELECTED 	= 1;
	public static final int 		ACNT_VIEW_BTN_ORDER_HISTORY_SELECTED 	= 2;
	public static final int 		ACNT_VIEW_BTN_MARGIN_SELECTED 			= 3;
	public static final int 		ACNT_VIEW_BTN_RIGHTS_SELECTED 			= 4;
	
	
	/**
	 * Language ids are not final, so they can be changed at run time; AppConfig.resolveLangId
	 * compares langId with kLang_System (0) and returns EN, VN or KR.
	 */
	public static int 				kLang_EN 								= 2;
	public static int 				kLang_KR 								= 3;	// KR
	public static int 				kLang_VN 								= 1;	// VI
	public static int 				kLang_ZH 								= 4;
	public static int 				kLang_System 							= 0;
	public static int				kLang_save 								= -1;
	
	
	
	/**
	 * Chart period codes from 0 to 3.
	 */
	public static final int			CHARTPERIOD_DAY							= 0;
	public static final int			CHARTPERIOD_WEEK						= 1;
	public static final int			CHARTPERIOD_MONTH						= 2;
	public static final int			CHARTPERIOD_TICK						= 3;
	
	/**
	 * These are indexes, not counts: CHARTCYCLE_5 is 1 and CHARTCYCLE_30 is 3.
	 */
	public static final int			CHARTCYCLE_1							= 0;
	public static final int			CHARTCYCLE_5							= 1;
	public static final int			CHARTCYCLE_10							= 2;
	public static final int			CHARTCYCLE_30							= 3;
	
	/**
	 * Indicator codes from 0 to 6.
	 */
	public static final int			CHART_VOLUME							= 0;
	public static final int			CHART_OBV								= 1;
	public static final int			CHART_MACD								= 2;
	public static final int			CHART_STOCHASTICSLOW					= 3;
	public static final int			CHART_STOCHASTICFAST					= 4;
	public static final int			CHART_ESTRANGEMENTRATIO					= 5;
	public static final int			CHART_RSI								= 6;
	
	/**
	 * Text names for chart indicators, including candlestick_ma, which has no numeric code here.
	 */
	public static final String		CHART_VOLUMEMA_NAME						= "volume_ma";
	public static final String		CHART_OBV_NAME							= "obv";
	public static final String		CHART_MACD_NAME							= "macd";
	public static final String		CHART_STOCHASTICSLOW_NAME				= "stochasticslow";
	public static final String		CHART_STOCHASTICFAST_NAME				= "stochasticfast";
	public static final String		CHART_ESTRANGEMENTRATIO_NAME			= "estrangementratio";
	public static final String		CHART_RSI_NAME							= "rsi";
	public static final String 		CHART_CANDLESTICKMA_NAME				= "candlestick_ma";
	
	
	
	/**
	 * Price state codes from 0 to 5 form a separate set from the FLUCTUATION codes below, which
	 * start at 1 and jump from 5 to 8.
	 */
	public static final int 		PRICE_NOC 								= 0;
	public static final int 		PRICE_UP 								= 1;
	public static final int 		PRICE_DOWN 								= 2;
	public static final int 		PRICE_REF 								= 3;
	public static final int 		PRICE_CEIL 								= 4;
	public static final int 		PRICE_FLOOR 							= 5;
	
	public static final int			FLUCTUATION_CEILING						= 1;
	public static final int			FLUCTUATION_RISE						= 2;
	public static final int			FLUCTUATION_STEADY						= 3;
	public static final int			FLUCTUATION_FLOOR						= 4;
	public static final int			FLUCTUATION_FALL						= 5;
	public static final int			FLUCTUATION_NONE						= 8;
	
	static final public int 		HSX_ORDER_MAX_QUANTITY					= 500000;		//Khoi luong lenh toi da HSX
	
	
	//-----------------------------------  Exchange Code  ----------------
	public final static int			HochiminhStock = 1;
	/**
	 * Within each exchange group shown, the last digit follows one pattern: 1 for stock, 3 for
	 * fund, 4 for ETF and 9 for index (e.g. Hanoi uses 11, 13, 14 and 19); the industry and
	 * super-sector codes stand apart.
	 */
	public final static int			HochiminhFund = 3;
	public final static int			HochiminhEtf = 4;
	public final static int			HochiminhIndex = 9;
	public final static int			HanoiStock = 11;
	public final static int			HanoiFund = 13;
	public final static int			HanoiEtf = 14;
	public final static int			HanoiIndex = 19;
	public final static int			UpComStock = 31;
	public final static int			UpComIndex = 39;
	public final static int			IndustryIndex = 81;
	public final static int			SuperSectorIndex = 82;
	
	/* --------------------- Intent Extra ----------------------*/

	static public final String		EX_CURRENT_PRICE_CODE					= "current price code";
	/**
	 * String keys passed between screens; the sending and the reading side must use the same
	 * constant.
	 */
	static public final String		PREF_CURRENT_PRICE_TAB_SELECTED			= "PREF_CURRENT_PRICE_TAB_SELECTED";
    static public final String		EX_TRADE_ORDER_TAB_SELECTED				= "EX_TRADE_ORDER_TAB_SELECTED";
    static public final String      EX_TRADE_ORDER_CODE                     = "EX_TRADE_ORDER_CODE";
    static public final String      EX_TRADE_ORDER_ORDER_NO                    = "EX_TRADE_ORDER_ORDER_NO";
    static public final String      EX_TRADE_ORDER_ORDER_TP                      = "EX_TRADE_ORDER_ORDER_TP";
    static public final String      EX_TRADE_ORDER_ACCOUNT                  = "EX_TRADE_ORDER_ACCOUNT";
    static public final String      EX_TRADE_ORDER_INDEX_ACCOUNT            = "EX_TRADE_ORDER_INDEX_ACCOUNT";
    static public final String      EX_MARKET_INFO_DETAIL_CODE              = "EX_MARKET_INFO_DETAIL_CODE";
    static public final String      EX_ACCOUNT_VIEW_TAB_SELECTED            = "EX_ACCOUNT_VIEW_TAB_SELECTED";
	static public final String		PREF_CURRENT_PRICE_CODE					= "pref current price code";


	/* ---------------------- Key for Socket ----------------------*/
	/** Socket port that is default.*/
	static public final int		DEFAULT_SOCKET_PORT		= 0;
	/** Socket new port.*/
	static public final int		NEW_SOCKET_PORT			= 1;
	/** Auto socket port.*/
	static public final int		AUTO_SOCKET_PORT		= 2;
    
    /**
     * Server host and ports are mutable statics, so other code can switch the endpoint at run
     * time.
     */
    static public String		SOCKET_IP				= "mts.example";
    static public int			SOCKET_PORT				= 8000; 		// Socket default.
    static public int			SOCKET_AUTO_PORT		= 22003; 		// Socket auto.
    static public int			SOCKET_NEW_PORT			= 21001; 		// Socket new.
    
    /**
     * A compile-time constant, so CompanyCode can use it during class initialization even though
     * it is declared earlier; "%03d" pads it to three digits, giving "061".
     */
    static public final int		SEC_ID					= 61;
	
}
