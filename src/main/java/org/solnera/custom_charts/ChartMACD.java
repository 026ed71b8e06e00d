/*
 * Computes MACD from closing prices and holds the histogram, with the MACD and signal lines in the
 * inherited value and signal companions. addWithDate appends a close to this list and a zero
 * placeholder to each companion, keeping all three aligned by index. build() fills them: 12- and
 * 26-period EMAs, their difference as MACD from index 25, a signal smoothed with factor 0.2 from
 * index 33, and the histogram MACD minus signal. drawItemInContext adds the inherited points, then
 * one sign-colored bar per item.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;
import org.solnera.utils.ColorUtils;

public class ChartMACD extends ChartValueAndSignal {

	public ChartMACD(){}
	public ChartMACD( StockChartActivity con , String barName_ ){

		super( con , barName_ );

		// build() writes MACD values starting at index 25 (m - 1).
		value.cycle = 26 ;
		// 33 = nn+m-2, the first signal index build() writes.
		signal.cycle = 33 ;
		value.setBaseColor( Color.rgb(255, 102, 25) ) ;
		signal.setBaseColor( Color.rgb(13, 153, 76) ) ;

		
	}


	/**
	 * 12期間EMAと26期間EMAの差（MACD）と、その平滑値（シグナル）を計算します。
	 */
	public void build(){
		double n = 12.0;
		double m = 26.0;
		double nn = 9.0;
		
		// Fewer than 12 items leaves every value at 0. Between 12 and 25 items, the histogram is
		// computed but stays 0.
		if( chartData.size() < n ){
			return ;
		}
		
		double valueEMA = 0 ;
		double longerEMA = 0 ;
		double oldDEA = 0 ;

		for( int i = 0 ; i < chartData.size() ; i++ ){
			
			ChartItem item = chartData.get( i ) ; 
			ChartItem macd = value.chartData.get( i );
			ChartItem dea = signal.chartData.get( i );
					
			if( i == 0 ){
				// Both EMAs are seeded with the first close, so MACD starts at 0.
				valueEMA = item.closingPrice ;
				longerEMA = valueEMA ;
			}
			else {
				// Closes 100 then 113 give a 12-EMA of 100 + 2/13 * 13 = 102 and a 26-EMA of about
				// 100.96, so diff is about 1.04.
				valueEMA = (2/(n+1)) * (item.closingPrice - valueEMA ) + valueEMA ;
				longerEMA = (2/(m+1)) * (item.closingPrice - longerEMA ) + longerEMA ;
			}
			double diff = valueEMA - longerEMA ;
			
			if( i >= m-1 ){
				
				macd.value = diff ;
				// At index 25 the raw MACD seeds the signal. Later indices smooth with 0.2, which
				// equals 2 / (9 + 1).
				if( i != m - 1 ){
					diff =  0.2*(diff-oldDEA) + oldDEA ;
				}
				if( i >= nn + m - 2 ){
					dea.value = diff ;
				}
				oldDEA = diff ;
			}
			// Between indices 25 and 32 the signal placeholder is still 0, so the histogram equals
			// the MACD there.
			item.value = macd.value - dea.value ;
		}

		
	}



	/**
	 *	チャートに日ごとのデータを追加します。
	 * @param	dateString						日付
	 * @param	closingPrice					終値
	 */
	public void addDayWithDate( String dateString , double closingPrice ){
		
		addWithDate(dateString, closingPrice);
	}


	/**
	 * チャートにデータを追加します。 ( 独自拡張メソッド )
	 * @param	dateString						日付
	 * @param	closingPrice					終値
	 */
	public void addWithDate( String dateString , double closingPrice ) {

		ChartItem tempItem = new ChartItem();
		
		// 渡されたdateStringを設定
		if( dateString != null ) {
			tempItem.date = dateString;
		}
		
		// データを一時変数に格納
		tempItem.closingPrice = closingPrice ;
		tempItem.value = 0 ;
		// x records the item's index in the list.
		tempItem.x				= chartData.size();
		
		// コンバートしたデータを初期出力
		tempItem.y = tempItem.value ;
		
		// データを登録
		this.addDateWithDateValue(tempItem.date, tempItem);
		
		// Placeholders let build() read the value and signal items at the same index as the close.
		value.addWithDate(dateString, 0) ;
		signal.addWithDate(dateString, 0) ;

	}

	@Override
	public void drawItemInContext( boolean visible ){
		super.drawItemInContext( visible ) ;

		for( int i = 0 ; i < chartData.size() ; i++ ){

			ChartItem dateValue = chartData.get(i);
			
			// Zero and positive bars use upperColor; only negative ones use lowerColor.
			int baseColor = ColorUtils.upperColor ;
			if(  dateValue.value < 0  ){
				
				baseColor = ColorUtils.lowerColor ;
			}
			addPoint( 0.0, dateValue.value, baseColor , visible );

		}

	}
	

	@Override
	public void clearChartData() {
		super.clearChartData() ;
		
		value.clearChartData();
		signal.clearChartData();
	}

	/**
	 *	チャートのデータをすべて削除します。
	 */
	@Override
	public void clearChartPoints(){
		// Drawn points of the companion lines are cleared too; stored data is kept.
		super.clearChartPoints();
		value.clearPoints();
		signal.clearPoints();
		
	}

}
