package unnamed;

/** The measurement service behind a MeasurementSinkAdapter: it does the work of each call the sink takes. */
public interface MeasurementSinkService extends MeasurementSink {
}
