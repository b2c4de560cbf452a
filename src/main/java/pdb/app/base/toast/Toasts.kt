package pdb.app.base.toast

import androidx.annotation.StringRes
import pdb.app.base.R
import unnamed.AppContext

// Toasts by kind, called on AppToast: AppToast.show("Saved"), AppToast.showError().

/** A plain toast; without a message, the generic error toast. */
fun AppToast.Companion.show(message: CharSequence? = null) {
    if (message.isNullOrEmpty()) {
        showDefaultError()
        return
    }
    newBuilder().setMessage(message).show()
}

fun AppToast.Companion.show(@StringRes messageRes: Int) {
    newBuilder().setMessage(AppContext.get().getString(messageRes)).show()
}

fun AppToast.Companion.showToast(message: CharSequence?) = show(message)

fun AppToast.Companion.showToast(@StringRes messageRes: Int) = show(messageRes)

fun AppToast.Companion.showShort(message: CharSequence?) = show(message)

fun AppToast.Companion.showMessage(message: CharSequence?) = show(message)

/** The success toast, with the done icon. */
fun AppToast.Companion.showSuccess(message: CharSequence) {
    newBuilder().icon(R.drawable.ic_done).text(message).cancelable(false).show()
}

/** The error toast, with the error icon; without a message, the generic error text. */
fun AppToast.Companion.showError(message: CharSequence? = null) {
    if (message.isNullOrEmpty()) {
        showDefaultError()
        return
    }
    newBuilder().icon(R.drawable.ic_error).text(message).cancelable(false).show()
}

/** The generic error toast ("something went wrong"). */
fun AppToast.Companion.showDefaultError() {
    newBuilder().icon(R.drawable.ic_error)
        .text(AppContext.get().getString(pdb.app.wording.R.string.common_error_state))
        .cancelable(false).show()
}

/** The error toast with a string resource, as ToastPresenter shows it. */
fun AppToast.Companion.showErrorRes(@StringRes messageRes: Int) = ToastPresenter.showErrorRes(this, messageRes)

/** The warning toast, with the warning icon. */
fun AppToast.Companion.showWarningText(message: CharSequence) {
    newBuilder().icon(R.drawable.ic_warning).text(message).cancelable(false).show()
}

fun AppToast.Companion.showText(message: CharSequence?) = show(message)

fun AppToast.Companion.showTextRes(@StringRes messageRes: Int) = show(messageRes)
