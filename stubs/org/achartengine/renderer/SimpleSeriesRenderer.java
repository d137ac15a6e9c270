// Stand-in for org.achartengine.renderer.SimpleSeriesRenderer of the AChartEngine chart library, which
// Maven Central does not serve: the colour and value labels of one series.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

/**
 * Holds one chart series' colour, gradient bounds and value-label text settings in public fields,
 * which each setter simply overwrites with the values given.
 */
public class SimpleSeriesRenderer implements Serializable {
	public double gradientStartValue;
	public double gradientStopValue;
	public int color = Color.BLUE;
	public int gradientStartColor;
	public int gradientStopColor;
	public float chartValuesTextSize = 10.0F;
	public Paint.Align chartValuesTextAlign = Paint.Align.CENTER;
	public float chartValuesSpacing = 5.0F;
	public boolean displayChartValues = false;
	public boolean gradientEnabled;

	public final void setGradientStart(double value, int color) {
		this.gradientStartValue = value;
		this.gradientStartColor = color;
	}

	public final void setChartValuesTextSize(float textSize) {
		this.chartValuesTextSize = textSize;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setChartValuesTextAlign(Paint.Align align) {
		this.chartValuesTextAlign = align;
	}

	public final void setGradientEnabled(boolean enabled) {
		this.gradientEnabled = enabled;
	}

	public final void setGradientStop(double value, int color) {
		this.gradientStopValue = value;
		this.gradientStopColor = color;
	}

	public final void setChartValuesSpacing(float spacing) {
		this.chartValuesSpacing = spacing;
	}

	public final void setDisplayChartValues(boolean display) {
		this.displayChartValues = display;
	}
}
