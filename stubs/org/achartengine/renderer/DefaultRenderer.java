// Stand-in for org.achartengine.renderer.DefaultRenderer of the AChartEngine chart library, which Maven
// Central does not serve: the settings of a chart and the renderers of its series.
package org.achartengine.renderer;

import android.graphics.Typeface;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultRenderer implements Serializable {
	private static final Typeface defaultTypeface = Typeface.create(
			Typeface.SERIF, Typeface.NORMAL);
	private boolean applyBackgroundColor;
	private String title = "";
	private float titleSize = 15.0F;
	private String fontName = defaultTypeface.toString();
	private int seriesCount = 0;
	private boolean showGrid = true;
	private int textColor = -3355444;
	/**
	 * Neither chart here reads this, so labels are drawn whatever its value; the library's charts
	 * hide them when it is off.
	 */
	private boolean showLabels = true;
	private int labelColor = -3355444;
	private float labelSize = 10.0F;
	/**
	 * No setter changes this, so the legend is always enabled, whereas the library has a setter to
	 * switch it off.
	 */
	private boolean showLegend = true;
	private float legendSize = 12.0F;
	private boolean customY = false;
	private boolean customX = false;
	private boolean inverted = false;
	private boolean clipped = false;
	private List<SimpleSeriesRenderer> series = new ArrayList<SimpleSeriesRenderer>();
	private boolean smooth = true;
	private int dashCount = 0;
	private int[] margins = { 20, 30, 10, 20 };
	private float scale = 1.0F;
	private boolean antiAlias = true;
	private boolean lineVisible = true;
	private boolean smoothed = false;
	private float lineWidth = 1.5F;
	private boolean shadowed = false;
	private float initialScale = scale;
	private boolean animated = false;
	private int gridSize = 15;
	private int backgroundColor;

	public final boolean isStacked() {
		return false;
	}

	public final int getRotation() {
		return 0;
	}

	public final int[] getMargins() {
		return margins;
	}

	public final boolean isAnimated() {
		return false;
	}

	public final SimpleSeriesRenderer getSeries(int index) {
		return series.get(index);
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitleSize(float titleSize) {
		this.titleSize = titleSize;
	}

	public final void addSeries(SimpleSeriesRenderer series) {
		this.series.add(series);
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setApplyBackgroundColor(boolean apply) {
		this.applyBackgroundColor = apply;
	}

	public final void setMargins(int[] margins) {
		this.margins = margins;
	}

	public final float getTitleSize() {
		return titleSize;
	}

	public final void setGridVisible(boolean visible) {
		this.showGrid = visible;
	}

	public final void setLabelSize(float labelSize) {
		this.labelSize = labelSize;
	}

	public final void setBackgroundColor(int color) {
		this.backgroundColor = color;
	}

	public final int getSeriesCount() {
		return series.size();
	}

	public final void setLegendSize(float legendSize) {
		this.legendSize = legendSize;
	}

	public final void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public final void setLabelsVisible(boolean visible) {
		this.showLabels = visible;
	}

	public final int getBackgroundColor() {
		return backgroundColor;
	}

	public final void setScale(float scale) {
		this.scale = scale;
	}

	public final void setBarsVisible(boolean visible) {
		this.lineVisible = visible;
	}

	public final void setLabelColor(int labelColor) {
		this.labelColor = labelColor;
	}

	public final boolean isApplyBackgroundColor() {
		return applyBackgroundColor;
	}

	public final void setSmooth(boolean smooth) {
		this.smooth = smooth;
	}

	public final int getTextColor() {
		return textColor;
	}

	public final void setAntiAliasEnabled(boolean antiAlias) {
		this.antiAlias = antiAlias;
	}

	public final int getLabelColor() {
		return labelColor;
	}

	public final float getLabelSize() {
		return labelSize;
	}

	public final boolean isGridVisible() {
		return showGrid;
	}

	public final boolean isLabelsVisible() {
		return showLabels;
	}

	public final boolean isCustomY() {
		return false;
	}

	public final boolean isCustomX() {
		return customX;
	}

	public final boolean isInverted() {
		return inverted;
	}

	public final boolean isLegendEnabled() {
		return showLegend;
	}

	public final boolean isClipped() {
		return false;
	}

	public final String getFontName() {
		return fontName;
	}

	public final int getDashCount() {
		return 0;
	}

	public final float getLegendSize() {
		return legendSize;
	}

	public final boolean isSmooth() {
		return smooth;
	}

	public final float getScale() {
		return scale;
	}

	public final float getInitialScale() {
		return initialScale;
	}

	public boolean isBarsVisible() {
		return lineVisible;
	}

	public final boolean isHighlighted() {
		return smoothed;
	}

	public final boolean isShadowed() {
		return false;
	}

	public final float getLineWidth() {
		return lineWidth;
	}

	public boolean isAntiAlias() {
		return antiAlias;
	}
}
