/*
 * Builds a request for process 930, service 12. The constructor writes fixed header values, and
 * each setter turns one value into named parameters added to the DSO base. Every string setter
 * except setKind adds a two-byte length word holding the string length plus 2, then the string
 * bytes, then a two-byte 0x20 suffix word. setKind puts its length plus 2 into the header
 * warningFlags byte instead of adding a length word. Numeric setters add a single 4-byte FM_LONG
 * or an 8-byte double buffer, with no length or suffix word around it.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Base.JNSNumber.FORMAT;
import com.lorvidor.Protocol.Core.DSO;

import java.nio.ByteBuffer;

public class DSO930012_SEND extends DSO
{
    /**
     * Byte width of a Java double, used to size both the subpn_amt parameter and the buffer that
     * ByteBuffer fills.
     */
    public static final int DOUBLE_SIZE 	  = 8;
	
    /**
     * Despite the _SIZE suffix, these are the values the constructor writes into the header, not
     * byte lengths.
     */
    private static final int PROCESS_ID_SIZE = 930;
    private static final int SERVICE_ID_SIZE = 12;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int WINDOW_ID_SIZE = 5181;
    private static final int CONTROL_INDEX_SIZE = 0;
    
    /**
     * Each pair holds the encoded JNSNumber built by a setter and, where that setter assigns it,
     * the plain value it was built from.
     */
    public JNSNumber _kind;
    public String kind;
    
    public JNSNumber _base_date;
    public String base_date;
    
    public JNSNumber _stk_code;
    public String stk_code;
    
    public JNSNumber _acnt_no;
    public String acnt_no;
    
    public JNSNumber _subpn_qty;
    public int subpn_qty;
    
    public JNSNumber _subpn_amt;
    public double subpn_amt;
    
    public JNSNumber _subpn_tr_no;
    public String subpn_tr_no;
    
    public JNSNumber _seq_no;
    public String seq_no;
    
    public JNSNumber _bank_cd;
    public String bank_cd;
    
    public JNSNumber _bank_no;
    public String bank_no;
    
    public JNSNumber _right_kind;
    public String right_kind;
    

    public DSO930012_SEND()
    {
        super();
        
        // Each header field is written with an explicit format: unsigned words for the three IDs
        // and an unsigned byte for controlIndex.
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, FORMAT.FM_UNSIGNED_WORD); 	
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, FORMAT.FM_UNSIGNED_BYTE);
    }
  
      
    public String getKind()
    {
        return kind;
    }
    
    /**
     * A null kind throws NullPointerException at the first length() call, before warningFlags or
     * any parameter is touched.
     */
    public void setKind(String kind)
    {
        // The length plus 2 goes into warningFlags as an unsigned byte in place of a length word,
        // so "AB" gives 4.
        warningFlags.setJNSNumberWith(kind.length() + 2, FORMAT.FM_UNSIGNED_BYTE);
        // The buffer and the declared parameter length both come from String.length(), which
        // counts chars.
        _kind = new JNSNumber(new byte[kind.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("kind", _kind, FORMAT.FM_FIXED_STRING, kind.length());
        
        this.kind = kind;
        // The value is written into the JNSNumber after that object has been added as a parameter.
        _kind.setJNSNumberWith(this.kind, FORMAT.FM_FIXED_STRING);
        
        
        // The trailing two-byte word is always 0x20, whatever the string length.
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("kindSuffix", size, FORMAT.FM_WORD, 2);
    }
    
    public String getBase_date()
    {
        return base_date;
    }
    
    /**
     * Adds three parameters in this order: base_dateSize holding length plus 2 (an 8-char value
     * gives 10), then the string bytes, then a 0x20 suffix word.
     */
    public void setBase_date(String base_date)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(base_date.length()+2, FORMAT.FM_WORD);
        addParameterWithName("base_dateSize", size, FORMAT.FM_WORD, 2);

        _base_date = new JNSNumber(new byte[base_date.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("base_date", _base_date, FORMAT.FM_FIXED_STRING, base_date.length());
        
        this.base_date = base_date;
        _base_date.setJNSNumberWith(this.base_date, FORMAT.FM_FIXED_STRING);
        
 
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("base_dateSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    public String getStk_code()
    {
        return stk_code;
    }
    
    /**
     * Uses the same size, string and suffix sequence as setBase_date, so a 6-char code gives
     * stk_codeSize 8.
     */
    public void setStk_code(String stk_code)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(stk_code.length()+2, FORMAT.FM_WORD);
        addParameterWithName("stk_codeSize", size, FORMAT.FM_WORD, 2);
        
        _stk_code = new JNSNumber(new byte[stk_code.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("stk_code", _stk_code, FORMAT.FM_FIXED_STRING, stk_code.length());
        
        this.stk_code = stk_code;
        _stk_code.setJNSNumberWith(this.stk_code, FORMAT.FM_FIXED_STRING);
        
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("stk_codeSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    public String getAcnt_no()
    {
        return acnt_no;
    }
    
    /**
     * A null argument throws NullPointerException at length() before any of the three parameters
     * is added.
     */
    public void setAcnt_no(String acnt_no)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(acnt_no.length()+2, FORMAT.FM_WORD);
        addParameterWithName("acnt_noSize", size, FORMAT.FM_WORD, 2);
        
        _acnt_no = new JNSNumber(new byte[acnt_no.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("acnt_no", _acnt_no, FORMAT.FM_FIXED_STRING, acnt_no.length());
        
        this.acnt_no = acnt_no;
        _acnt_no.setJNSNumberWith(this.acnt_no, FORMAT.FM_FIXED_STRING);
        
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("acnt_noSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    public int getSubpn_qty()
    {
        return subpn_qty;
    }
    
    /**
     * The int is kept in the field and also encoded as a 4-byte FM_LONG parameter.
     */
    public void setSubpn_qty(int subpn_qty)
    {
        this.subpn_qty = subpn_qty;
        _subpn_qty = new JNSNumber(new byte[4], FORMAT.FM_LONG);
        _subpn_qty.setJNSNumberWith(subpn_qty, FORMAT.FM_LONG);
        
        addParameterWithName("subpn_qty", _subpn_qty, FORMAT.FM_LONG, 4);
    }
    
    public double getSubpn_amt()
    {
        return subpn_amt;
    }
    

    
    /**
     * Encodes the double as 8 raw IEEE 754 bytes in ByteBuffer's default big-endian order and adds
     * them as a byte array.
     */
    public void setSubpn_amt(double subpn_amt)
    {
        this.subpn_amt = subpn_amt;
        // This buffer is allocated empty, and its content comes from the setJNSNumberWith call
        // with the filled array below.
        _subpn_amt = new JNSNumber(new byte[DOUBLE_SIZE], FORMAT.FM_BYTE_ARRAY);
    	
    	byte bytes[] = new byte[DOUBLE_SIZE];
    	
		// wrap writes through to bytes, so putDouble fills that array from index 0 to 7.
		ByteBuffer bb = ByteBuffer.wrap(bytes);
        bb.putDouble(subpn_amt);
    	
        _subpn_amt.setJNSNumberWith(bytes, FORMAT.FM_BYTE_ARRAY);
        
        addParameterWithName("subpn_amt", _subpn_amt, FORMAT.FM_BYTE_ARRAY, DOUBLE_SIZE);
    }
    
    public String getSubpn_tr_no()
    {
        return subpn_tr_no;
    }
    
    /**
     * Takes an int rather than a String and writes it as a 4-byte FM_LONG under the name
     * "_subpn_tr_no".
     */
    public void setSubpn_tr_no(int subpn_tr_no)
    {
        _subpn_tr_no = new JNSNumber(new byte[4], FORMAT.FM_LONG);
        _subpn_tr_no.setJNSNumberWith(subpn_tr_no, FORMAT.FM_LONG);
        
        addParameterWithName("_subpn_tr_no", _subpn_tr_no, FORMAT.FM_LONG, 4);
    }

    public String getSeq_no()
    {
        return seq_no;
    }
    
    /**
     * Like setSubpn_tr_no, this encodes an int as a 4-byte FM_LONG, under the name "_seq_no".
     */
    public void setSeq_no(int seq_no)
    {
        _seq_no = new JNSNumber(new byte[4], FORMAT.FM_LONG);
        _seq_no.setJNSNumberWith(seq_no, FORMAT.FM_LONG);
        
        addParameterWithName("_seq_no", _seq_no, FORMAT.FM_LONG, 4);
    }

    public String getBank_cd()
    {
        return bank_cd;
    }
    
    /**
     * Follows the same size, string and suffix sequence; an empty string gives size 2 followed by
     * a zero-length string parameter.
     */
    public void setBank_cd(String bank_cd)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(bank_cd.length()+2, FORMAT.FM_WORD);
        addParameterWithName("bank_cdSize", size, FORMAT.FM_WORD, 2);
        
        _bank_cd = new JNSNumber(new byte[bank_cd.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("bank_cd", _bank_cd, FORMAT.FM_FIXED_STRING, bank_cd.length());
        
        this.bank_cd = bank_cd;
        _bank_cd.setJNSNumberWith(this.bank_cd, FORMAT.FM_FIXED_STRING);
        
        
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("bank_cdSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    public String getBank_no()
    {
        return bank_no;
    }
    
    /**
     * Follows the same three-parameter pattern under the bank_no names.
     */
    public void setBank_no(String bank_no)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(bank_no.length()+2, FORMAT.FM_WORD);
        addParameterWithName("bank_noSize", size, FORMAT.FM_WORD, 2);
        
        _bank_no = new JNSNumber(new byte[bank_no.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("bank_no", _bank_no, FORMAT.FM_FIXED_STRING, bank_no.length());
        
        this.bank_no = bank_no;
        _bank_no.setJNSNumberWith(this.bank_no, FORMAT.FM_FIXED_STRING);
        
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("bank_noSuffix", size1, FORMAT.FM_WORD, 2);
    }
    
    public String getRight_kind()
    {
        return right_kind;
    }
    
    /**
     * Follows the same three-parameter pattern under the right_kind names.
     */
    public void setRight_kind(String right_kind)
    {
        JNSNumber size = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size.setJNSNumberWith(right_kind.length()+2, FORMAT.FM_WORD);
        addParameterWithName("right_kindSize", size, FORMAT.FM_WORD, 2);
        
        _right_kind = new JNSNumber(new byte[right_kind.length()], FORMAT.FM_FIXED_STRING);
        addParameterWithName("right_kind", _right_kind, FORMAT.FM_FIXED_STRING, right_kind.length());
        
        this.right_kind = right_kind;
        _right_kind.setJNSNumberWith(this.right_kind, FORMAT.FM_FIXED_STRING);
        
        JNSNumber size1 = new JNSNumber(new byte[2], FORMAT.FM_WORD);
        size1.setJNSNumberWith((int)0x20, FORMAT.FM_WORD);
        addParameterWithName("right_kindSuffix", size1, FORMAT.FM_WORD, 2);
    }
    /**
     * The constructor does not set the request key; this call writes it as an unsigned word.
     */
    public void setRequestKey(int num)
    {
        header.requestKey.setJNSNumberWith(num, FORMAT.FM_UNSIGNED_WORD);
    }
    
    /**
     * Replaces the windowID of 5181 written by the constructor.
     */
    public void setWindowID(int num)
    {
        header.windowID.setJNSNumberWith(num, FORMAT.FM_UNSIGNED_WORD);
    }
}
