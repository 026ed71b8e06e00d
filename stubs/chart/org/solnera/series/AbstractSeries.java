// Stand-in for the outside chart library's common series base class: a named series with its
// input items (chartData), its drawn points (one per added value, x = index) and its appearance.
package org.solnera.series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solnera.chart_items.ChartItem;
import org.solnera.core.Appearance;
import org.solnera.core.Axis;

public abstract class AbstractSeries {

	/** One drawn point; hidden points keep their x slot and count for scaling but are not drawn. */
	public static class Point {
		public final double[] values;
		public final int color;
		public final boolean visible;

		Point(double[] values, int color, boolean visible) {
			this.values = values;
			this.color = color;
			this.visible = visible;
		}
	}

	/** The input items; series made through a no-arg constructor start with an empty list. */
	public ArrayList<ChartItem> chartData = new ArrayList<ChartItem>();

	private String name;
	private Axis.Side yAxisSide = Axis.Side.RIGHT;
	private final Appearance appearance = new Appearance();
	private final ArrayList<Point> points = new ArrayList<Point>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Axis.Side getYAxisSide() {
		return yAxisSide;
	}

	public void setYAxisSide(Axis.Side side) {
		this.yAxisSide = side;
	}

	public Appearance getAppearance() {
		return appearance;
	}

	public List<Point> getPoints() {
		return Collections.unmodifiableList(points);
	}

	/** Drops the drawn points; chartData is kept. */
	public void clearPoints() {
		points.clear();
	}

	protected void appendPoint(double[] values, int color, boolean visible) {
		points.add(new Point(values, color, visible));
	}

	public JSONObject save() throws JSONException {
		JSONObject o = new JSONObject();
		o.put("class", getClass().getName());
		o.put("name", name);
		o.put("side", yAxisSide.name());
		o.put("fill", appearance.getFillColor());
		o.put("outline", appearance.getOutlineColor());
		o.put("style", appearance.getOutlineStyle().name());
		JSONArray p = new JSONArray();
		for (Point point : points) {
			JSONArray values = new JSONArray();
			for (double v : point.values)
				values.put(number(v));
			JSONObject jp = new JSONObject();
			jp.put("values", values);
			jp.put("color", point.color);
			jp.put("visible", point.visible);
			p.put(jp);
		}
		o.put("points", p);
		JSONArray items = new JSONArray();
		if (chartData != null) {
			for (ChartItem item : chartData) {
				JSONObject ji = new JSONObject();
				ji.put("x", number(item.x));
				ji.put("y", number(item.y));
				ji.put("date", item.date);
				ji.put("value", number(item.value));
				ji.put("close", number(item.closingPrice));
				ji.put("high", number(item.highPrice));
				ji.put("low", number(item.lowPrice));
				ji.put("open", number(item.openingPrice));
				ji.put("volume", number(item.volume));
				ji.put("valid", item.valid);
				items.put(ji);
			}
		}
		o.put("chartData", items);
		return o;
	}

	public void load(JSONObject o) throws JSONException {
		name = o.optString("name", null);
		yAxisSide = Axis.Side.valueOf(o.getString("side"));
		appearance.setFillColors(o.getInt("fill"));
		appearance.setOutlineColor(o.getInt("outline"));
		appearance.setOutlineStyle(Appearance.OutlineStyle.valueOf(o.getString("style")));
		points.clear();
		JSONArray p = o.getJSONArray("points");
		for (int i = 0; i < p.length(); i++) {
			JSONObject jp = p.getJSONObject(i);
			JSONArray values = jp.getJSONArray("values");
			double[] v = new double[values.length()];
			for (int j = 0; j < v.length; j++)
				v[j] = values.getDouble(j);
			appendPoint(v, jp.getInt("color"), jp.getBoolean("visible"));
		}
		chartData = new ArrayList<ChartItem>();
		JSONArray items = o.getJSONArray("chartData");
		for (int i = 0; i < items.length(); i++) {
			JSONObject ji = items.getJSONObject(i);
			ChartItem item = new ChartItem();
			item.x = ji.getDouble("x");
			item.y = ji.getDouble("y");
			item.date = ji.optString("date", null);
			item.value = ji.getDouble("value");
			item.closingPrice = ji.getDouble("close");
			item.highPrice = ji.getDouble("high");
			item.lowPrice = ji.getDouble("low");
			item.openingPrice = ji.getDouble("open");
			item.volume = ji.getDouble("volume");
			item.valid = ji.getBoolean("valid");
			chartData.add(item);
		}
	}

	// JSON has no NaN or infinity; those are written as text, which getDouble reads back.
	private static Object number(double v) {
		return Double.isNaN(v) || Double.isInfinite(v) ? (Object) String.valueOf(v) : (Object) v;
	}
}
