/*
 * Builds an outgoing request. The constructor writes fixed process, service, window and
 * control-index values into the inherited header. Each setter encodes its argument into JNSNumber
 * objects and registers them by name through addParameterWithName, in the order the setters are
 * called. Most string setters follow one pattern: a 2-byte size word equal to the string length
 * plus 2, the text as a fixed-length field, then a 2-byte word holding 32. The plain fields keep
 * the raw value for the getters, and the matching underscore fields keep the encoded form.
 */
package com.lorvidor.Protocol.DSO;

import android.text.TextUtils;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.DSO;

public class DSO602020_SEND extends DSO {
    /**
     * CONTROL_INDEX_SIZE and the *_ID_SIZE constants below are passed to the constructor as header
     * values, not used as byte lengths.
     */
    private static final int CONTROL_INDEX_SIZE = 0;
    /**
     * Each underscore field holds the JNSNumber built by the latest call to its setter, and the
     * plain field beside it holds the raw value its getter returns.
     */
    public JNSNumber _acntno, _subno, _password, _date, _ireadcount;
    public String acntno, subno, password, date;
    public int ireadcount;

    private static final int PROCESS_ID_SIZE = 0x25A;
    private static final int SERVICE_ID_SIZE = 0x14;
    private static final int WINDOW_ID_SIZE = 0x1445;
    private JNSNumber _nextDate, _listCnt;
    private String  nextDate, listCnt;
    private static final int REQUEST_KEY_SIZE = 0x38;
    private static final int NEXT_DATE_SIZE = 0xB;
    private static final int LIST_COUNT_SIZE = 4;

    public DSO602020_SEND() {

        // The three IDs are written as unsigned 2-byte words and the control index as one unsigned
        // byte; setWindowID can later overwrite the window ID written here.
        header.processID.setJNSNumberWith(PROCESS_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

    }

    public String getAcntno() {
        return acntno;
    }

    public void setAcntno(String acntno) {
        // Unlike the other string setters, the account number gets no size-word parameter; its
        // length plus 2 goes into the header's warningFlags as one unsigned byte, so "ABC" sets
        // warningFlags to 5.
        warningFlags.setJNSNumberWith(acntno.length()+2, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        // The field object is sized to the string length and registered before the text is written
        // into it.
        this._acntno = new JNSNumber(new byte[acntno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("acntno", this._acntno, JNSNumber.FORMAT.FM_FIXED_STRING, acntno.length());
        this.acntno = acntno;
        this._acntno.setJNSNumberWith(this.acntno, JNSNumber.FORMAT.FM_FIXED_STRING);
        // Closing word with value 32, the same 2-byte suffix each string setter appends after its
        // text.
        JNSNumber _acntnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _acntnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("acntnoSuffix", _acntnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getSubno() {
        return subno;
    }

    public void setSubno(String subno) {
        JNSNumber _subnoSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        // The size counts the text plus the 2-byte suffix word that follows it, so a 4-character
        // subno gives 6.
        _subnoSize.setJNSNumberWith(subno.length()+2, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("subnoSize", _subnoSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._subno = new JNSNumber(new byte[subno.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("subno", this._subno, JNSNumber.FORMAT.FM_FIXED_STRING, subno.length());
        this.subno = subno;
        this._subno.setJNSNumberWith(this.subno, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _subnoSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _subnoSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("subnoSuffix", _subnoSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        JNSNumber _passwordSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _passwordSize.setJNSNumberWith(password.length()+2, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("passwordSize", _passwordSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._password = new JNSNumber(new byte[password.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("password", this._password, JNSNumber.FORMAT.FM_FIXED_STRING, password.length());
        this.password = password;
        this._password.setJNSNumberWith(this.password, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _passwordSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _passwordSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("passwordSuffix", _passwordSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        JNSNumber _dateSize = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _dateSize.setJNSNumberWith(date.length()+2, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("dateSize", _dateSize, JNSNumber.FORMAT.FM_WORD, 2);
        this._date = new JNSNumber(new byte[date.length()], JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("date", this._date, JNSNumber.FORMAT.FM_FIXED_STRING, date.length());
        this.date = date;
        this._date.setJNSNumberWith(this.date, JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _dateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _dateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("dateSuffix", _dateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public int getIreadcount() {
        return ireadcount;
    }

    /**
     * Encoded as a 4-byte long with no size word before it or suffix after it.
     */
    public void setIreadcount(int ireadcount) {
        this.ireadcount = ireadcount;
        _ireadcount = new JNSNumber(new byte[4], JNSNumber.FORMAT.FM_LONG);
        _ireadcount.setJNSNumberWith(ireadcount, JNSNumber.FORMAT.FM_LONG);
        addParameterWithName("ireadcount", _ireadcount, JNSNumber.FORMAT.FM_LONG, 4);
    }
    public void setNextDate(String nextDate) {
        // Empty or all-blank input adds nothing. The argument must not be null, because trim runs
        // before the check.
        if (TextUtils.isEmpty(nextDate.trim())) {
            return;
        }
        // The size and the content use the trimmed text, while the nextDate field keeps the
        // untrimmed argument. For " AB " the size word is 4 and the string field is 2 bytes.
        int DataSize = nextDate.trim().length() + 2;
        // This size word is unsigned and is registered before its value is set, unlike the signed
        // size words in the earlier setters.
        JNSNumber _statusSize = new JNSNumber(2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        addParameterWithName("statusSize", _statusSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD, 2);
        _statusSize.setJNSNumberWith(DataSize, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        this._nextDate = new JNSNumber(nextDate.trim().length(), JNSNumber.FORMAT.FM_FIXED_STRING);
        addParameterWithName("_nextDate", _nextDate, JNSNumber.FORMAT.FM_FIXED_STRING, nextDate.trim().length());
        this.nextDate = nextDate;
        this._nextDate.setJNSNumberWith(nextDate.trim(), JNSNumber.FORMAT.FM_FIXED_STRING);
        JNSNumber _nextDateSuffix = new JNSNumber(new byte[2], JNSNumber.FORMAT.FM_WORD);
        _nextDateSuffix.setJNSNumberWith(32, JNSNumber.FORMAT.FM_WORD);
        addParameterWithName("_nextDateSuffix", _nextDateSuffix, JNSNumber.FORMAT.FM_WORD, 2);
    }

    public void setListCnt(String listCnt) {
        // TextUtils.isEmpty treats null and "" alike and leaves the parameter out. Any other value
        // must parse as a decimal int, or Integer.parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(listCnt)) {
            return;
        }
        // Encoded as a 4-byte unsigned long, with no size word or suffix.
        this._listCnt = new JNSNumber(LIST_COUNT_SIZE, JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        addParameterWithName("_listCnt",_listCnt, JNSNumber.FORMAT.FM_UNSIGNED_LONG, LIST_COUNT_SIZE);
        this.listCnt = listCnt;
        this._listCnt.setJNSNumberWith(Integer.parseInt(listCnt), JNSNumber.FORMAT.FM_UNSIGNED_LONG);

    }


    /**
     * Delegates to the inherited setString under the name nextkey.
     */
    public void setNextKey(String nextkey){
        setString(nextkey, "nextkey");
    }

    /**
     * This is separate from setListCnt(String): it goes through the inherited setInt under the
     * name listcnt.
     */
    public void setListcnt(int listcnt){
        setInt(listcnt, "listcnt");
    }

    /**
     * Writes directly into the header rather than adding a named parameter.
     */
    public void setRequestKey(int requestKey){
        header.requestKey.setJNSNumberWith(requestKey, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }

    public void setWindowID(int windowID){
        header.windowID.setJNSNumberWith(windowID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
    }


}
