// Stand-in for org.achartengine.chart.PieChart of the AChartEngine chart library, which Maven Central
// does not serve: draws the slices of a CategorySeries with the colours of a DefaultRenderer.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import org.achartengine.model.CategorySeries;
import org.achartengine.renderer.DefaultRenderer;

public class PieChart extends AbstractChart {
	private final CategorySeries series;
	private final DefaultRenderer settings;

	public PieChart(CategorySeries series, DefaultRenderer settings) {
		this.series = series;
		this.settings = settings;
	}

	/**
	 * The chart title is never drawn and slice labels appear even when isLabelsVisible is false,
	 * unlike the library.
	 */
	@Override
	public void draw(Canvas canvas, int x, int y, int width, int height, Paint paint) {
		paint.setAntiAlias(settings.isAntiAlias());
		int[] margins = settings.getMargins();
		float legendSize = settings.getLegendSize();
		float legendHeight = settings.isLegendEnabled() ? legendSize * 2 : 0;
		float left = x + margins[1];
		float top = y + margins[0];
		float right = x + width - margins[3];
		float bottom = y + height - margins[2] - legendHeight;
		// The radius is half the smaller side of the plot area and ignores getScale, while the
		// library's pie uses only part of that space, multiplied by the scale.
		float radius = Math.min(right - left, bottom - top) / 2;
		if (radius <= 0)
			return;
		float centerX = (left + right) / 2;
		float centerY = (top + bottom) / 2;
		RectF oval = new RectF(centerX - radius, centerY - radius, centerX + radius, centerY + radius);
		double total = 0;
		for (int i = 0; i < series.getItemCount(); i++)
			total += series.getValue(i);

		// slices clockwise from 3 o'clock, each labelled just outside its middle
		float angle = 0;
		paint.setTextSize(settings.getLabelSize());
		paint.setTextAlign(Paint.Align.CENTER);
		for (int i = 0; i < series.getItemCount(); i++) {
			float sweep = total > 0 ? (float) (series.getValue(i) / total * 360) : 0;
			paint.setStyle(Paint.Style.FILL);
			paint.setColor(settings.getSeries(i).color);
			canvas.drawArc(oval, angle, sweep, true, paint);
			double middle = Math.toRadians(angle + sweep / 2);
			float labelRadius = radius + settings.getLabelSize();
			paint.setColor(settings.getLabelColor());
			canvas.drawText(series.getCategory(i), centerX + (float) (labelRadius * Math.cos(middle)),
					centerY + (float) (labelRadius * Math.sin(middle)) + settings.getLabelSize() / 3, paint);
			angle += sweep;
		}

		// legend: a square in the slice colour, then its label in the same colour
		if (settings.isLegendEnabled()) {
			float legendX = x + margins[1];
			float legendY = y + height - margins[2] - legendSize / 2;
			paint.setTextSize(legendSize);
			paint.setTextAlign(Paint.Align.LEFT);
			for (int i = 0; i < series.getItemCount(); i++) {
				paint.setColor(settings.getSeries(i).color);
				canvas.drawRect(legendX, legendY - legendSize, legendX + legendSize, legendY, paint);
				String label = series.getCategory(i);
				canvas.drawText(label, legendX + legendSize * 1.5f, legendY, paint);
				legendX += legendSize * 3 + paint.measureText(label);
			}
		}
	}
}
