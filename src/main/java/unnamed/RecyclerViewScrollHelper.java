/*
 * Scrolls a RecyclerView so that an item sits at a given offset, and does nothing unless its
 * layout manager is a LinearLayoutManager. The scroll is applied at once and again from a posted
 * task, which repeats it only if the view is still attached. The $default variant fills omitted
 * arguments from a bitmask, in Kotlin's default-argument form.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewScrollHelper {
    public static final void scrollToOffsetIfLinear(RecyclerView view, int position, int offset) {
        Intrinsics.i(view, "<this>");
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        // GridLayoutManager extends LinearLayoutManager and so is handled here; any other manager,
        // or none, makes the call a no-op.
        if (linearLayoutManager == null) {
            return;
        }
        linearLayoutManager.scrollToPositionWithOffset(position, offset);
        // A final copy that the posted lambda can capture.
        LinearLayoutManager manager = linearLayoutManager;
        // Scrolls again after the pending layout pass, if the view is still attached.
        view.post(() -> scrollToOffsetIfAttached(view, manager, position, offset));
    }

    /**
     * Bit 0 of mask defaults position to 0, and bit 1 defaults offset to 0.
     */
    public static void scrollToOffsetIfLinear$default(RecyclerView recyclerView, int position, int offset, int mask, Object obj) {
        // With mask 3, both values become 0, so the list scrolls to the first item with no offset;
        // with mask 2, the given position is kept and only the offset becomes 0.
        if ((mask & 1) != 0) {
            position = 0;
        }
        if ((mask & 2) != 0) {
            offset = 0;
        }
        scrollToOffsetIfLinear(recyclerView, position, offset);
    }

    public static final void scrollToOffsetIfAttached(RecyclerView recyclerView, LinearLayoutManager linearLayoutManager, int position, int offset) {
        // Guards the posted retry, which can run after the view has been detached.
        if (recyclerView.isAttachedToWindow()) {
            linearLayoutManager.scrollToPositionWithOffset(position, offset);
        }
    }
}
