package unnamed;

/** The measurement service's binder: the calls it takes run on its manager (AppSetupTask). */
public final class MeasurementBinder {
    private final MeasurementManager manager;

    public MeasurementBinder(MeasurementManager manager) {
        this.manager = manager;
    }

    public static MeasurementManager getManager(MeasurementBinder binder) {
        return binder.manager;
    }
}
