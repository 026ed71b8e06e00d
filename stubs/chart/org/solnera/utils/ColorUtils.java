// Stand-in for the outside chart library's ColorUtils class: the rise and fall colours.
package org.solnera.utils;

import android.graphics.Color;

public class ColorUtils {

	/** Values at or above zero, and candles closing at or above their open. */
	public static int upperColor = Color.rgb(0, 200, 83);
	/** Values below zero, and candles closing below their open. */
	public static int lowerColor = Color.rgb(229, 57, 53);
}
