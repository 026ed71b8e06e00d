// Stand-in for the outside chart library's StockChartView class: a View that stacks its visible
// areas top to bottom and draws each area's line, bar and candle series on a shared value scale.
package org.solnera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solnera.core.Appearance;
import org.solnera.core.Area;
import org.solnera.series.AbstractSeries;
import org.solnera.series.BarSeries;
import org.solnera.series.LinearSeries;
import org.solnera.series.StockSeries;
import org.solnera.utils.ColorUtils;

public class StockChartView extends View {

	private static final int BACKGROUND = Color.rgb(16, 20, 24);
	private static final int GRID = Color.rgb(42, 48, 56);
	private static final int AXIS = Color.rgb(96, 106, 118);
	private static final int LABEL = Color.rgb(200, 204, 210);
	/** The first area (the candles) gets this many shares of the height, the others one each. */
	private static final float FIRST_AREA_WEIGHT = 3f;
	private static final int LABEL_COUNT = 4;

	private final ArrayList<Area> areas = new ArrayList<Area>();
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private final RectF rect = new RectF();
	private float density;
	private DashPathEffect dash;

	public StockChartView(Context context) {
		super(context);
		init();
	}

	public StockChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		density = getResources().getDisplayMetrics().density;
		dash = new DashPathEffect(new float[] { 4 * density, 3 * density }, 0);
		textPaint.setColor(LABEL);
		textPaint.setTextSize(10 * getResources().getDisplayMetrics().scaledDensity);
	}

	/** Adds an area below the ones already added. */
	public Area addArea() {
		Area area = new Area();
		areas.add(area);
		return area;
	}

	/** The first series with this name in any area, shown or hidden; null if none. */
	public AbstractSeries findSeriesByName(String name) {
		for (Area area : areas) {
			for (AbstractSeries series : area.getSeries()) {
				if (name == null ? series.getName() == null : name.equals(series.getName()))
					return series;
			}
		}
		return null;
	}

	public String save() throws JSONException {
		JSONArray list = new JSONArray();
		for (Area area : areas) {
			JSONObject a = new JSONObject();
			a.put("visible", area.isVisible());
			a.put("topAxis", area.getTopAxis().isVisible());
			a.put("bottomAxis", area.getBottomAxis().isVisible());
			a.put("leftAxis", area.getLeftAxis().isVisible());
			a.put("rightAxis", area.getRightAxis().isVisible());
			JSONArray series = new JSONArray();
			for (AbstractSeries s : area.getSeries())
				series.put(s.save());
			a.put("series", series);
			list.put(a);
		}
		JSONObject chart = new JSONObject();
		chart.put("areas", list);
		return chart.toString();
	}

	/** Replaces the areas with the saved ones; each series is re-created by its class name. */
	public void load(String json) throws JSONException {
		JSONArray list = new JSONObject(json).getJSONArray("areas");
		areas.clear();
		for (int i = 0; i < list.length(); i++) {
			JSONObject a = list.getJSONObject(i);
			Area area = addArea();
			area.setVisible(a.getBoolean("visible"));
			area.getTopAxis().setVisible(a.getBoolean("topAxis"));
			area.getBottomAxis().setVisible(a.getBoolean("bottomAxis"));
			area.getLeftAxis().setVisible(a.getBoolean("leftAxis"));
			area.getRightAxis().setVisible(a.getBoolean("rightAxis"));
			JSONArray series = a.getJSONArray("series");
			for (int j = 0; j < series.length(); j++) {
				JSONObject s = series.getJSONObject(j);
				AbstractSeries created;
				try {
					created = (AbstractSeries) Class.forName(s.getString("class")).getConstructor().newInstance();
				} catch (ReflectiveOperationException | ClassCastException e) {
					JSONException failure = new JSONException("cannot re-create series " + s.optString("class"));
					failure.initCause(e);
					throw failure;
				}
				created.load(s);
				area.getSeries().add(created);
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(BACKGROUND);

		float totalWeight = 0;
		int slots = 0;
		for (Area area : areas) {
			if (!area.isVisible())
				continue;
			totalWeight += weight(area);
			for (AbstractSeries series : area.getSeries())
				slots = Math.max(slots, series.getPoints().size());
		}
		float axisWidth = textPaint.measureText("00000.00") + 8 * density;
		float left = getPaddingLeft() + 2 * density;
		float right = getWidth() - getPaddingRight() - axisWidth;
		float top = getPaddingTop();
		float bottom = getHeight() - getPaddingBottom();
		if (totalWeight == 0 || right <= left || bottom <= top)
			return;

		float y = top;
		for (Area area : areas) {
			if (!area.isVisible())
				continue;
			float height = (bottom - top) * weight(area) / totalWeight;
			drawArea(canvas, area, new RectF(left, y + 4 * density, right, y + height - 2 * density), slots);
			y += height;
		}
	}

	private float weight(Area area) {
		return area == areas.get(0) ? FIRST_AREA_WEIGHT : 1f;
	}

	private void drawArea(Canvas canvas, Area area, RectF frame, int slots) {
		// Every point counts for the scale, hidden ones included.
		double min = Double.POSITIVE_INFINITY, max = Double.NEGATIVE_INFINITY;
		for (AbstractSeries series : area.getSeries()) {
			for (AbstractSeries.Point point : series.getPoints()) {
				for (double v : point.values) {
					if (Double.isNaN(v) || Double.isInfinite(v))
						continue;
					min = Math.min(min, v);
					max = Math.max(max, v);
				}
			}
		}
		if (min <= max) {
			double margin = max > min ? (max - min) * 0.05 : Math.max(Math.abs(max) * 0.05, 1);
			min -= margin;
			max += margin;
		}

		paint.setStyle(Paint.Style.STROKE);
		paint.setPathEffect(null);
		paint.setStrokeWidth(1);
		if (min < max) {
			Paint.FontMetrics fm = textPaint.getFontMetrics();
			for (int k = 0; k < LABEL_COUNT; k++) {
				double v = min + (max - min) * (k + 0.5) / LABEL_COUNT;
				float ly = toY(v, frame, min, max);
				paint.setColor(GRID);
				canvas.drawLine(frame.left, ly, frame.right, ly, paint);
				if (area.getRightAxis().isVisible())
					canvas.drawText(label(v, max - min), frame.right + 4 * density, ly - (fm.ascent + fm.descent) / 2, textPaint);
			}
		}
		paint.setColor(AXIS);
		if (area.getTopAxis().isVisible())
			canvas.drawLine(frame.left, frame.top, frame.right, frame.top, paint);
		if (area.getBottomAxis().isVisible())
			canvas.drawLine(frame.left, frame.bottom, frame.right, frame.bottom, paint);
		if (area.getLeftAxis().isVisible())
			canvas.drawLine(frame.left, frame.top, frame.left, frame.bottom, paint);
		if (area.getRightAxis().isVisible())
			canvas.drawLine(frame.right, frame.top, frame.right, frame.bottom, paint);
		if (!(min < max) || slots == 0)
			return;

		float slot = frame.width() / slots;
		canvas.save();
		canvas.clipRect(frame);
		for (AbstractSeries series : area.getSeries()) {
			if (series instanceof StockSeries)
				drawCandles(canvas, series.getPoints(), frame, slot, min, max);
			else if (series instanceof BarSeries)
				drawBars(canvas, series.getPoints(), frame, slot, min, max);
			else if (series instanceof LinearSeries)
				drawLine(canvas, series, frame, slot, min, max);
		}
		canvas.restore();
	}

	private void drawLine(Canvas canvas, AbstractSeries series, RectF frame, float slot, double min, double max) {
		Appearance appearance = series.getAppearance();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1.5f * density);
		paint.setColor(appearance.getOutlineColor());
		paint.setPathEffect(appearance.getOutlineStyle() == Appearance.OutlineStyle.DASH ? dash : null);
		path.reset();
		boolean joined = false;
		List<AbstractSeries.Point> points = series.getPoints();
		for (int i = 0; i < points.size(); i++) {
			AbstractSeries.Point point = points.get(i);
			double v = point.values[0];
			if (!point.visible || Double.isNaN(v) || Double.isInfinite(v)) {
				joined = false;
				continue;
			}
			float x = frame.left + (i + 0.5f) * slot;
			float y = toY(v, frame, min, max);
			if (joined)
				path.lineTo(x, y);
			else
				path.moveTo(x, y);
			joined = true;
		}
		canvas.drawPath(path, paint);
		paint.setPathEffect(null);
	}

	private void drawBars(Canvas canvas, List<AbstractSeries.Point> points, RectF frame, float slot, double min, double max) {
		paint.setStyle(Paint.Style.FILL);
		float half = Math.max(slot * 0.35f, 0.5f);
		for (int i = 0; i < points.size(); i++) {
			AbstractSeries.Point point = points.get(i);
			if (!point.visible)
				continue;
			float x = frame.left + (i + 0.5f) * slot;
			float from = toY(point.values[0], frame, min, max);
			float to = toY(point.values[1], frame, min, max);
			rect.set(x - half, Math.min(from, to), x + half, Math.max(Math.max(from, to), Math.min(from, to) + 1));
			paint.setColor(point.color);
			canvas.drawRect(rect, paint);
		}
	}

	private void drawCandles(Canvas canvas, List<AbstractSeries.Point> points, RectF frame, float slot, double min, double max) {
		float half = Math.max(slot * 0.35f, 0.5f);
		paint.setStrokeWidth(Math.max(1, density));
		for (int i = 0; i < points.size(); i++) {
			AbstractSeries.Point point = points.get(i);
			if (!point.visible)
				continue;
			double open = point.values[0], high = point.values[1], low = point.values[2], close = point.values[3];
			float x = frame.left + (i + 0.5f) * slot;
			paint.setColor(close >= open ? ColorUtils.upperColor : ColorUtils.lowerColor);
			paint.setStyle(Paint.Style.STROKE);
			canvas.drawLine(x, toY(high, frame, min, max), x, toY(low, frame, min, max), paint);
			float o = toY(open, frame, min, max);
			float c = toY(close, frame, min, max);
			paint.setStyle(Paint.Style.FILL);
			rect.set(x - half, Math.min(o, c), x + half, Math.max(Math.max(o, c), Math.min(o, c) + 1));
			canvas.drawRect(rect, paint);
		}
	}

	private static float toY(double v, RectF frame, double min, double max) {
		return (float) (frame.bottom - (v - min) / (max - min) * frame.height());
	}

	private static String label(double v, double span) {
		double size = Math.max(Math.abs(v), span);
		if (size >= 1e6)
			return String.format(Locale.US, "%.1fM", v / 1e6);
		if (size >= 1e4)
			return String.format(Locale.US, "%.1fK", v / 1e3);
		if (span >= 10)
			return String.format(Locale.US, "%.0f", v);
		return String.format(Locale.US, "%.2f", v);
	}
}
