/*
 * Each zzb call takes a SessionComponent from the stored provider and pairs it with the result of
 * SessionDependencyFactory.newInstance in a new SessionProvider.
 */
package unnamed;

public final class SessionProviderFactory implements GraphFactory {
    public final GraphProvider provider;

    public SessionProviderFactory(SessionProviderModule module, GraphProvider provider, GraphProvider otherProvider) {
        this.provider = provider;
    }

    @Override
    public final Object zzb() {
        SessionComponent component = (SessionComponent) this.provider.zzb();
        SessionDependency dependency = SessionDependencyFactory.newInstance();
        return new SessionProvider(component, dependency);
    }
}
