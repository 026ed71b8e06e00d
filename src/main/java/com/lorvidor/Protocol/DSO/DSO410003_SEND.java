/*
 * Builds an outgoing request packet. The constructor fills the header's process, service and
 * window IDs and its control index, plus warningFlags. Each setter then passes one value, and
 * sometimes fixed filler bytes, to addParameterWithName, so the body follows the order in which
 * the setters are called. Each setter creates a new JNSNumber and registers it again on every
 * call.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO410003_SEND extends DSO {

	
	private static final int CLAS_SIZE = 2;	//시장구분
	private static final int CODE_SIZE = 3;	//종목코드

	private static final int STARTDATE_SIZE = 4;
	private static final int ENDDATE_SIZE = 4;
	private static final int IREADCOUNT_SIZE = 4;
	private static final int CHARTTYPE_SIZE = 4;

	private JNSNumber _clas;
	private JNSNumber _code;	
	private JNSNumber _startdate;
	private JNSNumber _enddate;
	private JNSNumber _ireadcount;
	private JNSNumber _chart_type;
	
	/**
	 * Plain copies of the last values given; the encoded form lives in the matching JNSNumber.
	 */
	private String clas;
	private String code;	
	private int startdate;
	private int enddate;
	private int ireadcount;
	private int chart_type;
	
	/**
	 * Despite the _SIZE suffix, the first four of these are values the constructor writes into
	 * header fields, not lengths.
	 */
	private static final int PROCESS_ID_SIZE = 410;
	private static final int SERVICE_ID_SIZE = 3;
	private static final int WINDOW_ID_SIZE = 5181;	

	private static final int CONTROL_INDEX_SIZE = 0;
	private static final int REQUEST_KEY_SIZE = 240;		
	
	
	public DSO410003_SEND(){
		//헤더정보 초기화
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		warningFlags.setJNSNumberWith(4,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	


	public void setClas(String value){
		// The width here is the literal 2, not a length taken from the value.
		_clas = new JNSNumber(2, FORMAT.FM_FIXED_STRING);
		addParameterWithName("clas", _clas, FORMAT.FM_FIXED_STRING, 2);
		clas = value;
		_clas.setJNSNumberWith(clas,FORMAT.FM_FIXED_STRING);
		//temp1
		JNSNumber _temp1 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);		
		// Four one-byte values, 0, 32, 0 and 5, follow clas in that order. Each JNSNumber is
		// local, so it is reachable only through the registered parameter.
		addParameterWithName("temp1", _temp1, FORMAT.FM_UNSIGNED_BYTE, 1);
		_temp1.setJNSNumberWith(0,FORMAT.FM_UNSIGNED_BYTE);
		
		//temp2
		JNSNumber _temp2 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("temp2", _temp2, FORMAT.FM_UNSIGNED_BYTE, 1);
		_temp2.setJNSNumberWith(32,FORMAT.FM_UNSIGNED_BYTE);
		//temp3
		JNSNumber _temp3 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("temp3", _temp3, FORMAT.FM_UNSIGNED_BYTE, 1);
		_temp3.setJNSNumberWith(0,FORMAT.FM_UNSIGNED_BYTE);
		//temp4
		JNSNumber _temp4 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);
		addParameterWithName("temp4", _temp4, FORMAT.FM_UNSIGNED_BYTE, 1);
		_temp4.setJNSNumberWith(5,FORMAT.FM_UNSIGNED_BYTE);
	}
	
	public void setCode(String value){
		// The width comes from the value itself, so a null value throws NullPointerException here
		// before anything is registered.
		_code = new JNSNumber(value.length(), FORMAT.FM_FIXED_STRING);
		addParameterWithName("code", _code, FORMAT.FM_FIXED_STRING, value.length());
		code = value;
		_code.setJNSNumberWith(code,FORMAT.FM_FIXED_STRING);
		// The zero byte is added only for 3-character codes, while the 32 byte is always added.
		// "ABC" declares 3+1+1 = 5 bytes, "ABCD" declares 4+1 = 5, and "AB" declares 3.
		if(value.length() == 3){
			//temp1
			JNSNumber _temp1 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);		
			addParameterWithName("temp1", _temp1, FORMAT.FM_UNSIGNED_BYTE, 1);
			_temp1.setJNSNumberWith(0,FORMAT.FM_UNSIGNED_BYTE);
		}
		//temp2
		JNSNumber _temp2 = new JNSNumber(new byte[1],FORMAT.FM_UNSIGNED_BYTE);		
		addParameterWithName("temp2", _temp2, FORMAT.FM_UNSIGNED_BYTE, 1);
		_temp2.setJNSNumberWith(32,FORMAT.FM_UNSIGNED_BYTE);
	}
	public void setStartDate(int value){
		// Each of the four int setters registers a 4-byte FM_LONG parameter holding the int as
		// given.
		_startdate = new JNSNumber(STARTDATE_SIZE,FORMAT.FM_LONG);
		addParameterWithName("startdate",_startdate,FORMAT.FM_LONG,STARTDATE_SIZE);
		startdate = value;
		_startdate.setJNSNumberWith(startdate,FORMAT.FM_LONG);
	}
	public void setEndDate(int value){
		_enddate = new JNSNumber(ENDDATE_SIZE,FORMAT.FM_LONG);
		addParameterWithName("enddate",_enddate,FORMAT.FM_LONG,ENDDATE_SIZE);
		enddate = value;
		_enddate.setJNSNumberWith(enddate,FORMAT.FM_LONG);
	}
	public void setIReadCount(int value){
		_ireadcount = new JNSNumber(IREADCOUNT_SIZE,FORMAT.FM_LONG);
		addParameterWithName("ireadcount",_ireadcount,FORMAT.FM_LONG,IREADCOUNT_SIZE);
		ireadcount = value;
		_ireadcount.setJNSNumberWith(ireadcount,FORMAT.FM_LONG);
	}
	
	public void setChartType(int value){
		_chart_type = new JNSNumber(CHARTTYPE_SIZE,FORMAT.FM_LONG);
		addParameterWithName("charttype",_chart_type,FORMAT.FM_LONG,CHARTTYPE_SIZE);
		chart_type = value;
		_chart_type.setJNSNumberWith(chart_type,FORMAT.FM_LONG);
	}	
}
