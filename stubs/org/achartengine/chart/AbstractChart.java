// Stand-in for org.achartengine.chart.AbstractChart of the AChartEngine chart library, which Maven
// Central does not serve: a chart that draws itself into a rectangle of a Canvas.
package org.achartengine.chart;

import android.graphics.Canvas;
import android.graphics.Paint;

public abstract class AbstractChart {
	public abstract void draw(Canvas canvas, int x, int y, int width, int height, Paint paint);
}
