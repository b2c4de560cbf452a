package unnamed

import androidx.annotation.StringRes
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLHandshakeException
import pdb.app.base.toast.AppToast
import pdb.app.network.bean.Error
import pdb.app.wording.R
import retrofit2.HttpException

/**
 * How the app meets errors: an error answer of the server (an [Error] with a code) is logged and
 * shown to the user in a toast with its message (handleApiError, in ApiErrors.kt); a thrown error is logged and shown, unless it is
 * a cancellation or an [ApiException] that was shown already.
 */

/** True when the answer carries an error code. */
fun Error.hasErrorCode(): Boolean = code.isNotEmpty()

fun Error.isCodeMinusOne(): Boolean = code.startsWith("-1")

fun Error.toException(): ApiException = ApiException(message ?: "Error $code", this)

fun Error.throwAsException(): Nothing = throw toException()

/** Shows the error of an answer and throws it as an [ApiException]; false when there is none. */
fun Error.throwIfHandled(showToast: Boolean = true): Boolean {
    if (!handleApiError(showToast)) return false
    throw toException()
}

/** Shows the error of an answer, if it carries one, and throws it as an [ApiException]. */
fun Error.throwIfError(showToast: Boolean = true) {
    throwIfHandled(showToast)
}

/** Goes past the error of an answer (neither shown nor thrown): true when it carries one. */
fun Error.ignoreFail(): Boolean = hasErrorCode()

@JvmName("throwIfErrorOf")
fun throwIfError(error: Error, showToast: Boolean = true) = error.throwIfError(showToast)

fun Throwable.isNetworkException(): Boolean =
    this is SocketTimeoutException || (this is HttpException && code() != 401) ||
        this is SocketException || this is UnknownHostException || this is SSLHandshakeException

/** Logs and shows a thrown error; [fallback] is the message when it has none. */
fun Throwable.showError(@StringRes fallback: Int? = null) {
    if (this is CancellationException) return
    logError()
    if (this is ApiException && error.handleApiError()) return
    val toast = AppToast.newBuilder().setBackgroundColor(pdb.app.base.R.drawable.ic_error)
    if (isNetworkException()) {
        toast.setMessageRes(R.string.common_error_net_state)
    } else {
        toast.applyMessage(message, fallback ?: R.string.common_error_state)
    }
    toast.show()
}

/** Shows a thrown error that no one showed yet (an [ApiException] was). */
fun Throwable.showUnhandledError(@StringRes fallback: Int? = null) {
    if (this is ApiException) return
    showError(fallback)
}

internal fun AppToast.ToastBuilder.applyMessage(message: String?, @StringRes fallback: Int): AppToast.ToastBuilder =
    if (message.isNullOrEmpty()) setMessageRes(fallback) else setMessage(message)

/** The error handling above, for the callers that name it through an object. */
object ErrorChannel {
    fun handleApiError(error: Error, showToast: Boolean = true): Boolean = error.handleApiError(showToast)

    fun handleError(error: Error, showToast: Boolean = true): Boolean = error.handleApiError(showToast)

    fun hasErrorCode(error: Error): Boolean = error.hasErrorCode()

    fun isCodeMinusOne(error: Error): Boolean = error.isCodeMinusOne()

    fun throwIfHandled(error: Error, showToast: Boolean = true): Boolean = error.throwIfHandled(showToast)

    fun showUnhandledError(e: Throwable) = e.showUnhandledError()

    fun reportException(e: Throwable) = e.showUnhandledError()

    fun reportError(e: Throwable) = e.showUnhandledError()

    fun logError(e: Throwable) = e.logError()
}
