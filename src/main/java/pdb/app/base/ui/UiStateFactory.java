/*
 * Factory functions on the UiEvent companion create events stamped with the current time and no
 * cursor. Every factory sets the reset flag to false, except stateFromList. consumeInto then
 * applies one event to a list the caller owns: it clears the list on reset, appends any items, and
 * returns the load state the screen should show.
 */
package pdb.app.base.ui;

import java.util.Collection;
import java.util.List;

import unnamed.LoadState;
import unnamed.Intrinsics;

/**
 * Builds UiEvent values for each LoadState.
 */
public abstract class UiStateFactory {
    public static final UiEvent errorState(UiEvent.Companion $this$errorState) {
        Intrinsics.checkNotNullParameter($this$errorState, "<this>");
        return new UiEvent(null, LoadState.ERROR, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    /**
     * When emptyData is true the result is NONE rather than ERROR. Neither event carries items.
     */
    public static final UiEvent errorOrNoneState(UiEvent.Companion $this$errorOrNoneState, boolean emptyData) {
        Intrinsics.checkNotNullParameter($this$errorOrNoneState, "<this>");
        return emptyData ? new UiEvent(null, LoadState.NONE, System.currentTimeMillis(), false, UiEvent.CursorNotSet) : new UiEvent(null, LoadState.ERROR, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    public static final UiEvent loadingState(UiEvent.Companion $this$loadingState) {
        Intrinsics.checkNotNullParameter($this$loadingState, "<this>");
        return new UiEvent(null, LoadState.LOADING, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    public static final UiEvent emptyState(UiEvent.Companion $this$emptyState) {
        Intrinsics.checkNotNullParameter($this$emptyState, "<this>");
        return new UiEvent(null, LoadState.EMPTY, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    public static final UiEvent noneState(UiEvent.Companion $this$noneState) {
        Intrinsics.checkNotNullParameter($this$noneState, "<this>");
        return new UiEvent(null, LoadState.NONE, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    public static final UiEvent successState(UiEvent.Companion $this$successState, List data) {
        Intrinsics.checkNotNullParameter($this$successState, "<this>");
        Intrinsics.checkNotNullParameter(data, "data");
        return new UiEvent(data, LoadState.SUCCESS, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    public static final UiEvent noMoreState(UiEvent.Companion $this$noMoreState, List data) {
        Intrinsics.checkNotNullParameter($this$noMoreState, "<this>");
        // Unlike successState, data is not null-checked here, so null is accepted and gives an
        // event with no items.
        return new UiEvent(data, LoadState.NO_MORE, System.currentTimeMillis(), false, UiEvent.CursorNotSet);
    }

    // Uses no data when bit 0 of the mask is set.
    public static UiEvent noMoreStateWithDefault(UiEvent.Companion $this$noMoreStateWithDefault, List data, int mask, Object marker) {
        // The marker is never read, and mask 0 passes data through unchanged.
        if ((mask & 1) != 0) {
            data = null;
        }

        return noMoreState($this$noMoreStateWithDefault, data);
    }

    public static final UiEvent stateFromList(UiEvent.Companion $this$stateFromList, List data) {
        Intrinsics.checkNotNullParameter($this$stateFromList, "<this>");
        // A null list means still loading, and any list, even an empty one, means success. Both
        // set reset to true, so consumeInto replaces the list instead of appending to it.
        return data == null ? new UiEvent(data, LoadState.LOADING, System.currentTimeMillis(), true, UiEvent.CursorNotSet) : new UiEvent(data, LoadState.SUCCESS, System.currentTimeMillis(), true, UiEvent.CursorNotSet);
    }

    /**
     * Mutates receiverList in place and returns the state derived from the event and the list's
     * resulting size.
     */
    public static final LoadState consumeInto(UiEvent $this$consumeInto, List receiverList) {
        Intrinsics.checkNotNullParameter($this$consumeInto, "<this>");
        Intrinsics.checkNotNullParameter(receiverList, "receiverList");
        // Clearing must come before appending, or the new items would be wiped along with the old
        // ones.
        if ($this$consumeInto.getReset()) {
            receiverList.clear();
        }

        List data = $this$consumeInto.getItems();
        if (data != null) {
            receiverList.addAll((Collection)data);
        }

        // A NO_MORE event that leaves the list empty is reported as EMPTY. For example, a reset
        // event with no items and NO_MORE gives EMPTY, while NO_MORE with earlier items still in
        // the list stays NO_MORE.
        return (receiverList.isEmpty() && $this$consumeInto.getLoadState() == LoadState.NO_MORE) ? LoadState.EMPTY : $this$consumeInto.getLoadState();
    }
}
