package unnamed;

import android.view.ViewTreeObserver;

public final class ResumeOnPreDraw implements ViewTreeObserver.OnPreDrawListener {
    public final ViewAwaiter viewAwaiter;
    public final ViewTreeObserver observer;
    public final CancellableContinuation2 cont;
    public boolean resumed;

    public ResumeOnPreDraw(ViewAwaiter viewAwaiter, ViewTreeObserver observer, CancellableContinuation2 cont) {
        super();
        this.viewAwaiter = viewAwaiter;
        this.observer = observer;
        this.cont = cont;
    }

    @Override
    public boolean onPreDraw() {
        LaidOutView view = ViewAwaiter.getLaidOutView(this.viewAwaiter);
        if(view != null) {
            ViewAwaiter.removeOnPreDrawListener(this.viewAwaiter, this.observer, this);
            if(!this.resumed) {
                this.resumed = true;
                this.cont.resumeWith(Result2.constructor(view));
            }
        }
        return true;
    }
}
