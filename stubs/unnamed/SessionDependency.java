// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// SessionDependency: the dependency that SessionDependencyFactory provides; it holds nothing.
package unnamed;

public final class SessionDependency {
}
