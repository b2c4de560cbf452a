package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import coil.size.Dimension;
import coil.size.Size;

/**
 * The view whose size ResumeOnPreDraw waits for (Coil's ViewSizeResolver, whose size and listener
 * helpers Coil keeps private): its size once laid out, and the listener removal that falls back to
 * the view's current observer when the captured one is no longer alive.
 */
public final class ViewAwaiter {
    public final View view;

    public ViewAwaiter(View view) {
        this.view = view;
    }

    public static Size getLaidOutView(ViewAwaiter awaiter) {
        int width = awaiter.view.getWidth();
        int height = awaiter.view.getHeight();
        return width > 0 && height > 0 ? new Size(new Dimension.Pixels(width), new Dimension.Pixels(height)) : null;
    }

    public static void removeOnPreDrawListener(ViewAwaiter awaiter, ViewTreeObserver observer, ViewTreeObserver.OnPreDrawListener listener) {
        if (observer.isAlive()) {
            observer.removeOnPreDrawListener(listener);
        } else {
            awaiter.view.getViewTreeObserver().removeOnPreDrawListener(listener);
        }
    }
}
