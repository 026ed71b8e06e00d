// Stand-in for the outside chart library's BarSeries class: vertical bars from one value to
// another, each in its own colour.
package org.solnera.series;

public class BarSeries extends AbstractSeries {

	public void addPoint(double from, double to, int color, boolean visible) {
		appendPoint(new double[] { from, to }, color, visible);
	}
}
