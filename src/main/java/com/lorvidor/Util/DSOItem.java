/*
 * Plain data holder for one DSO bar: open, last, high and low prices, volume, money, two rights
 * fields and a date string.
 */
package com.lorvidor.Util;

/**
 * Single DSO item.
 *
 */
public class DSOItem {
	
	public double 		open;
	public double 		last;
	public double 		high;
	public double 		low;
	public double 		volume;
	public double 		money;
	public double 		rgttype;
	public double 		rgtrate;
	public String 		date;
	
}
