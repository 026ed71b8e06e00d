/*
 * Assembles a request that extends JPacket directly. It calls initPacketHeader before setting
 * process 910, service 10, window 5181 and control index 0. The constructor registers one-byte
 * serial and functionID parameters, and each setter passes its value to JPacket's setString,
 * setDouble or setInt together with a fixed parameter name.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Base.JNSNumber;
import com.lorvidor.Protocol.Core.JPacket;

public class DSO910010_SEND extends JPacket {

    private static final int PROCESS_ID = 910;
    private static final int SERVICE_ID = 10;
    private static final int WINDOW_ID = 5181;
    private static final int REQUEST_KEY_SIZE = 56;
    private static final int CONTROL_INDEX = 0;


    public DSO910010_SEND(){
        super();

        initPacketHeader();

        header.processID.setJNSNumberWith(PROCESS_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.serviceID.setJNSNumberWith(SERVICE_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.windowID.setJNSNumberWith(WINDOW_ID, JNSNumber.FORMAT.FM_UNSIGNED_WORD);
        header.controlIndex.setJNSNumberWith(CONTROL_INDEX, JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // serial, functionID and errorCode each get a one-byte unsigned buffer.
        serial = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        functionID = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);
        errorCode = new JNSNumber(new byte[1], JNSNumber.FORMAT.FM_UNSIGNED_BYTE);

        // Only serial and functionID are registered as parameters here, before any setter has been
        // called.
        addParameterWithName("serial_DSO", serial, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
        addParameterWithName("functionID_DSO", functionID, JNSNumber.FORMAT.FM_UNSIGNED_BYTE, 1);
    }

    /**
     * Each String setter forwards its value together with the literal name that labels it in the
     * request.
     */
    public void setProctype(String var){
        setString(var, "proctype");
    }

    public void setAccount(String var){
        setString(var, "account");
    }

    public void setSubno(String var){
        setString(var, "subno");
    }

    public void setPasswd(String var){
        setString(var, "passwd");
    }

    public void setLoanbnkcode(String var){
        setString(var, "loanbnkcode");
    }

    /**
     * The Double setters take boxed values and pass them to setDouble under their own names.
     */
    public void setLoanamount(Double var){
        setDouble(var, "loanamount");
    }

    public void setFeerate(Double var){
        setDouble(var, "feerate");
    }

    public void setLoanpsblamount(Double var){
        setDouble(var, "loanpsblamount");
    }

    /**
     * ireadcount goes through setInt, not through a JNSNumber built in this class.
     */
    public void setIreadcount(int var){
        setInt(var, "ireadcount");
    }



}
