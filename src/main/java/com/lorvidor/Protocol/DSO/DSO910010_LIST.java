/*
 * Parses one row of a list reply, starting at the byte offset it is given. It reads sixteen fields
 * in wire order (two strings, four doubles, an int, five doubles, four strings) through JPacket's
 * getString, getDouble and getInt. It then keeps the offset where the row ended, and getPassByte
 * returns that offset so the caller can start the next row there.
 */
package com.lorvidor.Protocol.DSO;

import com.lorvidor.Protocol.Core.JPacket;

public class DSO910010_LIST extends JPacket {

    public String mthdt;
    public String stldt;
    public Double mthamt;
    public Double trdfee;
    public Double tax;
    public Double adjamt;
    public int loanprd;
    public Double feert;
    public Double estmfee;
    public Double loanpsblamt;
    public Double loanamt;
    public Double loanfee;
    public String stlbnkcd;
    public String stlbnknm;
    public String loanordtp;
    public String loanordnm;

    public static final int DOUBLE_SIZE = 8;

    /**
     * The field holds the starting offset at first and the end offset once the constructor
     * finishes.
     */
    private long cursor = 0;

    public DSO910010_LIST(byte[] data, long cs) {
        super();
        cursor = cs;

        // setArrayByte points the readers at the data from the given offset. The calls below must
        // stay in wire order, because each read starts where the previous one stopped.
        setArrayByte(data, cursor);
        mthdt = getString();
        stldt = getString();
        mthamt = getDouble();
        trdfee = getDouble();
        tax = getDouble();
        adjamt= getDouble();
        loanprd= getInt();
        feert= getDouble();
        estmfee= getDouble();
        loanpsblamt= getDouble();
        loanamt= getDouble();
        loanfee= getDouble();
        stlbnkcd= getString();
        stlbnknm= getString();
        loanordtp= getString();
        loanordnm= getString();

        // getCursor gives the position after loanordnm, which is the first byte of the next row.
        cursor = getCursor();
    }
    public long getPassByte(){
        return  cursor;
    }
}
