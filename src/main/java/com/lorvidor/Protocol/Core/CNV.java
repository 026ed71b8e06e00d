/*
 * Holds a type ID, error code and error message on top of Packet; errorDecoding does nothing here.
 */
package com.lorvidor.Protocol.Core;

import com.lorvidor.Protocol.Base.TYSBinary;

public class CNV extends Packet {

    /* CNV Header */
    public int    typeID;
    
    /* Error Handler */
    public int    errorCode;
    public String errorMessage;

    public void errorDecoding(TYSBinary buffer) {
    }
}
