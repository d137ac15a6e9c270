// Stand-in for org.achartengine.renderer.XYMultipleSeriesRenderer of the AChartEngine chart library,
// which Maven Central does not serve: the bar chart's axes, labels and ranges on top of DefaultRenderer.
package org.achartengine.renderer;

import android.graphics.Paint;

import java.util.LinkedHashMap;
import java.util.Map;

public class XYMultipleSeriesRenderer extends DefaultRenderer {
	private String xTitle = "";
	private String yTitle = "";
	private float axisTitleTextSize = 12;
	/**
	 * Unset axis limits stay 0, so the bar chart draws only its background; the library computes
	 * missing limits from the data.
	 */
	private double xAxisMin;
	private double xAxisMax;
	private double yAxisMin;
	private double yAxisMax;
	private double[] panLimits;
	private int xLabels = 5;
	private final Map<Double, String> xTextLabels = new LinkedHashMap<Double, String>();
	private double barSpacing;
	private int marginsColor;
	private int gridColor = android.graphics.Color.argb(75, 200, 200, 200);
	private int xLabelsColor = -3355444;
	private int yLabelsColor = -3355444;
	private Paint.Align yLabelsAlign = Paint.Align.CENTER;

	public void setXTitle(String title) { xTitle = title; }
	public String getXTitle() { return xTitle; }
	public void setYTitle(String title) { yTitle = title; }
	public String getYTitle() { return yTitle; }
	public void setAxisTitleTextSize(float size) { axisTitleTextSize = size; }
	public float getAxisTitleTextSize() { return axisTitleTextSize; }
	public void setXAxisMin(double min) { xAxisMin = min; }
	public double getXAxisMin() { return xAxisMin; }
	public void setXAxisMax(double max) { xAxisMax = max; }
	public double getXAxisMax() { return xAxisMax; }
	public void setYAxisMin(double min) { yAxisMin = min; }
	public double getYAxisMin() { return yAxisMin; }
	public void setYAxisMax(double max) { yAxisMax = max; }
	public double getYAxisMax() { return yAxisMax; }
	public void setPanLimits(double[] limits) { panLimits = limits; }
	public void setXLabels(int count) { xLabels = count; }
	public void addXTextLabel(double x, String text) { xTextLabels.put(x, text); }
	public Map<Double, String> getXTextLabels() { return xTextLabels; }
	public void setBarSpacing(double spacing) { barSpacing = spacing; }
	public double getBarSpacing() { return barSpacing; }
	public void setMarginsColor(int color) { marginsColor = color; }
	public int getMarginsColor() { return marginsColor; }
	public void setGridColor(int color) { gridColor = color; }
	public int getGridColor() { return gridColor; }
	public void setXLabelsColor(int color) { xLabelsColor = color; }
	public int getXLabelsColor() { return xLabelsColor; }
	/**
	 * The scale index is ignored and one colour serves every y scale, whereas the library keeps a
	 * colour per scale.
	 */
	public void setYLabelsColor(int scale, int color) { yLabelsColor = color; }
	public int getYLabelsColor() { return yLabelsColor; }
	public void setYLabelsAlign(Paint.Align align) { yLabelsAlign = align; }
	public Paint.Align getYLabelsAlign() { return yLabelsAlign; }
}
