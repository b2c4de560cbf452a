package unnamed;

/** Provides the task TaskSupplier times. */
public interface SuppliedTaskFactory extends Provider6 {
    @Override
    SuppliedTask get();
}
