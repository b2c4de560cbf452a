package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollHelper {
    /**
     * Does nothing unless the layout manager is linear.
     */
    public static final void scrollToOffsetIfLinear(RecyclerView view, int i, int i2) {
        Intrinsics.i(view, "<this>");
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(i, i2);
        LinearLayoutManager manager = linearLayoutManager;
        // Scrolls again after the pending layout pass, if the view is still attached.
        view.post(() -> scrollToOffsetIfAttached(view, manager, i, i2));
    }

    /**
     * Bit 0 of i3 defaults i to 0, and bit 1 defaults i2 to 0.
     */
    public static void scrollToOffsetIfLinear$default(RecyclerView recyclerView, int i, int i2, int i3, Object obj) {
        if ((i3 & 1) != 0) {
            i = 0;
        }
        if ((i3 & 2) != 0) {
            i2 = 0;
        }
        scrollToOffsetIfLinear(recyclerView, i, i2);
    }

    public static final void scrollToOffsetIfAttached(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int i, int i2) {
        // Skips the scroll if the view was detached before the post ran.
        if (recyclerView.isAttachedToWindow()) {
            linearLayoutManager.scrollToPositionWithOffset(i, i2);
        }
    }
}
