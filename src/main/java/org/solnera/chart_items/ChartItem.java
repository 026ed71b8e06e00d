/*
 * Mutable record for one chart point holding position, date, prices and volume.
 */
package org.solnera.chart_items;

public class ChartItem{
	public double x, y;
	public String date;
	public double value;
	/** The close price. */
	public double closingPrice;
	public double highPrice;
	public double lowPrice;
	public double openingPrice;

	public double volume;

	public boolean valid = true;
	/**
	 * For example, 3.0 gives true and 3.5 gives false.
	 */
	public static boolean isInteger(double input) {
	      return (input - (int) input) == 0;}
}
