/*
 * Plots a simple moving average over the inherited chart data: each point from index cycle onward
 * is the mean of that value and the cycle-1 values before it, while earlier points plot their raw
 * value. The window defaults to 5 here and can be reassigned by callers before drawing.
 */
package org.solnera.custom_charts;

import org.solnera.StockChartActivity;

public class ChartMovingAverage extends ChartBorkenLine {
	
	public ChartMovingAverage(){}
	
	public ChartMovingAverage(StockChartActivity activity, String name, int color)
	{
		super(activity, name, color);
		this.cycle = 5;
	}
	
	public double calculateMovingAverageWithIndex(int index)
	{
		double result = 0.0;
		int count = this.chartData.size();
		// Index 0, out-of-range indexes and indexes below cycle all return 0.0; with cycle 5,
		// index 4 returns 0 even though five values exist.
		if(index >= count||index <= 0||index<this.cycle)
		{
			return result;
		}
		for (int i = 0; i<this.cycle; i++) {
			result +=this.chartData.get(index-i).value;
		}
		result = result/this.cycle;
		
		return result;
	}
	
	@Override
	public void drawItemInContext(boolean needDrawForScroll) {
		int count = this.chartData.size();
        for (int i = 0; i < count; i++) {
            // With cycle 5, point 5 averages values 5, 4, 3, 2 and 1, while points 0 to 4 plot
            // their raw values with the draw flag forced to false.
            if (i > 0 && i>=this.cycle) {
                double ma = 0.0;
                for (int j = 0; j < this.cycle; j++) {
                	ma += this.chartData.get(i-j).value;
                }
                ma = ma/this.cycle;
                addPoint(ma, needDrawForScroll);
            }
            else {
                addPoint(this .chartData.get(i).value, false);
            }
        }
        
	}

}
