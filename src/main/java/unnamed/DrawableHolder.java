/*
 * Glide resource that wraps a drawable which must not be null. Initializing it prepares the
 * bitmap, or the first GIF frame, for drawing, and each get hands out a fresh copy when the
 * drawable supports constant state.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.Initializable;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

/** A {@link CacheValue} wrapping an {@link android.graphics.drawable.Drawable}. */
public abstract class DrawableHolder implements Resource, Initializable {
  public final Drawable drawable;

  public DrawableHolder(Drawable drawable) {
    this.drawable = (Drawable) Checks.checkNotNull(drawable);
  }

  @Override
  public void initialize() {
    // Other drawable types need no preparation, so initialize does nothing for them.
    if (drawable instanceof BitmapDrawable) {
      ((BitmapDrawable) drawable).getBitmap().prepareToDraw();
    } else if (drawable instanceof GifDrawable) {
      ((GifDrawable) drawable).getFirstFrame().prepareToDraw();
    }
  }

  @Override
  public final Drawable get() {
    Drawable.ConstantState constantState = drawable.getConstantState();
    // Without constant state no copy can be made, so the shared instance is returned.
    if (constantState == null) {
      return drawable;
    } else {
      // Hands out a new instance so callers do not share drawable state
      return constantState.newDrawable();
    }
  }
}
