/*
 * Volume bar series plotted on the right axis. Each added day stores its volume together with its
 * opening and closing prices. drawItemInContext then turns every stored day into a bar whose
 * height is the volume, colored by whether the day closed above its open. Stored days and drawn
 * points are cleared separately through clearChartData and clearChartPoints.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import java.util.ArrayList;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;
import org.solnera.core.Axis;
import org.solnera.series.BarSeries;

public class ChartVolume extends BarSeries {
	public ChartVolume(){}
	
	public ChartVolume(StockChartActivity activity, String name)
	{
		this.chartData = new ArrayList<ChartItem>();
		setName(name);
		setYAxisSide (Axis.Side.RIGHT);
	}
	
	public void clearChartData()
	{
		if (this.chartData != null && this.chartData.size() > 0)
		{
			this.chartData.clear();
		}
	}
	
	public void addDayWithDate (String date,
	        double opening, double closing, double vol)
	{
		addWithDate(date, opening, closing, vol);
	}
	
	public void addWithDate (String date,
	        double opening, double closing, double vol)
	{
		ChartItem item = new ChartItem();
		if (date != null) {
			item.date = date;
		}
		
		item.volume = vol;
		item.openingPrice = opening;
		item.closingPrice = closing;
		// y is set to the volume so it matches the height drawItemInContext plots.
		item.y = item.volume;
		addDateWithDateValue(item.date, item);
	}
	
	/**
	 * Being private, this is reached by subclasses only through addWithDate.
	 */
	private int addDateWithDateValue(String date, ChartItem item) {
	    this.chartData.add(item);
	    return 0;
	}
	
	public void drawItemInContext(boolean needDrawForScroll) {
		for (int i = 0; i < this.chartData.size(); i++) 
		{
			ChartItem item = this.chartData.get(i);
			
			int color;
			// Blue when the close exceeds the open; an equal or lower close is red.
			if (item.openingPrice<item.closingPrice)
			{
				color = Color.rgb(0, 0, 255);
			}
			else
			{
				color = Color.rgb(255,0,0);
			}
			
			addPoint(0.0, item.volume, color, needDrawForScroll);
		}
		
	}
	
	public void clearChartPoints()
	{
		clearPoints();
	}
}
