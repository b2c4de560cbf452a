package unnamed;

import androidx.media3.common.FlagSet;

/** A set of flags that {@link FlagSetBuilder} builds (the shape of media3's Player.Commands). */
public final class FlagCollection {
    private final FlagSet flags;

    public FlagCollection(FlagSet flags) {
        this.flags = flags;
    }

    public static FlagSet getFlags(FlagCollection collection) {
        return collection.flags;
    }
}
