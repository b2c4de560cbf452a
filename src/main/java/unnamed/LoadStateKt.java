/*
 * Helpers over a MutableValue that holds a ResultState2: they set empty, error, loading or success
 * states, apply a load state together with a list, or transform the held state. The IfEmpty
 * variants act only when the state holds no value. The helpers that read the flow cast its value
 * to ResultState2, so any other content throws ClassCastException. Of the constructors shown, only
 * the success path stamps System.currentTimeMillis. resultLoadState and cursorLoadState derive a
 * LoadState3 from a network Result or ResultCursor, and an error accepted by
 * ErrorHandling.handleApiError always wins.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import java.util.List;

import pdb.app.base.ui.UiEvent;
import pdb.app.base.ui.UiStateFactory;
import pdb.app.network.Result;
import pdb.app.network.ResultCursor;

public abstract class LoadStateKt {
    /**
     * Replaces the whole state, so any value held before is dropped.
     */
    public static final void setEmptyState(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        flow.setValue(new ResultState2(null, LoadState3.EMPTY, 0L, 5, null));
    }

    /**
     * Builds the error state without touching any flow; the receiver is only checked for null.
     */
    public static final ResultState2 errorStateOf(ResultState2.Companion receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return new ResultState2(null, LoadState3.ERROR, 0L, 5, null);
    }

    public static final void setErrorState(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        flow.setValue(new ResultState2(null, LoadState3.ERROR, 0L, 5, null));
    }

    /**
     * A state that already holds a value is left untouched, so the value is not replaced by an
     * error.
     */
    public static final void setErrorStateIfEmpty(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        if (((ResultState2) flow.getValue()).getValue() == null) {
            flow.setValue(new ResultState2(null, LoadState3.ERROR, 0L, 5, null));
        }
    }

    /**
     * The new state comes from UiStateFactory.loadStateFor. The flow gets the state together with
     * the result of CollectionHelpers.copyToList, and the method returns a copy of the event that
     * carries the new state.
     */
    public static final UiEvent applyLoadState(MutableValue flow, UiEvent loadState, List receiverList) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        Intrinsics.checkNotNullParameter(loadState, "loadState");
        Intrinsics.checkNotNullParameter(receiverList, "receiverList");
        LoadState3 newState = UiStateFactory.loadStateFor(loadState, receiverList);
        flow.setValue(new ResultState2(CollectionHelpers.copyToList(receiverList), newState, 0L, 4, null));
        return UiEvent.copy$default(loadState, null, newState, 0L, false, null, 29, null);
    }

    /**
     * True only for ERROR or LOADING; EMPTY, NONE, SUCCESS and NO_MORE give false.
     */
    public static final boolean isErrorOrLoading(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        return ((ResultState2) flow.getValue()).getState() == LoadState3.ERROR || ((ResultState2) flow.getValue()).getState() == LoadState3.LOADING;
    }

    public static final ResultState2 loadingStateOf(ResultState2.Companion receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return new ResultState2(null, LoadState3.LOADING, 0L, 5, null);
    }

    public static final void setLoadingState(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        flow.setValue(new ResultState2(null, LoadState3.LOADING, 0L, 5, null));
    }

    /**
     * Like setErrorStateIfEmpty, but it sets LOADING.
     */
    public static final void setLoadingStateIfEmpty(MutableValue flow) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        if (((ResultState2) flow.getValue()).getValue() == null) {
            flow.setValue(new ResultState2(null, LoadState3.LOADING, 0L, 5, null));
        }
    }

    public static final ResultState2 noneStateOf(ResultState2.Companion receiver) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return new ResultState2(null, LoadState3.NONE, 0L, 5, null);
    }

    public static final void setSuccessValue(MutableValue flow, Object value) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        flow.setValue(successStateOf(ResultState2.Companion, value));
    }

    /**
     * Does nothing when no value is held. update's return value is ignored, so it must mutate the
     * held object itself; the same object is then set again in a fresh success state with a new
     * timestamp.
     */
    public static final void updateSuccessValue(MutableValue flow, Function1 update) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        Intrinsics.checkNotNullParameter(update, "update");
        Object value = ((ResultState2) flow.getValue()).getValue();
        if (value == null) {
            return;
        }
        update.invoke(value);
        flow.setValue(successStateOf(ResultState2.Companion, value));
    }

    public static final ResultState2 successStateOf(ResultState2.Companion receiver, Object value) {
        Intrinsics.checkNotNullParameter(receiver, "<this>");
        return new ResultState2(value, LoadState3.SUCCESS, System.currentTimeMillis());
    }

    /**
     * Checks in order: a handled error gives ERROR. PageInfo data with a non-null empty list gives
     * EMPTY, PageInfo data marked isNoMore gives NO_MORE, and anything else gives SUCCESS. A null
     * list skips the EMPTY check.
     */
    public static final LoadState3 resultLoadState(Result result, List list) {
        Intrinsics.checkNotNullParameter(result, "<this>");
        return ErrorHandling.handleApiError(result.getError(), false, false, 2, null) ? LoadState3.ERROR : result.getData() instanceof PageInfo ? list != null && list.isEmpty() ? LoadState3.EMPTY : ((PageInfo) result.getData()).isNoMore() ? LoadState3.NO_MORE : LoadState3.SUCCESS : LoadState3.SUCCESS;
    }

    /**
     * An empty list gives EMPTY whether or not the cursor has more pages; a non-empty list gives
     * NO_MORE or SUCCESS depending on isNoMore.
     */
    public static final LoadState3 cursorLoadState(ResultCursor cursor, List allResultList) {
        Intrinsics.checkNotNullParameter(cursor, "<this>");
        Intrinsics.checkNotNullParameter(allResultList, "allResultList");
        if (ErrorHandling.handleApiError(cursor.getError(), false, false, 2, null)) {
            return LoadState3.ERROR;
        }
        if (cursor.getData().getCursor().isNoMore()) {
            if (allResultList.isEmpty()) {
                return LoadState3.EMPTY;
            }
            return LoadState3.NO_MORE;
        }
        if (allResultList.isEmpty()) {
            return LoadState3.EMPTY;
        }
        return LoadState3.SUCCESS;
    }

    /**
     * Bit 1 of i replaces list with null; obj is not read. For example, i = 1 gives
     * resultLoadState(result, null).
     */
    public static LoadState3 resultLoadStateDefault(Result result, List list, int i, Object obj) {
        if ((i & 1) != 0) {
            list = null;
        }
        return resultLoadState(result, list);
    }

    /**
     * update receives the current value and its result becomes the new value, so it must return
     * something the flow accepts.
     */
    public static final void transformState(MutableValue flow, Function1 update) {
        Intrinsics.checkNotNullParameter(flow, "<this>");
        Intrinsics.checkNotNullParameter(update, "update");
        flow.setValue(update.invoke(flow.getValue()));
    }
}
