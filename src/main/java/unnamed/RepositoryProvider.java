package unnamed;

/** Provides the repository part of ComponentSupplier's ServiceComponent. */
public interface RepositoryProvider extends InstanceProvider {
    @Override
    Repository get();
}
