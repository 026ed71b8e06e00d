/*
 * Builds the request for the 310060 service. The constructor fills the header with process 310,
 * service 60, window 5190 and control index 0, and each setter adds one parameter holding its
 * argument. The public int fields only record the last argument; changing them later does not
 * change the registered JNSNumber.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO310060_SEND extends DSO {
	private static final int PROCESS_ID_SIZE = 310;
	private static final int WINDOW_ID_SIZE = 5190;
	private static final int SERVICE_ID_SIZE = 60;
	
	public int ireadcount;
	public int daytype;
		
	public int markettype;
	
	public JNSNumber _ireadcount;
	public JNSNumber _daytype;
	public JNSNumber _markettype;
	
	private static final int IREADCOUNT_SIZE = 4;
	private static final int DAYTYPE_SIZE = 4;
	private static final int MARKETTYPE_SIZE = 2;
	private static final int STATUS_SIZE = 4;
	/**
	 * This constant supplies the control index value 0.
	 */
	private static final int CONTROL_INDEX_SIZE = 0; 

	private int status;
	private JNSNumber _status;

	public DSO310060_SEND() {
		super();
		header.processID.setJNSNumberWith(PROCESS_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.windowID.setJNSNumberWith(WINDOW_ID_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_WORD);
		header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE,
				JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
	}
	
	 /**
	  * Only this setter also sets warningFlags to 0. The parameter is a two-byte unsigned word and
	  * is registered before its value is set. Because the same object is registered, the value
	  * written afterward is the one it holds.
	  */
	 public void setMarketType(int marketType)
     {
		 warningFlags.setJNSNumberWith(0,JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
		 markettype = marketType;
         // create parameter
         _markettype = new JNSNumber(new byte[MARKETTYPE_SIZE],JNSNumber.FORMAT.FM_UNSIGNED_WORD);
         // setting private data
         addParameterWithName("markettype", _markettype,
                 JNSNumber.FORMAT.FM_UNSIGNED_WORD, MARKETTYPE_SIZE);
         _markettype.setJNSNumberWith(markettype, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
     }
	
	 /**
	  * daytype, ireadcount and status each become a four-byte FM_LONG parameter, and every call
	  * creates and registers a new JNSNumber.
	  */
	 public void setDayType(int daytype)
     {
		 this.daytype = daytype;
         // create parameter
         _daytype = new JNSNumber(new byte[DAYTYPE_SIZE],JNSNumber.FORMAT.FM_LONG);
         // setting private data
         addParameterWithName("daytype", _daytype, JNSNumber.FORMAT.FM_LONG, DAYTYPE_SIZE);
         _daytype.setJNSNumberWith(daytype, JNSNumber.FORMAT.FM_LONG);
     }
	 
	 public void setIreadCount(int ireadcount)
     {
		 this.ireadcount = ireadcount;
         // create parameter
         _ireadcount = new JNSNumber(new byte[IREADCOUNT_SIZE],JNSNumber.FORMAT.FM_LONG);
         // setting private data
         addParameterWithName("ireadcount", _ireadcount, JNSNumber.FORMAT.FM_LONG, IREADCOUNT_SIZE);
         _ireadcount.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
     }
	 
	 /**
	  * The private status field has no getter in this class.
	  */
	 public void setStatus(int status)
     {
		 this.status = status;
         // create parameter
         _status = new JNSNumber(new byte[STATUS_SIZE],JNSNumber.FORMAT.FM_LONG);
         // setting private data
         addParameterWithName("status", _status, JNSNumber.FORMAT.FM_LONG, STATUS_SIZE);
         _status.setJNSNumberWith(status, JNSNumber.FORMAT.FM_LONG);
     }
}
