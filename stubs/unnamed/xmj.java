// Stand-in for a minified piece of a Dagger graph that the app's shrinker renamed (its Provider's get is
// zzb, as in the Play services ads SDK's shaded Dagger); no registry serves it, and no source holds it.
// xmj: the provision of idk, made fresh each time (b).
package unnamed;

public final class xmj {
    private xmj() {
    }

    public static idk b() {
        return new idk();
    }
}
