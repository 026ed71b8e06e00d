// Stand-in for the outside chart library's StockSeries class: candlesticks, in the rise colour
// when the close is at or above the open and in the fall colour otherwise.
package org.solnera.series;

public class StockSeries extends AbstractSeries {

	public void addPoint(double open, double high, double low, double close) {
		appendPoint(new double[] { open, high, low, close }, 0, true);
	}
}
