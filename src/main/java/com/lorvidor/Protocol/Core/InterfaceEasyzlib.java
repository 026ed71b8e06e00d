/*
 * Declares the compress and uncompress operations, a buffer-size query and a preauth check that a
 * compression implementation must supply.
 */
package com.lorvidor.Protocol.Core;

public interface InterfaceEasyzlib {

    public abstract int compress(byte [] buffSource, int len , int sizeof_src , byte [] buffDestination);

    public boolean canCompressPreauth();

    public byte [] uncompress(byte [] buffSource, int sizeof_src, int [] sizeof_dst);

    public abstract int getBufferSize();
}
