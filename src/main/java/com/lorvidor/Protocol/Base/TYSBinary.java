package com.lorvidor.Protocol.Base;

/** Binary field helper of the legacy Packet class. */
public class TYSBinary {

    public static int sizeWithType(int type) {
        return 0;
    }
}
