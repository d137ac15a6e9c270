// Stand-in for org.achartengine.renderer.SimpleSeriesRenderer of the AChartEngine chart library, which
// Maven Central does not serve: the colour and value labels of one series.
package org.achartengine.renderer;

import android.graphics.Color;
import android.graphics.Paint;

import java.io.Serializable;

public class SimpleSeriesRenderer implements Serializable {
	public double x;
	public double y;
	public int color = Color.BLUE;
	public int xIndex;
	public int yIndex;
	public float textSize = 10.0F;
	public Paint.Align align = Paint.Align.CENTER;
	public float radius = 5.0F;
	public boolean visible = false;
	public boolean filled;

	public final void setPoint(double value, int i) {
		this.x = value;
		this.xIndex = i;
	}

	public final void setTextSize(float textSize) {
		this.textSize = textSize;
	}

	public final void setColor(int color) {
		this.color = color;
	}

	public final void setAlign(Paint.Align align) {
		this.align = align;
	}

	public final void setFilled(boolean filled) {
		this.filled = filled;
	}

	public final void setCoordinates(double value, int i) {
		this.y = value;
		this.yIndex = i;
	}

	public final void setRadius(float radius) {
		this.radius = radius;
	}

	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
}
