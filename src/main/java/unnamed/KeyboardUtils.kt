package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Shows and hides the soft keyboard. */
object KeyboardUtils {
    private fun imm(context: Context): InputMethodManager? =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager

    @JvmStatic
    fun showKeyboard(view: View) {
        imm(view.context)?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(view: View) {
        imm(view.context)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Hides the keyboard of the activity's focused view (or of its window). */
    @JvmStatic
    fun hideKeyboard(activity: Activity?) {
        activity ?: return
        val view = activity.currentFocus ?: activity.window?.decorView ?: return
        imm(activity)?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun closeSoftKeyboard(activity: Activity?) = hideKeyboard(activity)
}

/** Focuses the field and shows the keyboard for it, after [delayMillis], as a job of [scope]. */
fun EditText.showKeyboard(scope: CoroutineScope, delayMillis: Long = 0L): Job = scope.launch {
    delay(delayMillis)
    requestFocus()
    KeyboardUtils.showKeyboard(this@showKeyboard)
}

