package com.lorvidor.Protocol.Base;

/** Auxiliary flags holder of the legacy Packet header. */
public class TYSFlags {
}
