package unnamed;

/** Provides the coordinator part of ComponentSupplier's ServiceComponent. */
public interface CoordinatorProvider extends InstanceProvider {
    @Override
    Coordinator get();
}
