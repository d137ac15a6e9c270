// Stand-in for org.achartengine.model.XYMultipleSeriesDataset of the AChartEngine chart library,
// which Maven Central does not serve: the point series of one bar chart.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MultipleSeriesDataset {
	private final List<DataSeries> series = new ArrayList<DataSeries>();

	public void addSeries(DataSeries dataSeries) {
		series.add(dataSeries);
	}

	public int getSeriesCount() {
		return series.size();
	}

	public DataSeries getSeries(int index) {
		return series.get(index);
	}
}
