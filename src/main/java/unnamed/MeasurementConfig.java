package unnamed;

/** The measurement service's config, as RetryScheduler asks it: whether a flag is on. */
public interface MeasurementConfig {
    boolean isEnabled(FeatureFlag flag);
}
