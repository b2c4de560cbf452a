// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// drh: what SessionProviderFactory provides, made of the component and its dependency.
package unnamed;

public final class drh {
    public final puh component;
    public final idk dependency;

    public drh(puh component, idk dependency) {
        this.component = component;
        this.dependency = dependency;
    }
}
