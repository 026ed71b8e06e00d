/*
 * Base for indicators drawn as two lines over one bar series. chartData holds the input days,
 * while the public value and signal broken lines hold the computed outputs, named after this
 * series with suffixes. drawInContext draws this series first and then both lines, and
 * drawItemInContext here draws nothing.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import java.util.ArrayList;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;
import org.solnera.core.Axis;
import org.solnera.series.BarSeries;

public class ChartValueAndSignal extends BarSeries {
	public ChartBorkenLine value;
	public ChartBorkenLine signal;
	public ChartValueAndSignal()
	{
		
	}
	
	public ChartValueAndSignal(StockChartActivity activity, String name)
	{
		this.chartData = new ArrayList<ChartItem>();
		setName(name);
		
		// Both lines start black, and subclasses set their own colors.
		this.value = new ChartBorkenLine(activity, name+"value", Color.rgb(0, 0, 0));
		this.signal = new ChartBorkenLine(activity, name+"signal", Color.rgb(0, 0, 0));
		setYAxisSide (Axis.Side.RIGHT);
	}
	
	public void clearChartData()
	{
		// Only this series' own list is cleared here; the indicator subclasses also clear both
		// lines.
		if (this.chartData != null && this.chartData.size() > 0)
		{
			this.chartData.clear();
		}
	}
	public void addDayWithDate (String date, double value, double signal)
	{
		addWithDate(date, value, signal);
	}
	
	public void addWithDate(String date, double value, double signal)
	{
		this.value.addWithDate(date, value);
		this.signal.addDayWithDate(date, signal);
	}
	
	/**
	 * Only appends the item and always returns 0, so the x value callers may take from it carries
	 * no position.
	 */
	public int addDateWithDateValue(String date, ChartItem item) {
	    this.chartData.add(item);
	    return 0;
	}
	
	public void drawInContext(boolean needDrawForScroll) {
		drawItemInContext(needDrawForScroll);
		this.value.drawItemInContext(needDrawForScroll);
		this.signal.drawItemInContext(needDrawForScroll);
	}
	
	public void drawItemInContext(boolean needDrawForScroll) {
		
	}
	
	public void clearChartPoints()
	{
		clearPoints();
	}
}
