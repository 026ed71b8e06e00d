/*
 * Builds the outgoing request for message 601010 by filling a DSO header and appending named,
 * length-prefixed parameters to it. The constructor fixes the header IDs, and each setter encodes
 * one field as it is called. String setters emit a size word, the fixed string and a trailing word
 * holding 32. Integer setters emit a 4-byte long. setIreadcount also appends a closing pair
 * through setLog. setStatus copies continuation data from a DSO601010_STATUS parsed out of an
 * earlier reply and appends it only when both the next date and the next key are present.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO601010_SEND extends DSO
{
	/**
	 * The constructor writes these values into the header's processID, serviceID and windowID as
	 * unsigned words and into controlIndex as an unsigned byte, so they act as header IDs rather
	 * than buffer sizes.
	 */
	private static final int PROCESS_ID_SIZE = 601;		//处理类型大小
	private static final int SERVICE_ID_SIZE = 10;		//服务编号大小
	private static final int WINDOW_ID_SIZE = 5181;		//窗口大小
	private static final int CONTROL_INDEX_SIZE = 0;		//控制索引大小
	private static final int REQUEST_KEY_SIZE = 56;		//请求KEY的大小
	/**
	 * Continuation state copied from the last status passed to setStatus; it is kept even when
	 * setStatus appends nothing.
	 */
	private String nextDate;
	private String nextKey;
	private int listcnt;
	public DSO601010_SEND()
	{
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	////////////////////////////////////////
	//公开类型选择
	public String account;
	/**
	 * The public fields hold the last value given to each setter. Assigning one directly changes
	 * the getter's result but encodes nothing, because only the setters add parameters.
	 */
	public String subno;
	public String fromdate;
	public String todate;
	public String stkcode;
	public int sellbuytype;
	public int markettype;
	public int mthtype;
	public int srttype;
	public int mkttype;
	public int ireadcount;
	public String passwd;
	
	public String getAccount() {
		return account;
	}
	/**
	 * Unlike the other string setters, the size (length + 2) goes into the header's warningFlags
	 * as an unsigned byte, not into a separate size parameter. Only the fixed string and its
	 * suffix word are appended. A null account throws NullPointerException at length().
	 */
	public void setAccount(String account) {
		warningFlags.setJNSNumberWith(account.length() + 2,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		// The buffer is sized by String.length(), and the same count is passed as the parameter
		// width, so the encoded string takes exactly that many bytes.
		_account = new JNSNumber(new byte[account.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("account", _account, JNSNumber.FORMAT.FM_FIXED_STRING,account.length());
		this.account = account;
		_account.setJNSNumberWith(this.account,JNSNumber.FORMAT.FM_FIXED_STRING);
		// Every string field is followed by a 2-byte word holding 32. The size fields count it,
		// which is why they add 2 to the string length.
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("accountSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);
	}
	public String getSubno() {
		return subno;
	}
	/**
	 * The three appends make a size word, then the string, then the suffix word. For the subno
	 * "123456" (length 6), the size word holds 8, the string takes 6 bytes and the suffix takes 2,
	 * so the parameter spans 10 bytes in total. A null argument throws NullPointerException before
	 * anything is added.
	 */
	public void setSubno(String subno) {
		JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp1.setJNSNumberWith(subno.length() + 2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSize", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
		
		_subno = new JNSNumber(new byte[subno.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("subno", _subno, JNSNumber.FORMAT.FM_FIXED_STRING,subno.length());
		this.subno = subno;
		_subno.setJNSNumberWith(this.subno,JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("subnoSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);
	}
	public String getPasswd() {
		return passwd;
	}
	/**
	 * Follows the same size, string and suffix layout as setSubno. The size word is length + 2, so
	 * a 6-character password gives 8.
	 */
	public void setPasswd(String passwd) {
		JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp1.setJNSNumberWith(passwd.length() + 2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("passwdSize", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
		
		_passwd = new JNSNumber(new byte[passwd.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("passwd", _passwd, JNSNumber.FORMAT.FM_FIXED_STRING,passwd.length());
		this.passwd = passwd;
		_passwd.setJNSNumberWith(this.passwd,JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("passwdSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);
	}
	public String getFromdate() {
		return fromdate;
	}
	/**
	 * Follows the same size, string and suffix layout. An 8-character date such as "20200101"
	 * gives a size word of 10.
	 */
	public void setFromdate(String fromdate) {
		JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp1.setJNSNumberWith(fromdate.length() + 2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("fromdateSize", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
		
		_fromdate = new JNSNumber(new byte[fromdate.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("fromdate", _fromdate, JNSNumber.FORMAT.FM_FIXED_STRING,fromdate.length());
		this.fromdate = fromdate;
		_fromdate.setJNSNumberWith(this.fromdate,JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("fromdateSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);		
	}
	public String getTodate() {
		return todate;
	}
	public void setTodate(String todate) {
		JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp1.setJNSNumberWith(todate.length() + 2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("todateSize", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
		
		_todate = new JNSNumber(new byte[todate.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("todate", _todate, JNSNumber.FORMAT.FM_FIXED_STRING,todate.length());
		this.todate = todate;
		_todate.setJNSNumberWith(this.todate,JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("todateSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);	
	}
	public String getStkcode() {
		return stkcode;
	}
	public void setStkcode(String stkcode) {
		JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp1.setJNSNumberWith(stkcode.length() + 2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stkcodeSize", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
		
		_stkcode = new JNSNumber(new byte[stkcode.length()],JNSNumber.FORMAT.FM_FIXED_STRING);
		addParameterWithName("stkcode", _stkcode, JNSNumber.FORMAT.FM_FIXED_STRING,stkcode.length());
		this.stkcode = stkcode;
		_stkcode.setJNSNumberWith(this.stkcode,JNSNumber.FORMAT.FM_FIXED_STRING);
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("stkcodeSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);	
	}
	public int getSellbuytype() {
		return sellbuytype;
	}
	/**
	 * Each integer setter stores the value and appends one 4-byte FM_LONG parameter, with no size
	 * prefix and no suffix word.
	 */
	public void setSellbuytype(int sellbuytype) {
		this.sellbuytype = sellbuytype;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(sellbuytype,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("sellbuytype", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}
	public int getMthtype() {
		return mthtype;
	}
	public void setMthtype(int mthtype) {
		this.mthtype = mthtype;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(mthtype,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("mthtype", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}
	public int getSrttype() {
		return srttype;
	}
	public void setSrttype(int srttype) {
		this.srttype = srttype;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(srttype,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("srttype", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}
	public int getMkttype() {
		return mkttype;
	}
	public void setMkttype(int mkttype) {
		this.mkttype = mkttype;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(mkttype,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("mkttype", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}
	public int getIreadcount() {
		return ireadcount;
	}
	/**
	 * This setter also calls setLog, so the closing "logend" pair is added right after ireadcount.
	 * Calling it twice would add that pair twice.
	 */
	public void setIreadcount(int ireadcount) {
		this.ireadcount = ireadcount;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(ireadcount,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("ireadcount", tmp, JNSNumber.FORMAT.FM_LONG, 4);
		setLog();
	}
	/**
	 * Appends a word holding 2, then a suffix word holding 32, under the names "logend" and
	 * "logendSuffix".
	 */
	public void setLog(){
		JNSNumber tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(2,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("logend", tmp, JNSNumber.FORMAT.FM_WORD, 2);
		

		tmp = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
		tmp.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
		addParameterWithName("logendSuffix", tmp, JNSNumber.FORMAT.FM_WORD, 2);
	}
	public int getMarkettype() {
		return markettype;
	}
	public void setMarkettype(int markettype) {
		this.markettype = markettype;
		JNSNumber tmp = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_LONG);
		tmp.setJNSNumberWith(markettype,JNSNumber.FORMAT.FM_LONG);
		addParameterWithName("markettype", tmp, JNSNumber.FORMAT.FM_LONG, 4);
	}
	/**
	 * Overwrites the header's requestKey with msgId as an unsigned word. Values outside 0–65535
	 * depend on how JNSNumber handles FM_UNSIGNED_WORD.
	 */
	public void setRequestKey(int msgId) {
		header.requestKey.setJNSNumberWith(msgId, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	/**
	 * 功能描述: 设置 header.windowID
	 */
	public void setWindowID(int windowId) {
		header.windowID.setJNSNumberWith(windowId, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
	}
	
	/**
	 *  设置 status 等特殊的参数
	 */
	public void setStatus(DSO601010_STATUS status) {
		// A null status throws NullPointerException here. The three values are stored before the
		// emptiness check, so they are kept even when nothing is appended.
		nextDate = status.getNextdate();
		nextKey = status.getNextkey();
		listcnt = status.getListcnt();
		// The date, key and count are appended only when both strings are non-null and non-empty.
		// If either one is missing, the whole continuation block is left out, including _listcnt.
		if (!TextUtils.isEmpty(nextDate) && !TextUtils.isEmpty(nextKey)) {
			int nextDateSize = nextDate.length();
			JNSNumber tmpSize = new JNSNumber(2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
			addParameterWithName("statusSize", tmpSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
			// Follows the same rule as the other string fields: the size word is length + 2. An
			// 8-character next date gives 10.
			tmpSize.setJNSNumberWith(nextDateSize + 2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
			_nextDate = new JNSNumber(nextDateSize, JNSNumber.FORMAT.FM_FIXED_STRING);
			addParameterWithName("_nextDate", _nextDate, JNSNumber.FORMAT.FM_FIXED_STRING, nextDateSize);
			_nextDate.setJNSNumberWith(nextDate, JNSNumber.FORMAT.FM_FIXED_STRING);
			JNSNumber tmp1 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
			tmp1.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
			addParameterWithName("_nextDataPrefix", tmp1, JNSNumber.FORMAT.FM_WORD, 2);
			int nextKeySize = nextKey.length();
			JNSNumber tmpSize1 = new JNSNumber(2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
			addParameterWithName("_nextKeySize", tmpSize1, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
			tmpSize1.setJNSNumberWith(nextKeySize + 2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
			_nextKey = new JNSNumber(nextKeySize, JNSNumber.FORMAT.FM_FIXED_STRING);
			addParameterWithName("_nextKey", _nextKey, JNSNumber.FORMAT.FM_FIXED_STRING, nextKeySize);
			_nextKey.setJNSNumberWith(nextKey, JNSNumber.FORMAT.FM_FIXED_STRING);
			JNSNumber tmp2 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_WORD);
			tmp2.setJNSNumberWith(32,JNSNumber.FORMAT.FM_WORD);
			addParameterWithName("_nextKeyPrefix", tmp2, JNSNumber.FORMAT.FM_WORD, 2);
			// Unlike the signed FM_LONG integer fields, the list count is encoded as a 4-byte
			// unsigned long and has no suffix word.
			_listcnt = new JNSNumber(4, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
			addParameterWithName("_listcnt", _listcnt, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
			_listcnt.setJNSNumberWith(listcnt, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
		}
	}
	
	/**
	 * These hold the encoded form of each value. Each is created afresh when its setter runs, so
	 * each stays null until that setter is called.
	 */
	public JNSNumber _account;      //[MANDATORY] 资金账号”或“客户代码”代表登录的实际账号
	public JNSNumber _subno;        //[MANDATORY] 基金账号
	public JNSNumber _passwd;       //[MANDATORY] 查询密码
	public JNSNumber _fromdate;       //[MANDATORY] 起始日期
	public JNSNumber _todate;       //[MANDATORY] 结束日期
	public JNSNumber _stkcode;       //[MANDATORY] 股票代码 
	public JNSNumber _sellbuytype;       //[MANDATORY] 买卖标志 0=全部,1=卖出，2=买入 
	public JNSNumber _markettype;       //[MANDATORY] 交易市场  市场代码：
												//0:全部
												//2:深圳
												//3:上海
												//8:远期
												//9:开放式基金
	public JNSNumber _mthtype;       //[MANDATORY] 交易方式 0=融资融券 1=普通
												
	public JNSNumber _srttype;			//[MANDATORY] 委托方式类型 0：典型委托方式  1：预埋单方式
	public JNSNumber _mkttype;			//[MANDATORY] 市场类型
	public JNSNumber _ireadcount;		//[MANDATORY] 读取条数
	/**
	 * These are private because only setStatus fills them.
	 */
	private JNSNumber _nextDate;		//[MANDATORY] 续传日期
	private JNSNumber _nextKey;		//[MANDATORY] 续传键字符串
	private JNSNumber _listcnt;		//[MANDATORY] 续传列表条数

}
