/*
 * Computes a fast stochastic oscillator from high, low and close prices over 5-day windows. The
 * first pass records close minus lowest low and the high-low range at each window's last index,
 * and writes %K into the value line. The second pass sums three consecutive entries of those
 * differences to form %D for the signal line. Each added day appends zero placeholders to both
 * lines so indexes match, and build uses fixed lengths of 5 and 3 rather than the cycle fields.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartStochasticFast extends ChartValueAndSignal {
	
	public ChartStochasticFast(){}
	
	public ChartStochasticFast(StockChartActivity activity, String name) 
	{
		super(activity, name);
		this.value.cycle = 6;
		this.signal.cycle = 8;
		
		this.value.setBaseColor(Color.rgb(255, 102, 25));
		this.signal.setBaseColor(Color.rgb(13, 153, 76));
	}
	
	public void build()
	{
		int count = this.chartData.size();
		ChartItem item = null;
		double[] highMinusLow = new double[count];
		double[] closeMinusLow = new double[count];
		
		double low = 0;
		double high = 0;
		
		double k = 0;
		double d = 0;
		double minusSum = 0;
		double highLowSum = 0;
		
		// With fewer than 5 days this loop never runs and every placeholder stays zero.
		for (int i = 0; i < count - 5 + 1; i++) {
			item = this.chartData.get(i);
			low = item.lowPrice;
			high = item.highPrice;
			
			for (int j = 0; j < 5; j++) 
			{
				item = this.chartData.get(i+j);
				if(item.lowPrice<low)
				{
					low = item.lowPrice;
				}
				if(item.highPrice>high)
				{
					high = item.highPrice;
				}
			}
			
			// For i=0 the window covers days 0 to 4, so the results land at index 4.
			item = this.chartData.get(i+5-1);
			closeMinusLow[i+5-1] = item.closingPrice - low;
			highMinusLow[i+5-1] = high - low;
			
			k = 0;
			// A flat window gives 0 instead of dividing by zero.
			if(high==low)
			{
				k = 0;
			}
			else
			{
				k = (item.closingPrice-low)/(high-low)*100;
			}
			
			// %K is written only from i=2, which is index 6; with 10 days, indexes 6 to 9 get
			// values.
			if(i>=2)
			value.chartData.get(i+5-1).value = k;
		}
		
		// Window i sums entries i..i+2 and stores %D at i+2, and the i>=4 check skips the entries
		// before index 4 that the first pass never filled.
		for (int i = 0; i < count -  3 + 1; i++) {
			if(i>=4)
			{
				minusSum = 0;
				highLowSum = 0;
				for (int j = 0; j < 3; j++) {
					minusSum += closeMinusLow[i+j];
					highLowSum += highMinusLow[i+j];
				}
				
				if(highLowSum==0)
				{
					d = 0;
				}else
				{
					d = minusSum/highLowSum*100;
				}
				// %D is written only from index 8.
				if(i>=6)
				{
					signal.chartData.get(i+3-1).value = d;
				}
			}
		}
			
	}
	
	public void addDayWithDate(String date, double closing, double high, double low)
	{
		addWithDate(date, closing, high, low);
	}
	
	public void addWithDate(String date, double closing, double high, double low)
	{
		ChartItem item = new ChartItem();
		if (date != null) {
			item.date = date;
		}
		
		item.highPrice = high;
		item.lowPrice = low;
		
		item.closingPrice = closing;
		item.value = 0.0;
		item.x = this.chartData.size();
		item.y = item.value;
		addDateWithDateValue(item.date, item);
		
		this.value.addWithDate(date, 0);
		this.signal.addWithDate(date, 0);
	}
	
	@Override
	public void clearChartData()
	{
		super.clearChartData();
		this.value.clearChartData();
		this.signal.clearChartData();
	}
	
	@Override
	public void clearChartPoints()
	{
		super.clearChartPoints();
		this.value.clearPoints();
		this.signal.clearPoints();
	}

}
