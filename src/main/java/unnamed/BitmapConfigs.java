package unnamed;

import android.graphics.Bitmap;

/** Coil's `Bitmap.safeConfig` (its file class `-Bitmaps` has a name Java can't write). */
public final class BitmapConfigs {
    private BitmapConfigs() {
    }

    /** The bitmap's config, or ARGB_8888 where it has none. */
    public static Bitmap.Config safeConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        return config != null ? config : Bitmap.Config.ARGB_8888;
    }
}
