/*
 * Factory whose get pulls a Dependency from the wrapped provider on every call and returns it in a
 * new DependencyWrapper.
 */
package unnamed;

public final class DependencyWrapperFactory implements Provider7 {
    public final Provider6 provider;

    public DependencyWrapperFactory(Provider6 provider) {
        this.provider = provider;
    }

    @Override
    public final DependencyWrapper get() {
        Dependency dependency = (Dependency) this.provider.get();
        return new DependencyWrapper(dependency);
    }
}
