package unnamed;

/**
 * Marker implementation that adds no behaviour of its own.
 */
public final class NoOpReporter implements ReportSink {

}
