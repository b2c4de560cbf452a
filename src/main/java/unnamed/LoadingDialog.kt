/*
 * Puts the inflated loading layout in a platform Dialog with a transparent window. show refreshes
 * the text and cancel settings on every call, but it opens the dialog only when it is hidden.
 * After dispose, show returns at once.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import pdb.app.base.databinding.ItemLoadingWithTextBinding

/** A blocking loading dialog: a spinner with a line of text, shown over the screen. */
class LoadingDialog(context: Context) {
    private val binding = ItemLoadingWithTextBinding.inflate(LayoutInflater.from(context))
    private val dialog = Dialog(context).apply {
        setContentView(binding.root)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }
    private var disposed = false

    init {
        binding.contentLayout.orientation = LinearLayout.VERTICAL
        binding.contentLayout.gravity = Gravity.CENTER
    }

    val isShowing: Boolean
        get() = dialog.isShowing

    fun show(content: String, cancelable: Boolean = false) {
        if (disposed) return
        binding.tvLoading.setTextOrHide(content)
        dialog.setCancelable(cancelable)
        dialog.setCanceledOnTouchOutside(cancelable)
        // Exceptions from show and dismiss are caught and dropped, so a call at a bad moment never
        // reaches the caller.
        if (!dialog.isShowing) runCatching { dialog.show() }
    }

    fun showMessage(content: String) = show(content)

    fun dismiss() {
        if (dialog.isShowing) runCatching { dialog.dismiss() }
    }

    fun dismissLoading() = dismiss()

    /** Dismissed for good: later show calls do nothing. */
    fun dispose() {
        // dismiss doesn't check disposed, so it keeps working after dispose.
        dismiss()
        disposed = true
    }
}
