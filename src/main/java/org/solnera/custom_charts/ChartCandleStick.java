package org.solnera.custom_charts;

import java.util.ArrayList;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;
import org.solnera.core.Axis;
import org.solnera.series.StockSeries;

public class ChartCandleStick extends StockSeries {

	public ChartCandleStick(){}
	public ChartCandleStick( StockChartActivity con , String barName_ ){

		super();

		// データがない状態で生成されたときにまず初期化
		this.chartData			= new ArrayList<ChartItem>() ;


		this.setName( barName_ );					// バーの名前を設定

		this.setYAxisSide( Axis.Side.RIGHT );

	}


	/**
	 * データをすべて削除します。
	 */
	public void clearChartData() {

		if( chartData != null && chartData.size() > 0 ){
			chartData.clear();
		}
	}


	/**
	 *	チャートに日ごとのデータを追加します。
	 * @param	dateString						日付
	 * @param	openingPrice					始値
	 * @param	closingPrice					終値
	 * @param	highPrice						高値
	 * @param	lowPrice						低値
	 * @param	volume							出来高数
	 */
	public void addDayWithDate( String dateString , double openingPrice , double closingPrice , double highPrice , double lowPrice , double volume ){
		// addWithDate is overridable, so for a ChartCandleStickMA this call reaches its override
		// and also fills the indicator lines.
		addWithDate( dateString , openingPrice , closingPrice , highPrice , lowPrice , volume );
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
	public void addWithDate( String dateString , double openingPrice , double closingPrice , double highPrice , double lowPrice , double volume ){

		// A close-only row, with open, high and low all 0, becomes a flat candle at the close;
		// e.g. close 105 gives 105/105/105/105 and y 0.
		if( openingPrice == 0 && highPrice == 0 && lowPrice == 0 ) {
			openingPrice = closingPrice ;
			highPrice = openingPrice ;
			lowPrice = highPrice ;
		}

		// dateString is stored even when null. y is the high-low range whatever the argument
		// order; e.g. high 105 and low 98 give 7.
		ChartItem tempItem	= new ChartItem();

		// 渡されたdateStringを設定
		tempItem.date			= dateString;
		// データを一時変数に格納
		tempItem.openingPrice	= openingPrice ;
		tempItem.closingPrice	= closingPrice ;
		tempItem.highPrice		= highPrice ;
		tempItem.lowPrice		= lowPrice ;
		// 出来高
		tempItem.volume			= volume ;

		// 高値と安値の差を初期出力
		tempItem.y = Math.max(tempItem.highPrice, tempItem.lowPrice) - Math.min(tempItem.highPrice, tempItem.lowPrice) ;

		// データを登録
		this.addDateWithDateValue(tempItem.date, tempItem);
	}


	/**
	 * チャートに日付と値を追加します。
	 * @param	date			日付
	 * @param	dateValue		データ内容
	 */
	private int addDateWithDateValue( String date , ChartItem dateValue ){

		//	追加
		chartData.add(dateValue);
		// date is unused, and the result is always 0.
		return 0;
	}

	/**
	 * データをチャートに描写します。
	 */
	public void drawItemInContext() {

		ChartItem dateValue ;

		for( int i=0 ; i < chartData.size() ; i++ ){

			dateValue = chartData.get(i);
			// addPoint takes open, high, low, close, which is not the order the item fields are
			// set in above.
			addPoint( dateValue.openingPrice , dateValue.highPrice , dateValue.lowPrice , dateValue.closingPrice );
		}
	}

	/**
	 *	チャートのデータをすべて削除します。
	 */
	public void clearChartPoints(){
		// Only drawn points are removed; chartData is kept, so drawItemInContext can draw it
		// again.
		clearPoints();
	}
}
