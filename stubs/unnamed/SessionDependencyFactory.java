// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// SessionDependencyFactory: the provision of SessionDependency, made fresh each time (newInstance).
package unnamed;

public final class SessionDependencyFactory {
    private SessionDependencyFactory() {
    }

    public static SessionDependency newInstance() {
        return new SessionDependency();
    }
}
