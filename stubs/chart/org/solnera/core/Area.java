// Stand-in for the outside chart library's Area class: one horizontal band of the chart view
// holding series that share a value scale.
package org.solnera.core;

import java.util.ArrayList;

import org.solnera.series.AbstractSeries;

public class Area {

	private final ArrayList<AbstractSeries> series = new ArrayList<AbstractSeries>();
	private final Axis topAxis = new Axis(Axis.Side.TOP);
	private final Axis bottomAxis = new Axis(Axis.Side.BOTTOM);
	private final Axis leftAxis = new Axis(Axis.Side.LEFT);
	private final Axis rightAxis = new Axis(Axis.Side.RIGHT);
	private boolean visible = true;

	public ArrayList<AbstractSeries> getSeries() {
		return series;
	}

	public Axis getTopAxis() {
		return topAxis;
	}

	public Axis getBottomAxis() {
		return bottomAxis;
	}

	public Axis getLeftAxis() {
		return leftAxis;
	}

	public Axis getRightAxis() {
		return rightAxis;
	}

	public boolean isVisible() {
		return visible;
	}

	/** A hidden area takes no room; the visible ones share the view's height. */
	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
