package unnamed;

/** Provides the tracker part of ComponentSupplier's ServiceComponent. */
public interface TrackerProvider extends InstanceProvider {
    @Override
    Tracker get();
}
