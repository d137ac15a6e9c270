// Stand-in for org.achartengine.chart.BarChart of the AChartEngine chart library, which Maven Central
// does not serve: draws the bar chart of an XYMultipleSeriesDataset with the settings of an
// XYMultipleSeriesRenderer.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import java.util.Map;

import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;

public class BarChart extends AbstractChart {
	/** The bar chart kind (only DEFAULT is used). */
	public enum Type {
		DEFAULT
	}

	private final XYMultipleSeriesDataset dataset;
	private final XYMultipleSeriesRenderer settings;
	private final Type type;
	private int left, top, right, bottom;
	private double xPx, yPx;

	public BarChart(XYMultipleSeriesDataset dataset, XYMultipleSeriesRenderer settings, Type type) {
		this.dataset = dataset;
		this.settings = settings;
		this.type = type;
	}

	private float toX(double value) {
		return (float) (left + (value - settings.getXAxisMin()) * xPx);
	}

	private float toY(double value) {
		return (float) (bottom - (value - settings.getYAxisMin()) * yPx);
	}

	/**
	 * Unlike the library's charts, this draws no chart title or legend, draws labels even when
	 * isLabelsVisible is false, and draws no numeric x labels, only those added with
	 * addXTextLabel.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(settings.isAntiAlias());
		paint.setStyle(Paint.Style.FILL);
		int[] margins = settings.getMargins();
		left = x + margins[1];
		top = y + margins[0];
		right = x + width - margins[3];
		bottom = y + height - margins[2];
		paint.setColor(settings.getMarginsColor());
		canvas.drawRect(x, y, x + width, y + height, paint);
		if (settings.isApplyBackgroundColor()) {
			paint.setColor(settings.getBackgroundColor());
			canvas.drawRect(left, top, right, bottom, paint);
		}
		double xRange = settings.getXAxisMax() - settings.getXAxisMin();
		double yRange = settings.getYAxisMax() - settings.getYAxisMin();
		if (right <= left || bottom <= top || xRange <= 0 || yRange <= 0)
			return;
		xPx = (right - left) / xRange;
		yPx = (bottom - top) / yRange;
		float labelSize = settings.getLabelSize();
		paint.setTextSize(labelSize);

		// y values: about five whole steps, right-aligned left of the axis, with their grid lines
		int step = Math.max(1, (int) Math.ceil(yRange / 5));
		for (int v = (int) Math.ceil(settings.getYAxisMin()); v <= settings.getYAxisMax(); v += step) {
			float py = toY(v);
			if (settings.isGridVisible()) {
				paint.setColor(settings.getGridColor());
				canvas.drawLine(left, py, right, py, paint);
			}
			paint.setColor(settings.getYLabelsColor());
			paint.setTextAlign(settings.getYLabelsAlign());
			canvas.drawText(String.valueOf(v), left - 4, py + labelSize / 3, paint);
		}
		// x text labels centred under their value, with their grid lines
		paint.setTextAlign(Paint.Align.CENTER);
		for (Map.Entry<Double, String> label : settings.getXTextLabels().entrySet()) {
			float px = toX(label.getKey());
			if (settings.isGridVisible()) {
				paint.setColor(settings.getGridColor());
				canvas.drawLine(px, top, px, bottom, paint);
			}
			paint.setColor(settings.getXLabelsColor());
			canvas.drawText(label.getValue(), px, bottom + labelSize + 4, paint);
		}

		// bars from 0 to their value; Double.MAX_VALUE marks a point without a bar
		float halfWidth = (float) (xPx / (1 + settings.getBarSpacing()) / 2);
		float base = toY(Math.max(0, settings.getYAxisMin()));
		for (int i = 0; i < dataset.getSeriesCount(); i++) {
			XYSeries series = dataset.getSeries(i);
			SimpleSeriesRenderer renderer = settings.getSeries(i);
			for (int k = 0; k < series.getItemCount(); k++) {
				double value = series.getY(k);
				if (value == Double.MAX_VALUE)
					continue;
				float px = toX(series.getX(k));
				float py = toY(value);
				paint.setStyle(Paint.Style.FILL);
				float gradientStart = toY(renderer.gradientStartValue);
				float gradientStop = toY(renderer.gradientStopValue);
				if (renderer.gradientEnabled && gradientStart != gradientStop)
					paint.setShader(new LinearGradient(0, gradientStart, 0, gradientStop, renderer.gradientStartColor, renderer.gradientStopColor, Shader.TileMode.CLAMP));
				else
					paint.setColor(renderer.gradientEnabled ? renderer.gradientStopColor : renderer.color);
				canvas.drawRect(px - halfWidth, Math.min(py, base), px + halfWidth, Math.max(py, base), paint);
				paint.setShader(null);
				if (renderer.displayChartValues) {
					paint.setColor(renderer.color);
					paint.setTextSize(renderer.chartValuesTextSize);
					paint.setTextAlign(renderer.chartValuesTextAlign);
					canvas.drawText(String.valueOf((int) Math.round(value)), px, py - renderer.chartValuesSpacing, paint);
				}
			}
		}

		// axes and axis titles
		paint.setColor(settings.getTextColor());
		canvas.drawLine(left, top, left, bottom, paint);
		canvas.drawLine(left, bottom, right, bottom, paint);
		paint.setColor(settings.getLabelColor());
		paint.setTextSize(settings.getAxisTitleTextSize());
		paint.setTextAlign(Paint.Align.CENTER);
		canvas.drawText(settings.getXTitle(), (left + right) / 2f, bottom + labelSize + 8 + settings.getAxisTitleTextSize(), paint);
		canvas.save();
		float titleX = x + settings.getAxisTitleTextSize();
		float titleY = (top + bottom) / 2f;
		canvas.rotate(-90, titleX, titleY);
		canvas.drawText(settings.getYTitle(), titleX, titleY, paint);
		canvas.restore();
	}
}
