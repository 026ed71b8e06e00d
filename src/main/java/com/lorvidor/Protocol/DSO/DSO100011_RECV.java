/*
 * Declares an empty class with no fields or methods.
 */
package com.lorvidor.Protocol.DSO;

public class DSO100011_RECV {
}
