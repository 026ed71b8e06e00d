/*
 * Computes a slow stochastic oscillator. It first finds the same 5-day close-minus-low and
 * high-minus-low differences as the fast version. It then forms slow %K from three-entry sums of
 * those differences, and %D as the three-entry average of slow %K. Each added day appends zero
 * placeholders to the value and signal lines so their indexes match this series, and clearing also
 * clears both lines.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartStochasticSlow extends ChartValueAndSignal {
	
	public ChartStochasticSlow(){}
	
	public ChartStochasticSlow(StockChartActivity activity, String name) {
		super(activity, name);
		this.value.cycle = 10;
		this.signal.cycle = 12;
		
		this.value.setBaseColor(Color.rgb(255, 102, 25));
		this.signal.setBaseColor(Color.rgb(13, 153, 76));
	}
	
	public void build()
	{
		int count = this.chartData.size();
		ChartItem item = null;
		double highMinusLow[] = new double[count];
		double closeMinusLow[] = new double[count];
		
		double[] K = new double[count];
		
		double low = 0;
		double high = 0;
		
		double d = 0;
		double minusSum = 0;
		double highLowSum = 0;
		double sum = 0;
		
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
			
			// Results go to the window's last index, so index 4 is the first one filled.
			item = this.chartData.get(i+5-1);
			closeMinusLow[i+5-1] = item.closingPrice - low;
			highMinusLow[i+5-1] = high - low;
		}
		
		// Starting at 4 keeps every sum on filled entries; i=4 sums entries 4 to 6 and stores
		// K[6].
		for (int i = 4; i < count -  3 + 1; i++)
		{
			minusSum = 0;
			highLowSum = 0;
			for (int j = 0; j < 3; j++) {
				minusSum += closeMinusLow[i+j];
				highLowSum += highMinusLow[i+j];
			}
			
			// A zero range sum gives K 0 instead of dividing by zero.
			if(highLowSum==0)
			{
				K[i+3-1] = 0;
			}else
			{
				K[i+3-1] = minusSum/highLowSum*100;
			}
			
			// Slow %K is shown in the value line only from index 10.
			if(i>=8)
			{
				this.value.chartData.get(i+3-1).value = K[i+3-1];
			}
		}
		
		// signal line: 3-period average of K
		for (int i = 6; i < count -  3 + 1; i++)
		{
			// Starting at 6 means the first average, K[6] to K[8], uses only computed K values and
			// lands at index 8.
			sum = 0;
			for (int j = 0; j < 3; j++) {
				sum+=K[i+j];
			}
			
			d = sum/3;
			// The signal line shows %D only from index 12.
			if(i>=10)
			{
				this.signal.chartData.get(i+3-1).value = d;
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
