// Stand-in for the outside chart library's Appearance class: how a series is painted.
package org.solnera.core;

import android.graphics.Color;

public class Appearance {

	public enum OutlineStyle { SOLID, DASH }

	private int fillColor = Color.TRANSPARENT;
	private int outlineColor = Color.WHITE;
	private OutlineStyle outlineStyle = OutlineStyle.SOLID;

	public int getFillColor() {
		return fillColor;
	}

	public void setFillColors(int color) {
		this.fillColor = color;
	}

	public int getOutlineColor() {
		return outlineColor;
	}

	public void setOutlineColor(int color) {
		this.outlineColor = color;
	}

	public OutlineStyle getOutlineStyle() {
		return outlineStyle;
	}

	public void setOutlineStyle(OutlineStyle style) {
		this.outlineStyle = style;
	}
}
