/*
 * Vertical, centred error state: an optional error image, an error message and a retry button
 * whose clicks go to onErrorRetryClick. The companion builds a standalone retry button with the
 * same id and styling, which EmptyView reuses for its action. Children are added in the order
 * image, text, button, and that order is the order they appear on screen.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import pdb.app.base.R
import pdb.app.wording.R.string
import unnamed.dpToPxRounded
import unnamed.getColorCompat
import unnamed.dpToPxSystemRounded as pxSystemRounded
import unnamed.roundCornersDefault

/**
 * needErrorImg false leaves out the image, so the message is the first child.
 */
class ErrorRetryView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = -1,
    needErrorImg: Boolean = true
) : LinearLayout(context, attributeSet, style) {

    companion object {
        /**
         * Returns a new, unattached button with no click listener; callers add it to a layout and
         * wire clicks themselves.
         */
        fun createRetryButton(context: Context): Button {
            return Button(context).apply {
                id = R.id.common_retry_button
                roundCornersDefault()
                gravity = Gravity.CENTER
                textSize = 16f
                setPadding(32.pxSystemRounded(), 12.pxSystemRounded(), 32.pxSystemRounded(), 12.pxSystemRounded())
                setText(string.common_tap_to_retry)
                setTextColor(getColorCompat(context, R.color.solid_white_94))
                setBackgroundColor(getColorCompat(context, R.color.pbdgreen_04))
            }
        }
    }

    val textView = TextView(context)
    /**
     * Same id as buttons from createRetryButton, so a layout holding both an EmptyView action and
     * this view has two views with that id.
     */
    val retryButton = Button(context)

    /** Called on a retry tap, unless a caller sets its own listener on retryButton. */
    var onErrorRetryClick: (() -> Unit)? = null

    fun setActionText(text: CharSequence?) {
        retryButton.text = text
    }

    init {
        // Keeps the 24dp bottom padding from clipping the button's drawing; the XML's left, top
        // and right padding are kept and only the bottom is replaced.
        clipToPadding = false
        setPadding(paddingLeft, paddingTop, paddingRight, 24.dpToPxRounded(context))
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val iconSize = 140.dpToPxRounded(context)
        if (needErrorImg) {
            addView(
                ImageView(context).apply {
                    setImageResource(R.drawable.img_common_error)
                }, LayoutParams(
                    iconSize,
                    iconSize
                ).apply {
                    gravity = Gravity.CENTER_HORIZONTAL
                }
            )
        }
        textView.apply {
            textSize = 14f
            setText(string.common_error_state)
            setTextColor(getColorCompat(context, R.color.gray_04))
        }
        addView(
            textView, LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                // The message sits 24dp below the image.
                val margin24 = 24.dpToPxRounded(context)
                topMargin = margin24
                // Both horizontal margins match the 24dp top margin.
                marginStart = topMargin
                gravity = Gravity.CENTER_HORIZONTAL
                marginEnd = topMargin
            }
        )
        retryButton.apply {
            id = R.id.common_retry_button
            roundCornersDefault()
            gravity = Gravity.CENTER
            textSize = 16f
            setText(string.common_tap_to_retry)
            setPadding(32.pxSystemRounded(), 12.pxSystemRounded(), 32.pxSystemRounded(), 12.pxSystemRounded())
            setTextColor(getColorCompat(context, R.color.solid_white_94))
            setBackgroundColor(getColorCompat(context, R.color.pbdgreen_04))
            // Reads onErrorRetryClick at click time, so assigning it after construction still
            // works, and a null value makes the tap do nothing.
            setOnClickListener { onErrorRetryClick?.invoke() }
        }
        addView(
            retryButton,
            LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            ).apply {
                val margin16 = 16.dpToPxRounded(context)
                topMargin = margin16
                gravity = Gravity.CENTER_HORIZONTAL
                // Runs after the earlier setPadding, so the button ends with 16dp horizontal and
                // zero vertical padding.
                retryButton.setPadding(margin16, 0, margin16, 0)
            }
        )
    }
}
