/*
 * Static helpers that show a toast through the AppToast companion's builder. Each picks a done,
 * warning or error icon and shows either a given string or a string resource. Each one builds,
 * configures and shows in a single chain with cancelable false and duration -1. Resource ids are
 * turned into text at call time, so the current locale's string is used.
 */
package pdb.app.base.toast;

import pdb.app.base.R;

import unnamed.AppContext;
import unnamed.Intrinsics;

public abstract class ToastPresenter {
    public static final void showSuccessRes(AppToast.Companion $this$showSuccessRes, int messageRes) {
        Intrinsics.checkNotNullParameter($this$showSuccessRes, "<this>");
        $this$showSuccessRes.newBuilder().icon(R.drawable.ic_done).text(AppContext.get().getString(messageRes))
                .cancelable(false).duration(-1).show();
    }

    // Falls back to the generic success message when bit 0 of the mask is set.
    public static void showSuccessResWithDefault(AppToast.Companion $this$showSuccessResWithDefault, int messageRes, int mask, Object marker) {
        // With mask 1 the caller's id is ignored and the common success string is shown, while
        // mask 0 keeps messageRes. The marker argument is never read.
        if ((mask & 1) != 0) {
            messageRes = pdb.app.wording.R.string.common_succes;
        }

        showSuccessRes($this$showSuccessResWithDefault, messageRes);
    }

    public static final void showSuccessText(AppToast.Companion $this$showSuccessText, String message) {
        Intrinsics.checkNotNullParameter($this$showSuccessText, "<this>");
        Intrinsics.checkNotNullParameter(message, "text");
        $this$showSuccessText.newBuilder().icon(R.drawable.ic_done).text(message).cancelable(false).duration(-1).show();
    }

    public static final void showWarningText(AppToast.Companion $this$showWarningText, String message) {
        Intrinsics.checkNotNullParameter($this$showWarningText, "<this>");
        Intrinsics.checkNotNullParameter(message, "text");
        $this$showWarningText.newBuilder().icon(R.drawable.ic_warning).text(message).cancelable(false).duration(-1).show();
    }

    public static final void showErrorText(AppToast.Companion $this$showErrorText, String message) {
        Intrinsics.checkNotNullParameter($this$showErrorText, "<this>");
        Intrinsics.checkNotNullParameter(message, "text");
        $this$showErrorText.newBuilder().icon(R.drawable.ic_error).text(message).cancelable(false).duration(-1).show();
    }

    public static final void showErrorRes(AppToast.Companion $this$showErrorRes, int messageRes) {
        Intrinsics.checkNotNullParameter($this$showErrorRes, "<this>");
        // The id must name a string resource, because getString resolves it before the builder
        // sees any text.
        $this$showErrorRes.newBuilder().icon(R.drawable.ic_error).text(AppContext.get().getString(messageRes))
                .cancelable(false).duration(-1).show();
    }

    public static final void showDefaultError(AppToast.Companion $this$showDefaultError) {
        Intrinsics.checkNotNullParameter($this$showDefaultError, "<this>");
        // Takes no message and always shows the shared common error string.
        $this$showDefaultError.newBuilder().icon(R.drawable.ic_error).text(AppContext.get().getString(pdb.app.wording.R.string.common_error_state))
                .cancelable(false).duration(-1).show();
    }
}
