/*
 * Computes a ratio line: each item's close as a percentage of the 10-period average close ending
 * at that item. addWithDate stores the close with a zero value, and build() later overwrites the
 * values from index 9 onward. Drawing is inherited, and cycle 10 keeps indices 0 to 9 hidden.
 */
package org.solnera.custom_charts;

import android.graphics.Color;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;

public class ChartEstrangementRatio extends ChartBorkenLine {

	public ChartEstrangementRatio(){}
	public ChartEstrangementRatio( StockChartActivity con , String barName_ ){

		super( con , barName_ , Color.rgb(255, 102, 25) );

		// Hides the first ten points, which includes the first ratio index, 9.
		cycle = 10;	
	}


	/**
	 * 終値の10期間平均に対する比率（%）を計算します。
	 */
	public void build(){
		if( chartData.size() < 10 ){
			return ;
		}
		
		// Each window's result goes to its last item; e.g. nine closes of 100 followed by 110
		// average 101, giving 110 / 101 * 100 ≈ 108.9 at index 9.
		for( int start = 0 ; start < chartData.size()-10+1 ; start++ ){
			
			double ave = 0 ;			
			for( int i = 0 ; i < 10 ; i++ ){
				
				ChartItem item = chartData.get( start + i ) ; 
				ave += item.closingPrice;
			}
			ave = ave / 10 ;
			
			ChartItem dist = chartData.get(start+10-1);
			// A zero average would divide by zero, so the ratio is set to 0.
			if( ave == 0 ){
				dist.value = 0 ;
			}else {
				dist.value = dist.closingPrice/ave*100 ;
			}
		}
	}


	/**
	 *	チャートに日ごとのデータを追加します。
	 * @param	dateString						日付
	 * @param	closingPrice					終値
	 */
	@Override
	public void addDayWithDate( String dateString , double closingPrice ){
		
		addWithDate(dateString, closingPrice);
	}


	/**
	 * チャートにデータを追加します。 ( 独自拡張メソッド )
	 * @param	dateString						日付
	 * @param	closingPrice					終値
	 */
	@Override
	public void addWithDate( String dateString , double closingPrice ) {

		ChartItem tempItem = new ChartItem();

		// 渡されたdateStringを設定
		if( dateString != null ) {
			tempItem.date = dateString;
		}
		
		// データを登録
		this.addDateWithDateValue(tempItem.date, tempItem);
		// データを一時変数に格納
		tempItem.closingPrice = closingPrice ;
		// The value stays 0 until build() runs; y copies it here and is not updated by build().
		tempItem.value = 0 ;
		tempItem.x				= 0;
		
		// コンバートしたデータを初期出力
		tempItem.y = tempItem.value ;		
	}

	
}
