/*
 * Draws ruled lines under an EditText's text: onDraw paints one blue line per text row, then lets
 * EditText draw the text over them.
 */
package com.lordenix.iprohabittrackbeta;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * This class takes care of the ruled lines displays in the 
 * edit text part of the application.
 */
public class LineEditText extends EditText {

	private Rect bounds = new Rect();
	private Paint linePaint = new Paint();

	public LineEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.linePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		this.linePaint.setColor(Color.BLUE);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Rows are the number of line heights that fit in the view, or the text's line count if
		// larger, e.g. 300 px tall with 40 px lines gives 7.
		int count = getHeight() / getLineHeight();

		if (getLineCount() > count) {
			count = getLineCount();
		}

		Rect r = this.bounds;
		Paint paint = this.linePaint;

		// Returns the first line's baseline and fills the rectangle with its left and right edges;
		// each rule is drawn 1 px below a baseline.
		int baseline = getLineBounds(0, r);

		for (int i = 0; i < count; i++) {
			canvas.drawLine(r.left, baseline + 1, r.right, baseline + 1, paint);
			baseline += getLineHeight();
		}

		// Called last, so the text is painted over the lines.
		super.onDraw(canvas);
	}
}
