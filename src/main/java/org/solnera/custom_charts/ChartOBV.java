/*
 * Computes on-balance volume. Days are added with a closing price and volume, then build turns
 * each item's value into a running total. The total starts at the first day's volume, and each
 * later volume is added or subtracted depending on whether the close rose or fell. build must run
 * after all days are added, since each step reads the previous item's already-updated value.
 */
package org.solnera.custom_charts;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartOBV extends ChartBorkenLine {
	public ChartOBV(){}
	
	public ChartOBV(StockChartActivity activity, String name, int color)
	{
		super(activity, name, color);
	}
	
	public void build()
	{
		int count = this.chartData.size();
		for (int i = 0; i < count; i++) {
			if(i==0)
			{
				ChartItem item = this.chartData.get(i);
				item.value = item.volume;
			}
			else
			{
				ChartItem preItem = this.chartData.get(i-1);
				ChartItem item = this.chartData.get(i);
				item.value = preItem.value;
				// Equal closes carry the total unchanged; a total of 100 followed by a higher
				// close with volume 30 gives 130.
				if(item.closingPrice>preItem.closingPrice)
				{
					item.value+=item.volume;
				}
				else if(item.closingPrice<preItem.closingPrice)
				{
					item.value-=item.volume;
				}
			}
		}
	}
	
	public void addDayWithDate (String date,
	        double closing, double vol)
	{
		addWithDate(date, closing, vol);
	}
	
	public void addWithDate (String date,
	        double closing, double vol)
	{
		ChartItem item = new ChartItem();
		if (date != null) {
			item.date = date;
		}
		item.closingPrice = closing;
		item.volume = vol;
		// value holds the raw volume only until build overwrites it.
		item.value = vol;
		item.y = item.value;
		item.x = addDateWithDateValue(item.date, item);
	}
}
