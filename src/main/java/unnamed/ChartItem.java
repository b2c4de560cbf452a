package unnamed;

/** One item of a chart. */
public interface ChartItem {
}
