// Stand-in for org.achartengine.chart.BarChart.Type of the AChartEngine chart library, which Maven
// Central does not serve: the bar chart kind (only DEFAULT is used).
package unnamed;

public enum RenderType {
	DEFAULT
}
