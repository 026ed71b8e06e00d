// Stand-in for the outside chart library's Axis class: one edge of an area, shown or hidden.
package org.solnera.core;

public class Axis {

	public enum Side { LEFT, RIGHT, TOP, BOTTOM }

	private final Side side;
	private boolean visible = true;

	public Axis(Side side) {
		this.side = side;
	}

	public Side getSide() {
		return side;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}
}
