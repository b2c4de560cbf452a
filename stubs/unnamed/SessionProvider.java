// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// SessionProvider: what SessionProviderFactory provides, made of the component and its dependency.
package unnamed;

public final class SessionProvider {
    public final SessionComponent component;
    public final SessionDependency dependency;

    public SessionProvider(SessionComponent component, SessionDependency dependency) {
        this.component = component;
        this.dependency = dependency;
    }
}
