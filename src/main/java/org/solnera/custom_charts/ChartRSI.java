/*
 * Computes a 12-period relative strength index from closing prices. Each added day appends an
 * entry here and a zero placeholder to both the value and signal lines, so all three lists share
 * indexes. build then writes the RSI into the value line and the average gain/loss ratio into the
 * signal line. Clearing data or points also clears both lines.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartRSI extends ChartValueAndSignal{
	public ChartRSI()
	{
		
	}
	public ChartRSI(StockChartActivity activity, String name) 
	{
		super(activity, name);
		this.value.cycle = 12;
		this.signal.cycle = 12;
		
		this.value.setBaseColor(Color.rgb(255, 102, 25));
		this.signal.setBaseColor(Color.rgb(255, 0, 255));
	}
	
	public void build ()
	{
		// With fewer than 12 days the lines keep their zero placeholders.
		if (this.chartData.size() < 12)
		{
			return;
		}
		int size = this.chartData.size();
		
		// Index 0 stays 0 in both arrays because the first day has no previous close.
		double[] arr_gain = new double[size];
		double[] arr_loss = new double[size];
		
		// prepare gain and loss arrays
		for (int i = 1; i < size; i++) {
			ChartItem item = this .chartData.get(i);
			ChartItem preItem = this.chartData.get(i - 1);
			
			double gain = 0;
			double loss = 0;
			if (item.closingPrice > preItem.closingPrice) {
				gain = item.closingPrice - preItem.closingPrice;
			}
			else if (item.closingPrice < preItem.closingPrice) {
				loss = preItem.closingPrice - item.closingPrice;
			}
			
			arr_loss[i] = loss;
			arr_gain[i] = gain;
		}
		
		// calculate average gain and loss and rs and rsi
		double avg_gain = 0;
		double avg_loss = 0;
		double rsi = 0.0;
		double rs = 0;
		// Window i covers the changes at i..i+11 and stores its result at index i+11; with 14
		// days, i runs 1 and 2, filling indexes 12 and 13.
		for (int i=1; i < size - 12 + 1; i++) {
			avg_gain = 0;
			avg_loss = 0;
			for (int j=0; j<12; j++) {
				avg_gain += arr_gain[i+j];
				avg_loss += arr_loss[i+j];
			}
			avg_gain/=12;
			avg_loss/=12;
			
			// A window with no losses gives RSI 100, and the signal line receives an infinite
			// ratio.
			if (avg_loss == 0){
				rsi = 100.0;
				rs = Double.POSITIVE_INFINITY;
			}
			else
			{
				rs = avg_gain/avg_loss;
				if(rs == -1)
				{
					rsi = 0.0;
				}
				else
				{
					// An average gain of 2 and an average loss of 1 give rs 2 and rsi 100-100/3,
					// about 66.67.
					rsi=100-100/(1+rs);
				}
			}
			
			ChartItem item_rsi = this.value.chartData.get(i+12-1);
			ChartItem item_ma = this.signal.chartData.get(i+12-1);
			
			item_rsi.value = rsi;
			item_ma.value = rs;
		}
	}
	
	
	public void addDayWithDate(String date, double closing)
	{
		addWithDate(date, closing);
	}
	
	public void addWithDate(String date, double closing)
	{
		ChartItem item = new ChartItem();
		if (date != null) {
			item.date = date;
		}
		item.closingPrice = closing;
		item.value = 0.0;
		item.x = this.chartData.size();
		item.y = item.value;
		addDateWithDateValue(item.date, item);
		
		// Adding a zero to each line keeps their indexes aligned with this series, which build
		// relies on.
		this.value.addDayWithDate(date, 0);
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
