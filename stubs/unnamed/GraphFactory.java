// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// GraphFactory: a factory of the graph, which makes its value when asked (zzb).
package unnamed;

public interface GraphFactory {
    Object zzb();
}
