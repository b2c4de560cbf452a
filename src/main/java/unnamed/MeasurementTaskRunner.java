package unnamed;

/** What DeferredEventLogger runs its event for: the measurement service it holds (the measurement SDK's package-private zzoa). */
public final class MeasurementTaskRunner {
    public final MeasurementService2 service;

    public MeasurementTaskRunner(MeasurementService2 service) {
        this.service = service;
    }
}
