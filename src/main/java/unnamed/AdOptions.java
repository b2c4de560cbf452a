/*
 * Declares read-only getters for a set of ad options and publishes one shared DEFAULT, built once
 * during class initialisation with an empty id, caching and enabling off, and level 1.
 */
package unnamed;

public abstract class AdOptions {

    public static final AdOptions DEFAULT;

    static {
        AdOptionsBuilder top = new AdOptionsBuilder();
        top.setId("");
        top.setCached(false);
        top.setEnabled(false);
        top.setLevel(1);
        DEFAULT = top.build();
        AdOptionsBuilder full = new AdOptionsBuilder();
        full.setId("");
        full.setCached(false);
        full.setEnabled(true);
        full.setLevel(1);
        full.build();
    }

    public abstract int getLevel();

    public abstract String getId();

    public abstract boolean isCached();

    public abstract PrimarySetting getFirst();

    public abstract SecondarySetting getSecond();

    public abstract boolean isEnabled();
}
