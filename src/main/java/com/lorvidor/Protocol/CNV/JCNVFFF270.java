/*
 * Builds a request message that carries a two-, three- and one-byte fixed-width text value after
 * the common header and the typeID and errorCode bytes that JCNV sets up. The constructor fixes
 * the process ID, service ID and type byte, then registers the three values in order, which is the
 * order build writes them. Each setter keeps the plain String for its getter and copies it into
 * the matching JNSNumber, which build later pads with spaces or cuts to its width. With all values
 * registered the packet is 16 + 1 + 1 + 2 + 3 + 1 = 24 bytes.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JCNV;

public class JCNVFFF270 extends JCNV{
    //parameter
    private String Maeche;
    private String Company;
    private String Language;
    
    public static final String Maeche_JCNVFFF270_SEND_Name = "Maeche_JCNVFFF270_SEND";
    public static final String Company_JCNVFFF270_SEND_Name = "Company_JCNVFFF270_SEND";
    public static final String language_JCNVFFF270_SEND_Name = "language_JCNVFFF270_SEND";
    
    //property
    private JNSNumber _Maeche;
    private JNSNumber _Company;
    private JNSNumber _Language;
    
    public JCNVFFF270()
    {
        super();
        
        header.processID.setJNSNumberWith(0xFFF2, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(0, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        
        typeID.setJNSNumberWith(new byte []{0x70}, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        
        // Cấp phát bộ nhớ cho property
        _Maeche     = new JNSNumber(new byte [2], JNSNumber.FORMAT.FM_FIXED_STRING);
        _Company    = new JNSNumber(new byte [3], JNSNumber.FORMAT.FM_FIXED_STRING);
        _Language   = new JNSNumber(new byte [1], JNSNumber.FORMAT.FM_FIXED_STRING);
        
        // Registration order sets the wire layout: JCNV already took offsets 16 and 17, so these
        // values start at offsets 18, 20 and 23.
        addParameterWithName(Maeche_JCNVFFF270_SEND_Name, this._Maeche, JNSNumber.FORMAT.FM_FIXED_STRING, 2);
        addParameterWithName(Company_JCNVFFF270_SEND_Name, this._Company, JNSNumber.FORMAT.FM_FIXED_STRING, 3);
        addParameterWithName(language_JCNVFFF270_SEND_Name, this._Language, JNSNumber.FORMAT.FM_FIXED_STRING, 1);
    }
    
    @Override
    public void encoding() {
        super.encoding();
    }

    public String getMaeche() {
        return Maeche;
    }

    public void setMaeche(String Maeche) {
        this.Maeche = Maeche;
        this._Maeche.setJNSNumberWith(this.Maeche, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public String getCompany() {
        return Company;
    }

    /**
     * Example: setCompany("AB") stores "AB" here, and build emits "AB " in the three-byte slot;
     * "ABCD" would be sent as "ABC".
     */
    public void setCompany(String Company) {
        this.Company = Company;
        this._Company.setJNSNumberWith(this.Company, JNSNumber.FORMAT.FM_FIXED_STRING);
    }

    public String getLanguage() {
        return Language;
    }

    public void setLanguage(String Language) {
        this.Language = Language;
        this._Language.setJNSNumberWith(this.Language, JNSNumber.FORMAT.FM_FIXED_STRING);
    }
}
