// Stand-in for org.achartengine.GraphicalView of the AChartEngine chart library, which Maven Central
// does not serve: a View that draws one chart over its whole area.
package org.achartengine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.achartengine.chart.AbstractChart;

public class GraphicalView extends View {
	private final AbstractChart chart;
	private final Paint paint = new Paint();

	public GraphicalView(Context context, AbstractChart chart) {
		super(context);
		this.chart = chart;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		paint.reset();
		chart.draw(canvas, 0, 0, getWidth(), getHeight(), paint);
	}
}
