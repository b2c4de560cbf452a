package unnamed;

/** The measurement service's logger, as RetryScheduler calls it: verbose gives its verbose channel. */
public interface MeasurementLogger {
    Channel verbose();

    /** One level of the logger. */
    interface Channel {
        void log(String message);
    }
}
