package unnamed;

/** Provides the monitor part of ComponentSupplier's ServiceComponent. */
public interface MonitorProvider extends InstanceProvider {
    @Override
    Monitor get();
}
