/*
 * Runs on cancellation of a pre-draw wait. It unregisters the paired ResumeOnPreDraw listener from
 * the observer, so the listener does not stay attached once the wait is cancelled. The cause
 * passed in is not used.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

import android.view.ViewTreeObserver;

public final class PreDrawCancelHandler implements Function1 {
    public final ViewAwaiter viewAwaiter;
    public final ViewTreeObserver observer;
    public final ResumeOnPreDraw resumeOnPreDraw;

    public PreDrawCancelHandler(ViewAwaiter viewAwaiter, ViewTreeObserver observer, ResumeOnPreDraw resumeOnPreDraw) {
        super();
        this.viewAwaiter = viewAwaiter;
        this.observer = observer;
        this.resumeOnPreDraw = resumeOnPreDraw;
    }

    public final void onCancel(Throwable throwable) {
        ViewAwaiter.removeOnPreDrawListener(this.viewAwaiter, this.observer, this.resumeOnPreDraw);
    }

    @Override
    public Object invoke(Object value) {
        this.onCancel((Throwable)value);
        return Unit.INSTANCE;
    }
}
