package unnamed;

/** Provides the controller part of ComponentSupplier's ServiceComponent. */
public interface ControllerProvider extends InstanceProvider {
    @Override
    Controller get();
}
