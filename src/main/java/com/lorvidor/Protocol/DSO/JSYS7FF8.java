/*
 * Holds the sixteen outgoing request fields under header process 32760 and service 127, and
 * decodes the reply body that follows the header. The constructor creates one fixed-width encoded
 * field per value and registers it. Each setter then only stores the text and rewrites the
 * encoding already registered. decoding reads the header through the parent, then CT, index and
 * Port from the body. CT is shared, so after decoding getCT returns the decoded text while the
 * registered 1-byte _CT keeps what setCT last wrote.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JSYS7FF8 extends JCNV {
    /**
     * Plain values as last passed to the setters and returned by the getters; CT alone is public
     * and is also overwritten by decoding.
     */
    private String ID;
    private String UK;
    private String CK;
    public String CT;
    private String JI;
    private String JI2;
    private String Name;
    private String MK;
    private String RN;
    private String RE;
    private String OS;
    private String MC;
    private String VN;
    private String LN;
    private String AN;
    private String Dept;



    /**
     * Encoded forms that make up the request body; the byte width of each is fixed in the
     * constructor, and UK is the only numeric one.
     */
    private JNSNumber _ID;	//string-FM_FIXED_STRING
    private JNSNumber _UK;	//integer-FM_UNSIGNED_LONG
    private JNSNumber _CK;	//string-FM_FIXED_STRING
    private JNSNumber _CT;	//string-FM_FIXED_STRING
    private JNSNumber _JI;	//string-FM_FIXED_STRING
    private JNSNumber _JI2;	//string-FM_FIXED_STRING
    private JNSNumber _Name;	//string-FM_FIXED_STRING
    private JNSNumber _MK;	//string-FM_FIXED_STRING
    private JNSNumber _RN;	//string-FM_FIXED_STRING
    private JNSNumber _RE;	//string-FM_FIXED_STRING
    private JNSNumber _OS;	//string-FM_FIXED_STRING
    private JNSNumber _MC;	//string-FM_FIXED_STRING
    private JNSNumber _VN;	//string-FM_FIXED_STRING
    private JNSNumber _LN;	//string-FM_FIXED_STRING
    private JNSNumber _AN;	//string-FM_FIXED_STRING
    private JNSNumber _Dept;	//string-FM_FIXED_STRING


    public  JSYS7FF8(){

        header.processID.setJNSNumberWith(32760, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(127, JNSNumber.FORMAT.FM_UNSIGNED_WORD);

        // Each array length here must equal the length given to addParameterWithName for the same
        // field below, for example 15 for ID and 40 for Name.
        _ID = new JNSNumber(new byte[15],JNSNumber.FORMAT.FM_FIXED_STRING);
        _UK = new JNSNumber(new byte[4],JNSNumber.FORMAT.FM_UNSIGNED_LONG);
        _CK = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_FIXED_STRING);
        _CT = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_FIXED_STRING);
        _JI = new JNSNumber(new byte[3],JNSNumber.FORMAT.FM_FIXED_STRING);
        _JI2 = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_FIXED_STRING);
        _Name = new JNSNumber(new byte[40],JNSNumber.FORMAT.FM_FIXED_STRING);
        _MK = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_FIXED_STRING);
        _RN = new JNSNumber(new byte[20],JNSNumber.FORMAT.FM_FIXED_STRING);
        _RE = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_FIXED_STRING);
        _OS = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_FIXED_STRING);
        _MC = new JNSNumber(new byte[2],JNSNumber.FORMAT.FM_FIXED_STRING);
        _VN = new JNSNumber(new byte[3],JNSNumber.FORMAT.FM_FIXED_STRING);
        _LN = new JNSNumber(new byte[1],JNSNumber.FORMAT.FM_FIXED_STRING);
        _AN = new JNSNumber(new byte[3],JNSNumber.FORMAT.FM_FIXED_STRING);
        _Dept = new JNSNumber(new byte[3],JNSNumber.FORMAT.FM_FIXED_STRING);

        // These sixteen parameters add up to 102 bytes: 15+4+1+1+3+2+40+2+20+1+1+2+3+1+3+3.
        addParameterWithName("ID", _ID, JNSNumber.FORMAT.FM_FIXED_STRING, 15);
        addParameterWithName("UK", _UK, JNSNumber.FORMAT.FM_UNSIGNED_LONG, 4);
        addParameterWithName("CK", _CK, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("CT", _CT, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("JI", _JI, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
        addParameterWithName("JI2", _JI2, JNSNumber.FORMAT.FM_FIXED_STRING, 2);
        addParameterWithName("Name", _Name, JNSNumber.FORMAT.FM_FIXED_STRING, 40);
        addParameterWithName("MK", _MK, JNSNumber.FORMAT.FM_FIXED_STRING, 2);
        addParameterWithName("RN", _RN, JNSNumber.FORMAT.FM_FIXED_STRING, 20);
        addParameterWithName("RE", _RE, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("OS", _OS, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("MC", _MC, JNSNumber.FORMAT.FM_FIXED_STRING, 2);
        addParameterWithName("VN", _VN, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
        addParameterWithName("LN", _LN, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
        addParameterWithName("AN", _AN, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
        addParameterWithName("Dept", _Dept, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
    }
    
    /** Getter Methods */
    public String getID(){
        return ID;
    }
    
    /**
     * Returns UK as the text given to setUK, not the parsed number.
     */
    public String getUK(){
        return UK;
    }
    public String getCK(){
        return CK;
    }
    public String getCT(){
        return CT;
    }
    public String getJI(){
        return JI;
    }
    public String getJI2(){
        return JI2;
    }
    public String getName(){
        return Name;
    }
    public String getMK(){
        return MK;
    }
    public String getRN(){
        return RN;
    }
    public String getRE(){
        return RE;
    }
    public String getOS(){
        return OS;
    }
    public String getMC(){
        return MC;
    }
    public String getVN(){
        return VN;
    }
    public String getLN(){
        return LN;
    }
    public String getAN(){
        return AN;
    }

    public String getDept(){
        return Dept;
    }



    /** Setter Methods */
    public void setID(String ID){
        // The text is stored first because the encoding is read back from this.ID; the field is 15
        // bytes wide.
        this.ID = ID;
        _ID.setJNSNumberWith(this.ID, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setUK(String UK){
        this.UK = UK;
        // Long.valueOf parses decimal text, so "1234" is written as the unsigned value 1234 in 4
        // bytes. Null or non-numeric text throws NumberFormatException after UK already holds the
        // new text, leaving _UK unchanged.
        _UK.setJNSNumberWith(Long.valueOf(this.UK), JNSNumber.FORMAT.FM_UNSIGNED_LONG);
    }

    public void setCK(String CK){
        this.CK = CK;
        _CK.setJNSNumberWith(this.CK, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setCT(String CT){
        // The outgoing CT field is 1 byte wide, while decoding reads a 3-byte CT into the same CT
        // string.
        this.CT = CT;
        _CT.setJNSNumberWith(this.CT, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setJI(String JI){
        this.JI = JI;
        _JI.setJNSNumberWith(this.JI, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setJI2(String JI2){
        this.JI2 = JI2;
        _JI2.setJNSNumberWith(this.JI2, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setName(String Name){
        this.Name = Name;
        _Name.setJNSNumberWith(this.Name, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setMK(String MK){
        this.MK = MK;
        _MK.setJNSNumberWith(this.MK, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setRN(String RN){
        this.RN = RN;
        _RN.setJNSNumberWith(this.RN, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setRE(String RE){
        this.RE = RE;
        _RE.setJNSNumberWith(this.RE, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setOS(String OS){
        this.OS = OS;
        _OS.setJNSNumberWith(this.OS, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setMC(String MC){
        this.MC = MC;
        _MC.setJNSNumberWith(this.MC, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setVN(String VN){
        this.VN = VN;
        _VN.setJNSNumberWith(this.VN, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setLN(String LN){
        this.LN = LN;
        _LN.setJNSNumberWith(this.LN, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setAN(String AN){
        this.AN = AN;
        _AN.setJNSNumberWith(this.AN, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public void setDept(String Dept){
        // Dept is the last of the sixteen fields registered in the constructor, 3 bytes wide.
        this.Dept = Dept;
        _Dept.setJNSNumberWith(this.Dept, JNSNumber.FORMAT.FM_FIXED_STRING);
    }



    /**
     * Set only by decoding, as the decimal text of the unsigned numbers.
     */
    public String index;
    /**
     * Like index, the decimal text of a 4-byte unsigned number, null until decoding runs.
     */
    public String Port;

    @Override
    public void decoding(byte[] data) {
        // After the header, the body is read from the cursor left by super.decoding: CT as trimmed
        // text (3 bytes), then index (4) and Port (4) as unsigned numbers, 11 bytes in all.
        super.decoding(data);
        // Any exception from the reads is printed and swallowed. Fields read before it keep their
        // new values, later ones keep their old ones, and the caller gets no signal.
        try {
            // trim drops leading and trailing characters up to space, so a CT of "A" padded with
            // two spaces reads back as "A".
            CT = new String(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 3), PacketStringEncoding).trim();
            // The cursor moves past each field so the next read starts right after it; it is cast
            // to int for subbytes.
            cursor += 3;
            // index and Port are 4-byte unsigned numbers, read as JSYS7FF8_RECV reads them and
            // kept as their decimal text.
            index = String.valueOf(new JNSNumber(ByteUtils.subbytes(data, (int) cursor, (int) cursor + 4), JNSNumber.FORMAT.FM_UNSIGNED_LONG).getValue());
            cursor += 4;
            // With the header ending at cursor 20, CT starts at 20, index at 23 and Port at 27,
            // and cursor ends at 31.
            Port = String.valueOf(new JNSNumber(ByteUtils.subbytes(data, (int) cursor, ((int) cursor + 4)), JNSNumber.FORMAT.FM_UNSIGNED_LONG).getValue());
            cursor += 4;

        } catch (Exception e) {
            // Only the stack trace marks a failed decode.
            e.printStackTrace();
        }
    }

}
