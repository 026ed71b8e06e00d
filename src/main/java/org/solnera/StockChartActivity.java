/*
 * Base activity that fills the screen with a StockChartView and keeps the chart across activity
 * recreation. In onCreate, a saved Bundle means the chart is rebuilt from the JSON stored under
 * the TAG key and then restoreChart runs. With no Bundle, initChart runs instead. datesArr is
 * static, so every instance shares it.
 */
package org.solnera;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import org.json.JSONException;

public abstract class StockChartActivity extends Activity {
	public static String datesArr[];
	private StockChartView fStockChartView;
	private final String TAG = "StockChartActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		fStockChartView = new StockChartView(this);
		if (savedInstanceState != null)
			restoreChartFromState(savedInstanceState);
		else
			initChart();

		setContentView(fStockChartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	protected abstract void restoreChart();

	protected abstract void initChart();

	public StockChartView getStockChartView() {
		return fStockChartView;
	}

	public void setStockChartView(StockChartView _stockChartView) {
		this.fStockChartView = _stockChartView;
	}

	public void setDateArray(String[] _datesArr) {
		StockChartActivity.datesArr = _datesArr;
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		try {
			outState.putString(TAG, fStockChartView.save());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void restoreChartFromState(Bundle savedInstanceState) {
		String chartJSON = savedInstanceState.getString(TAG);
		try {
			// If load throws, restoreChart is skipped and the exception is only printed, so
			// neither hook runs for this creation.
			fStockChartView.load(chartJSON);
			restoreChart();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
