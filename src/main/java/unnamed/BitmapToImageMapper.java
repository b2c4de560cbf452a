/*
 * Wraps a loaded Bitmap in a DrawableImage that carries the URI, aspect ratio, width and height
 * given at construction.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapToImageMapper implements Mapper {
    public final String uriString;
    public final double aspectRatio;
    public final int width;
    public final int height;

    public BitmapToImageMapper(String uriString, double aspectRatio, int width, int height) {
        this.uriString = uriString;
        this.aspectRatio = aspectRatio;
        this.width = width;
        this.height = height;
    }

    @Override
    public final Object apply(Object obj) {
        // The input must be a Bitmap or the cast throws; the drawable is built against the system
        // Resources, not an app context.
        return new DrawableImage(new BitmapDrawable(Resources.getSystem(), (Bitmap) obj), Uri.parse(this.uriString), this.aspectRatio, this.width, this.height);
    }
}
