/*
 * Volume bars overlaid with 5-, 20- and 60-day moving averages of volume. Every added day goes to
 * the bars and to all three average lines. Drawing, clearing data and clearing points are all
 * passed on to the three lines as well, so their lists stay index-aligned with the bars.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;

public class ChartVolumeMA extends ChartVolume {
	public ChartMovingAverage ma5;
	public ChartMovingAverage ma20;
	public ChartMovingAverage ma60;
	public boolean showMA = true;
	
	public ChartVolumeMA(){}
	
	public ChartVolumeMA(StockChartActivity activity, String name) {
		super(activity, name);
		this.ma5 = new ChartMovingAverage(activity, name+"ma5", Color.rgb(255, 127, 0));
		this.ma20 = new ChartMovingAverage(activity, name+"ma20", Color.rgb(0, 255, 0));
		this.ma60 = new ChartMovingAverage(activity, name+"ma60", Color.rgb(0, 255, 255));
	}
	
	public void addWithDate (String date,
	        double opening, double closing, double vol)
	{
		super.addWithDate(date, opening, closing, vol);
		this.ma5.addWithDate(date, vol);
		this.ma20.addWithDate(date, vol);
		this.ma60.addWithDate(date, vol);
		
		// Cycles are reset on every add; until the first add, ma20 and ma60 keep the constructor's
		// default of 5.
		this.ma5.cycle = 5;
		this.ma20.cycle = 20;
		this.ma60.cycle = 60;
	}
	
	public void drawInContext (boolean needDrawForScroll)
	{
		// Draws the volume bars before the average lines.
		super.drawItemInContext(needDrawForScroll);
	
		// When showMA is false the averages still add their points, but with the draw flag false.
		ma5.drawItemInContext(needDrawForScroll&&showMA);
		ma20.drawItemInContext(needDrawForScroll&&showMA);
		ma60.drawItemInContext(needDrawForScroll&&showMA);
	}
	
	public void clearChartData()
	{
		super.clearChartData();
		this.ma5.clearChartData();
		this.ma20.clearChartData();
		this.ma60.clearChartData();
	}
	
	@Override
	public void clearChartPoints()
	{
		super.clearChartPoints();
		this.ma5.clearPoints();
		this.ma20.clearPoints();
		this.ma60.clearPoints();
	}

}
