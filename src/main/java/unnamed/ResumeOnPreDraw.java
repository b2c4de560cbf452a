/*
 * Pre-draw listener that waits until the view is laid out. On each pre-draw it asks ViewAwaiter
 * for a Size, and while none is available it leaves the wait pending. Once a Size arrives it
 * unregisters itself and resumes the continuation with that Size once.
 */
package unnamed;

import android.view.ViewTreeObserver;

import coil.size.Size;
import kotlinx.coroutines.CancellableContinuation;

public final class ResumeOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ViewAwaiter viewAwaiter;
    public final ViewTreeObserver observer;
    public final CancellableContinuation cont;
    public boolean resumed;

    public ResumeOnPreDraw(ViewAwaiter viewAwaiter, ViewTreeObserver observer, CancellableContinuation cont) {
        super();
        this.viewAwaiter = viewAwaiter;
        this.observer = observer;
        this.cont = cont;
    }

    @Override
    public boolean onPreDraw() {
        Size view = ViewAwaiter.getLaidOutView(this.viewAwaiter);
        if(view != null) {
            ViewAwaiter.removeOnPreDrawListener(this.viewAwaiter, this.observer, this);
            // Guards against a second resume if another pre-draw arrives before the removal takes
            // effect, since resuming twice is an error.
            if(!this.resumed) {
                this.resumed = true;
                this.cont.resumeWith(Result2.constructor_impl(view));
            }
        }
        // Returns true so the current draw goes ahead, whether or not a Size was found.
        return true;
    }
}
