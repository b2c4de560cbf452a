package unnamed

import android.content.Context
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

/** A tip in a popup over the screen; while disabled it is dismissed. */
class TipPopup(context: Context, text: CharSequence, private val options: Options = Options()) {

    /** [keepOnInput]: the tip stays while the user types or sends. */
    data class Options(val keepOnInput: Boolean = false) {
        fun keepOnInput(): Boolean = keepOnInput
    }

    private val window = PopupWindow(TextView(context).apply { this.text = text },
        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    fun options(): Options = options

    fun isShowing(): Boolean = window.isShowing

    fun dismiss() = window.dismiss()

    fun setEnabled(enabled: Boolean) {
        if (!enabled) dismiss()
    }
}
