/*
 * Plain holder of nine public String fields with no logic; its Logging method has an empty body.
 */
package com.lorvidor.Protocol.DSO;

public class DSO41000123_DATA_LIST{
	
	public String date;
	public String open;
	public String high;
	public String low;
	public String last;
	public String volume;
	public String money;
	public String rgtrate;
	public String rgttype;
	
	public void Logging(){
	}
}
