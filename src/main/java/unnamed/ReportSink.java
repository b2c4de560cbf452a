package unnamed;

/** Where reports go; {@link NoOpReporter} drops them. */
public interface ReportSink {
}
