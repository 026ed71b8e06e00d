/*
 * Keeps a list of dated values and turns them into points of a single line series, drawn as a
 * transparent-fill outline in one color. Callers append items through addDayWithDate or
 * addWithDate, may overwrite each item's value afterwards, then call drawItemInContext to add one
 * point per item. The cycle field sets how many leading items are added as hidden points, so the
 * line only becomes visible once enough history exists.
 */
package org.solnera.custom_charts;

import java.util.ArrayList;

import org.solnera.StockChartActivity;
import org.solnera.chart_items.ChartItem;
import org.solnera.core.Appearance;
import org.solnera.series.LinearSeries;

public class ChartBorkenLine extends LinearSeries {

	protected float lineWidth;
	protected boolean lineDash;
	/**
	 * Leading item count whose points are added hidden; index 0 is hidden even when this is 0.
	 */
	protected int cycle;

	public ChartBorkenLine(){}
	public ChartBorkenLine( StockChartActivity con , String barName_ , int baseColor ){

		super();

		// データがない状態で生成されたときにまず初期化
		this.chartData			= new ArrayList<ChartItem>() ;
		this.lineWidth = 1;
		this.lineDash = false ;
		this.cycle = 0;
		
		this.setName( barName_ );

		// 線の色設定
		this.getAppearance().setFillColors( con.getResources().getColor(android.R.color.transparent) );
		this.getAppearance().setOutlineColor( baseColor ) ;
		// lineDash was just set to false, so the constructor takes the SOLID branch.
		if ( lineDash ){
			this.getAppearance().setOutlineStyle( Appearance.OutlineStyle.DASH ) ;		
		}else {
			this.getAppearance().setOutlineStyle( Appearance.OutlineStyle.SOLID ) ;
		}
	}


	/**
	 * 指定した色情報を変更します。
	 * @param	baseColor		指定色
	 */
	public void setBaseColor( int baseColor ){

		this.getAppearance().setOutlineColor( baseColor ) ;
	}


	/**
	 * データをすべて削除します。
	 */
	public void clearChartData() {
		
		// A null list is skipped rather than cleared.
		if( chartData != null && chartData.size() > 0 ){
			chartData.clear();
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
			// A null date leaves the item's default date untouched.
			tempItem.date = dateString;
		}
			// データを一時変数に格納
		tempItem.value = closingPrice;
			// コンバートしたデータを初期出力
		tempItem.y = tempItem.value;
			// データを登録
		this.addDateWithDateValue(tempItem.date, tempItem);
		
	}

	
	/**
	 * チャートに日付と値を追加します。
	 * @param	dateIndex						日付
	 * @param	dateValue						追加データ
	 */
	public int addDateWithDateValue( String dateIndex , ChartItem dateValue ){

		chartData.add(dateValue);
		// The date argument is not used and the return value is 0 on every call.
		return 0;
	}

	
	/**
	 * データをチャートに描写します。
	 * @param	visible	表示
	 */
	public void drawItemInContext( boolean visible ) {

		for( int i = 0 ; i < chartData.size() ; i++ ){

			ChartItem dateValue ;
			// Points from index cycle onward (and never index 0) follow the visible flag; e.g.
			// with cycle 20, indices 0 to 19 go to the else branch.
			if( i>0 && i >= cycle){

				dateValue = chartData.get(i);
				addPoint( dateValue.value, visible );
			}else {

				dateValue = chartData.get(i);
				// 値が0の場合は最初の正の値を探す（見つからなければ最後の値）
				if( dateValue.value == 0 ){
					// A hidden zero point takes the first positive value in the list instead, or
					// the last item's value if none is positive.
					for( ChartItem item : chartData  ){

						dateValue = item ;
						if( item.value > 0 ){
							break ;
						}
					}
				}
				addPoint( dateValue.value, false ) ;
			}
		}


	}


}
