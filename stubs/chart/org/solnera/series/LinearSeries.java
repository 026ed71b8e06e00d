// Stand-in for the outside chart library's LinearSeries class: a polyline in the appearance's
// outline colour and style.
package org.solnera.series;

public class LinearSeries extends AbstractSeries {

	public void addPoint(double value, boolean visible) {
		appendPoint(new double[] { value }, 0, visible);
	}
}
