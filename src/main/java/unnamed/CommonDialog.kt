/*
 * Builds and shows an alert dialog whose view is assembled in code each time show() runs, from the
 * constructor values and the chained setters. setButtons, setContent and setCancelable only store
 * values, so they take effect on the next show(). The Dialog made there stays in a field until
 * dismiss() closes and clears it. A button tap goes first to the shared listener, then to
 * dismiss(), and then, for a button marked showLoading, to the screen's loading alert when the
 * context is a BaseActivity.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.R
import pdb.app.base.ui.BaseActivity

/**
 * The app's alert dialog: a title, an optional message and a row (or column) of buttons. A tap on
 * a button reports the button (its id is the DialogButton id) to [buttonListener] and closes the
 * dialog.
 */
class CommonDialog @JvmOverloads constructor(
    private val context: Context,
    private val title: CharSequence?,
    private var content: CharSequence? = null,
    private val important: Boolean = false,
    private val icon: Int? = null,
    private val subtitle: CharSequence? = null,
    private val buttonListener: View.OnClickListener? = null,
) {
    /** A dialog button; [textColor] defaults to the theme's text color. */
    data class DialogButton @JvmOverloads constructor(
        val id: Int,
        val text: CharSequence,
        val textColor: Int? = null,
        val isBold: Boolean = false,
        /** The screen's loading dialog shows once this button has closed the dialog. */
        val showLoading: Boolean = false,
    )

    /**
     * Stored until show(); an empty list gives a dialog with no buttons.
     */
    private var buttons: List<DialogButton> = emptyList()
    /**
     * True makes side-by-side buttons share the row's width equally.
     */
    private var sameSize = false
    private var cancelable = true
    private var dialog: Dialog? = null

    fun setButtons(buttons: Array<DialogButton>, uniSize: Boolean = false): CommonDialog =
        setButtons(buttons.toList(), uniSize)

    fun setButtons(buttons: List<DialogButton>, uniSize: Boolean = false): CommonDialog {
        this.buttons = buttons
        this.sameSize = uniSize
        return this
    }

    fun setContent(content: CharSequence?): CommonDialog {
        this.content = content
        return this
    }

    fun setCancelable(cancelable: Boolean): CommonDialog {
        this.cancelable = cancelable
        return this
    }

    fun show(): CommonDialog {
        // All spacing derives from this 24dp value: texts, buttons and the root's bottom edge use
        // half of it, 12dp.
        val padding = 24.dpToPxRounded(context)
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding / 2)
            setBackgroundColor(context.getColorCompat(R.color.bg_02))
            roundCornersDp(16)
        }
        // An icon of 0 counts as no icon, so no image is added.
        if (icon != null && icon != 0) {
            root.addView(android.widget.ImageView(context).apply { setImageResource(icon) })
        }
        // Adds a centred line of text and skips null or empty values, so a dialog without a
        // subtitle or message has no blank gap.
        fun text(value: CharSequence?, size: Float, bold: Boolean, colorRes: Int) {
            if (value.isNullOrEmpty()) return
            root.addView(TextView(context).apply {
                text = value
                textSize = size
                gravity = Gravity.CENTER_HORIZONTAL
                setTextColor(context.getColorCompat(colorRes))
                if (bold) typeface = Typeface.DEFAULT_BOLD
                setPadding(0, 0, 0, padding / 2)
            })
        }
        // Title, subtitle and message appear in that order; an important dialog's title is 20sp
        // instead of 17sp.
        text(title, if (important) 20f else 17f, true, R.color.gray_01)
        text(subtitle, 15f, false, R.color.gray_02)
        text(content, 15f, false, R.color.gray_02)
        val row = LinearLayout(context).apply {
            // Up to two buttons sit side by side; three or more stack, each as wide as the dialog.
            orientation = if (buttons.size <= 2) LinearLayout.HORIZONTAL else LinearLayout.VERTICAL
        }
        buttons.forEach { button ->
            row.addView(TextView(context).apply {
                id = button.id
                text = button.text
                textSize = 16f
                gravity = Gravity.CENTER
                setTextColor(button.textColor ?: context.getColorCompat(R.color.gray_01))
                if (button.isBold) typeface = Typeface.DEFAULT_BOLD
                setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
                // The listener runs before dismiss() and receives the tapped view, whose id is the
                // button's id.
                setOnClickListener { view ->
                    buttonListener?.onClick(view)
                    dismiss()
                    if (button.showLoading) (context as? BaseActivity)?.showBlockAlert()
                }
            }, if (row.orientation == LinearLayout.HORIZONTAL) {
                // Each side-by-side button has weight 1. With width 0 the row is split evenly, so
                // two buttons get half each. With wrap_content each button keeps its text width
                // plus an equal share of the space left.
                LinearLayout.LayoutParams(if (sameSize) 0 else ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1f)
            } else {
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
        root.addView(row)
        dialog = Dialog(context).apply {
            setContentView(root)
            // Clears the window's own background so the rounded bg_02 panel's corners show.
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setCancelable(cancelable)
            show()
        }
        return this
    }

    fun dismiss() {
        // The isShowing check makes a second dismiss(), or one before show(), do nothing; clearing
        // the field lets a later show() build a new Dialog.
        dialog?.takeIf { it.isShowing }?.dismiss()
        dialog = null
    }

    companion object {
        /** The "Cancel" button: its id is R.id.common_cancel. */
        fun cancelButton(): DialogButton =
            DialogButton(R.id.common_cancel, AppContext.get().getString(pdb.app.wording.R.string.common_cancel))
    }
}
