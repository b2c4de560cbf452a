/*
 * Shared helpers that turn API errors and throwables into log entries, toasts, thrown
 * ApiExceptions and StateFlow updates. handleApiError is the core: showError, throwIfHandled and
 * the short wrappers all send an error through it, and it acts only on errors with a non-empty
 * code. Screens can observe errorEventsFlow and errorStateFlow, which are read-only views of the
 * two mutable flows. The $default methods unpack default arguments from a bitmask before calling
 * the full method.
 */
package unnamed;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.concurrent.CancellationException;

import javax.net.ssl.SSLHandshakeException;

import kotlin.Lazy;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import pdb.app.wording.R;
import pdb.app.base.toast.AppToast;

import retrofit2.HttpException;

public abstract class ErrorHandling {
    public static final Lazy debugFlag = Lazies.lazy(() -> isDebugBuild());
    public static final MutableStateFlow<ErrorEvent> errorEvents = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<ErrorEvent> errorEventsFlow = errorEvents;
    /**
     * StateFlow ignores a value equal to its current one, so an equal error is only emitted again
     * after clearErrorState resets this to null.
     */
    public static final MutableStateFlow<pdb.app.network.bean.Error> errorState = StateFlowKt.MutableStateFlow(null);
    public static final StateFlow<pdb.app.network.bean.Error> errorStateFlow = errorState;

    /**
     * Bit 1 of mask restores showPrompt to true, and bit 2 restores skipErrorEvent to false. For
     * example, mask 2 keeps the passed showPrompt and forces skipErrorEvent off.
     */
    public static boolean handleApiError$default(pdb.app.network.bean.Error error, boolean showPrompt, boolean skipErrorEvent, int mask, Object obj) {
        if ((mask & 1) != 0) {
            showPrompt = true;
        }
        if ((mask & 2) != 0) {
            skipErrorEvent = false;
        }
        return handleApiError(error, showPrompt, skipErrorEvent);
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // The cast to T is unchecked and erased, so the original throwable is thrown as it is. The
        // declared RuntimeException return lets callers write throw rethrow(th) to end a branch.
        throw (T) th;
    }

    public static void showError$default(Throwable th, Integer messageRes, int mask, Object obj) {
        if ((mask & 1) != 0) {
            messageRes = null;
        }
        showError(th, messageRes);
    }

    public static void showUnhandledError$default(Throwable th, Integer messageRes, int mask, Object obj) {
        if ((mask & 1) != 0) {
            messageRes = null;
        }
        showUnhandledError(th, messageRes);
    }

    public static boolean throwIfHandled$default(pdb.app.network.bean.Error error, boolean showPrompt, boolean skipErrorEvent, int mask, Object obj) {
        if ((mask & 1) != 0) {
            showPrompt = true;
        }
        if ((mask & 2) != 0) {
            skipErrorEvent = false;
        }
        return throwIfHandled(error, showPrompt, skipErrorEvent);
    }

    public static final MutableStateFlow<ErrorEvent> getErrorEvents() {
        return errorEvents;
    }

    public static final StateFlow<ErrorEvent> getErrorEventsFlow() {
        return errorEventsFlow;
    }

    public static final StateFlow<pdb.app.network.bean.Error> getErrorStateFlow() {
        return errorStateFlow;
    }

    /**
     * Returns false with no side effects when hasErrorCode rejects the error; otherwise it logs
     * under PDB_ERROR. An error whose code matches the literal compared below posts an ErrorEvent
     * unless skipErrorEvent is set. That error is also stored in errorState, and the method
     * returns true with no prompt. Any other coded error returns true. It shows the prompt that
     * CmsRepository maps only when showPrompt is set and handleLinkError did not take the error.
     */
    public static final boolean handleApiError(pdb.app.network.bean.Error error, boolean showPrompt, boolean skipErrorEvent) {
        Intrinsics.checkNotNullParameter(error, "<this>");
        if (!hasErrorCode(error)) {
            return false;
        }
        Logger3.instance.info("PDB_ERROR", error.toString());
        if (Intrinsics.areEqual(error.getCode(), "") && !skipErrorEvent) {
            errorEvents.setValue(new ErrorEvent(error));
        }
        if (Intrinsics.areEqual(error.getCode(), "")) {
            errorState.setValue(error);
            return true;
        }
        if (!CmsRepository.INSTANCE.handleLinkError(error) && showPrompt) {
            ErrorPrompts.show(CmsRepository.INSTANCE.mapError(error));
        }
        return true;
    }

    public static final AppToast.ToastBuilder applyMessage(AppToast.ToastBuilder toastBuilder, String message, int fallbackRes) {
        if (message == null || message.length() == 0) {
            toastBuilder.setMessageRes(fallbackRes);
        } else {
            toastBuilder.setMessage(message);
        }
        return toastBuilder;
    }

    public static final boolean hasErrorCode(pdb.app.network.bean.Error error) {
        Intrinsics.checkNotNullParameter(error, "<this>");
        return error.getCode().length() > 0 && !Intrinsics.areEqual(error.getCode(), "");
    }

    public static final boolean isCancellation(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        return th instanceof CancellationException;
    }

    /**
     * This is a prefix test, so codes such as -100 also match.
     */
    public static final boolean isCodeMinusOne(pdb.app.network.bean.Error error) {
        Intrinsics.checkNotNullParameter(error, "<this>");
        return error.getCode().startsWith("-1");
    }

    public static final boolean isDebugBuild() {
        return AppPreferences.INSTANCE.isShowFullError();
    }

    public static final boolean isDebugMode() {
        return ((Boolean) debugFlag.getValue()).booleanValue();
    }

    /**
     * An HttpException counts as a network failure for every status except 401, which showError
     * then treats as an ordinary message.
     */
    public static final boolean isNetworkException(Throwable th) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        return (th instanceof SocketTimeoutException) || ((th instanceof HttpException) && ((HttpException) th).code() != 401) || (th instanceof SocketException) || (th instanceof UnknownHostException) || (th instanceof SSLHandshakeException);
    }

    public static final void logError(Throwable th, String str) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        Logger3.instance.logThrowable(str == null ? "" : str, th);
    }

    public static final void logError(Throwable th) {
        logError(th, null);
    }

    public static void logError$default(Throwable th, String str, int i, Object obj) {
        if ((i & 1) != 0) {
            str = null;
        }
        logError(th, str);
    }

    public static final void clearErrorState() {
        errorState.setValue(null);
    }

    public static final void clearError() {
        clearErrorState();
    }

    public static final boolean handleApiError(pdb.app.network.bean.Error error) {
        return handleApiError(error, true, false);
    }

    public static final boolean handleApiError(pdb.app.network.bean.Error error, boolean showPrompt) {
        return handleApiError(error, showPrompt, false);
    }

    public static final boolean handleError(pdb.app.network.bean.Error error) {
        return handleApiError(error, true, false);
    }

    public static final boolean handleResultError(pdb.app.network.bean.Error error) {
        return handleApiError(error, true, false);
    }

    public static final boolean throwIfHandled(pdb.app.network.bean.Error error) {
        return throwIfHandled(error, true, false);
    }

    public static final boolean throwIfHandled(pdb.app.network.bean.Error error, boolean showPrompt) {
        return throwIfHandled(error, showPrompt, false);
    }

    public static final void showError(Throwable th) {
        showError(th, null);
    }

    public static final void showUnhandledError(Throwable th) {
        showUnhandledError(th, null);
    }

    /** Reports a throwable that the user is not told of: it is logged. */
    public static final void report(Throwable th) {
        logError(th, "report");
    }

    public static final void reportError(Throwable th) {
        showUnhandledError(th, null);
    }

    public static final void throwAsException(pdb.app.network.bean.Error error) {
        try {
            Intrinsics.checkNotNullParameter(error, "<this>");
            // The message is the error's own message, or Error followed by the code when that is
            // null, e.g. Error 4001; this method always ends in a throw.
            throw new ApiException(error.getMessage() != null ? error.getMessage() : "Error " + error.getCode(), error);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns false when handleApiError does nothing. When that call handled the error, the same
     * error is then thrown as an ApiException, so callers only continue past this for errors
     * without a code.
     */
    public static final boolean throwIfHandled(pdb.app.network.bean.Error error, boolean showPrompt, boolean skipErrorEvent) {
        try {
            Intrinsics.checkNotNullParameter(error, "<this>");
            if (!handleApiError(error, showPrompt, skipErrorEvent)) {
                return false;
            }
            throw new ApiException(error.getMessage() != null ? error.getMessage() : "Error " + error.getCode(), error);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    public static final ApiException toException(pdb.app.network.bean.Error error) {
        Intrinsics.checkNotNullParameter(error, "<this>");
        return new ApiException(error.getMessage() != null ? error.getMessage() : "Error " + error.getCode(), error);
    }

    /**
     * Cancellations are dropped without logging; every other throwable is logged. An ApiException
     * whose error handleApiError accepts stops there, since that path has already acted on it. Any
     * other throwable gets an error toast. Network failures use the network string, others use
     * their own message, then messageRes, then the generic error string, and debug mode adds the
     * raw message as the title.
     */
    public static final void showError(Throwable th, Integer messageRes) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        if (th instanceof CancellationException) {
            return;
        }
        logError$default(th, null, 1, null);
        ApiException apiException = th instanceof ApiException ? (ApiException) th : null;
        // Mask 2 restores skipErrorEvent to false while showPrompt stays true, so this call may
        // post an ErrorEvent and show the prompt.
        if (apiException != null && handleApiError$default(apiException.getError(), true, false, 2, null)) {
            return;
        }
        AppToast.ToastBuilder toastBuilder = AppToast.Companion.builder().setBackgroundColor(pdb.app.base.R.drawable.ic_error);
        if (isNetworkException(th)) {
            toastBuilder.setMessageRes(R.string.common_error_net_state);
        } else {
            applyMessage(toastBuilder, th.getMessage(), messageRes != null ? messageRes.intValue() : R.string.common_error_state);
        }
        if (isDebugMode()) {
            toastBuilder.setTitle(th.getMessage());
        }
        toastBuilder.show();
    }

    /**
     * An ApiException is ignored here entirely, not even logged, so only other throwables reach
     * showError.
     */
    public static final void showUnhandledError(Throwable th, Integer messageRes) {
        Intrinsics.checkNotNullParameter(th, "<this>");
        if (th instanceof ApiException) {
            return;
        }
        showError(th, messageRes);
    }
}
