/*
 * Draws candlesticks together with three moving-average lines and three Bollinger band lines that
 * share its input. Each addWithDate appends one item to the candle list and one to every
 * companion, so all seven lists keep the same length and index alignment. build() fills the band
 * items from the candle data, and drawInContext then adds points for all series. clearChartData
 * and clearChartPoints pass the reset on to every companion.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartCandleStickMA extends ChartCandleStick {

	/**
	 * Visibility flag passed to the three moving-average lines when drawing.
	 */
	public boolean showMA = true ;
	/**
	 * Visibility flag for the band lines; they are still added as points, but hidden, while this
	 * is false.
	 */
	public boolean showBB = false ;
	
	public ChartMovingAverage ma5 ;
	public ChartMovingAverage ma20 ;
	public ChartMovingAverage ma60 ;

	public ChartBorkenLine upper ;
	public ChartBorkenLine middle ;
	public ChartBorkenLine lower ;

	public ChartCandleStickMA(){}
	public ChartCandleStickMA( StockChartActivity con , String barName_ ){

		super( con , barName_ );

		ma5 = new ChartMovingAverage( con , barName_ + "ma5" , Color.rgb(255, 127, 0) ) ;

		ma20 = new ChartMovingAverage( con , barName_ + "ma20" , Color.rgb(   0, 255, 0) ) ;

		ma60 = new ChartMovingAverage( con , barName_ + "ma60" , Color.rgb(   0, 255, 255) ) ;

		upper = new ChartBorkenLine( con , barName_ + "upper" , Color.rgb( 255, 0, 255) ) ;
		middle = new ChartBorkenLine( con , barName_ + "middle" , Color.rgb( 255, 0, 255) ) ;
		lower = new ChartBorkenLine( con , barName_ + "lower" , Color.rgb( 255, 0, 255) ) ;

	}


	/**
	 * チャートにデータを追加します。 ( 独自拡張メソッド )
	 * @param	dateString						日付
	 * @param	openingPrice					始値
	 * @param	closingPrice					終値
	 * @param	highPrice						高値
	 * @param	lowPrice						低値
	 * @param	volume							出来高数
	 */
	@Override
	public void addWithDate( String dateString , double openingPrice , double closingPrice , double highPrice , double lowPrice , double volume ){

		// Open, high and low all zero collapse to the close, e.g. (0, 105, 0, 0) becomes a flat
		// candle at 105.
		if( openingPrice == 0 && highPrice == 0 && lowPrice == 0 ) {
			openingPrice = closingPrice ;
			highPrice = openingPrice ;
			lowPrice = highPrice ;
		}
		super.addWithDate(dateString, openingPrice, closingPrice, highPrice, lowPrice, volume);
		ma5.addWithDate( dateString , closingPrice );
		ma20.addWithDate( dateString , closingPrice );
		ma60.addWithDate( dateString , closingPrice );
		// Band lines get zero placeholders so build() can overwrite the item at the same index.
		upper.addWithDate( dateString , 0 );
		middle.addWithDate( dateString , 0 );
		lower.addWithDate( dateString , 0 );

		// Cycles are reassigned on every add; with 20 the band lines hide indices 0 to 19 when
		// drawn.
		ma5.cycle = 5 ;
		ma20.cycle = 20 ;
		ma60.cycle = 60;
		upper.cycle = 20 ;
		middle.cycle = 20 ;
		lower.cycle = 20 ;
	}

	
	/**
	 * 典型価格の20期間平均と標準偏差からボリンジャーバンド（±2σ）を計算します。
	 */
	public void build(){

		// Fewer than 20 candles leaves the band placeholders at zero.
		if ( chartData.size() < 20 ){
			return ;
		}
		
		double [] typical = new double[ chartData.size() ] ;
		for( int i = 0 ; i < chartData.size() ; i++ ){
			ChartItem item = chartData.get(i);
			// Typical price is (high + low + close) / 3, e.g. 12, 8 and 10 give 10.
			typical[i] = (item.highPrice+item.lowPrice+item.closingPrice)/3;
		}
		// Each 20-item window writes to its last index, so 25 candles fill band indices 19 to 24.
		// This relies on addWithDate having kept the band lists as long as chartData.
		for( int start = 0 ; start < chartData.size()-20+1 ; start++ ){
			
			double ave = 0 ;			
			for( int i = 0 ; i < 20 ; i++ ){
				
				ave += typical[start+i] ;
			}
			ave = ave / 20 ;
			
			double sigma = 0 ;
			for( int i = 0 ; i < 20 ; i++ ){
				
				sigma += ( typical[start+i] - ave ) * (typical[start+i] - ave);
			}
			// Dividing by 20 gives the population deviation; typical prices alternating 9 and 11
			// give an average of 10, sigma 1, an upper band of 12 and a lower band of 8.
			sigma = sigma / 20 ;
			sigma = Math.sqrt( sigma ) ;

			ChartItem u = upper.chartData.get(start+20-1);
			ChartItem m = middle.chartData.get(start+20-1);
			ChartItem l = lower.chartData.get(start+20-1);
			
			u.value = ave + 2*sigma ;
			m.value = ave ;
			l.value = ave - 2*sigma ;
		}
	}

	
	/**
	 * Candles are added first, then the average lines, then the bands. The flags only change
	 * visibility, so every series gets the same number of points.
	 */
	public void drawInContext(){

		super.drawItemInContext();
		ma5.drawItemInContext( showMA );
		ma20.drawItemInContext( showMA );
		ma60.drawItemInContext( showMA );
		upper.drawItemInContext( showBB );
		middle.drawItemInContext( showBB );
		lower.drawItemInContext( showBB );
	}
	

	@Override
	public void clearChartData() {

		super.clearChartData();
		ma5.clearChartData();
		ma20.clearChartData();
		ma60.clearChartData();
		upper.clearChartData();
		middle.clearChartData();
		lower.clearChartData();
	}

	/**
	 *	チャートのデータをすべて削除します。
	 */
	@Override
	public void clearChartPoints(){

		// Only drawn points are removed; the stored data stays, so drawInContext can rebuild the
		// points.
		super.clearChartPoints();
		ma5.clearPoints();
		ma20.clearPoints();
		ma60.clearPoints();
		upper.clearPoints();
		middle.clearPoints();
		lower.clearPoints();
	}

}
