// Stand-in for org.achartengine.model.XYMultipleSeriesDataset of the AChartEngine chart library,
// which Maven Central does not serve: the point series of one bar chart.
package org.achartengine.model;

import java.util.ArrayList;
import java.util.List;

public class XYMultipleSeriesDataset {
	private final List<XYSeries> series = new ArrayList<XYSeries>();

	public void addSeries(XYSeries dataSeries) {
		series.add(dataSeries);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public XYSeries getSeries(int index) {
		return series.get(index);
	}
}
