/*
 * Builds the request for process 999, service 3, which carries account and subno as string
 * parameters. setAccount puts the account length plus 2 into the header warningFlags byte, then
 * adds the string and a 0x20 suffix word. setSubno adds a length word, the string and a suffix
 * word. setRequestKey and setWindowID can change the header after construction.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

public class DSO999003_SEND extends DSO 
{
    private static final int PROCESS_ID_SIZE = 999;
    private static final int SERVICE_ID_SIZE = 3;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
          
    public JNSNumber _account;
    public String account;
    
    public JNSNumber _subno;
    public String subno;
        
    public DSO999003_SEND() 
    {
        super();
        
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD); 	
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
    }
  
      
    public String getAccount() {
        return account;
    }
    
    /**
     * For a 10-char account, warningFlags becomes 12. A null account throws NullPointerException
     * before anything is changed.
     */
    public void setAccount(String account)
    {
        warningFlags.setJNSNumberWith(account.length() + 2, FORMAT.FM_UNSIGNED_BYTE);
        // The buffer and the declared length both come from String.length().
        _account = new JNSNumber(new byte[account.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("account", _account, FORMAT.FM_FIXED_STRING, account.length());
        
        this.account = account;
        _account.setJNSNumberWith(this.account, FORMAT.FM_FIXED_STRING);
        
        
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("accountSuffix", size, FORMAT.FM_WORD, 2);
    }
    
    public String getSubno() 
    {
        return subno;
    }
    
    /**
     * A 3-char subno gives subnoSize 5, followed by the 3 string bytes and the 2-byte 0x20 word.
     */
    public void setSubno(String subno)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(subno.length()+2, FORMAT.FM_WORD);
        addParameterWithName("subnoSize", size, FORMAT.FM_WORD, 2);

        _subno = new JNSNumber(new byte[subno.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("subno", _subno, FORMAT.FM_FIXED_STRING, subno.length());
        
        this.subno = subno;
        _subno.setJNSNumberWith(this.subno, FORMAT.FM_FIXED_STRING);
        
 
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("subnoSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    /**
     * The constructor leaves the request key to this call, which writes it as an unsigned word.
     */
    public void setRequestKey(int num)
    {
        header.requestKey.setJNSNumberWith(num, FORMAT.FM_UNSIGNED_WORD);
    }
    
    /**
     * Replaces the 5181 default set in the constructor.
     */
    public void setWindowID(int num)
    {
        header.windowID.setJNSNumberWith(num, FORMAT.FM_UNSIGNED_WORD);
    }
}
