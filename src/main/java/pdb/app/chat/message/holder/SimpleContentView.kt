/*
 * Lays out a centered 12sp message line in a vertical column, with an optional action button below
 * it. The button is created and added the first time a non-null action is set and is reused after
 * that. A null action hides the button instead of removing it. showAction returns the button only
 * on the call that created it, so the caller can attach its click listener once.
 */
package pdb.app.chat.message.holder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout

import androidx.core.view.isVisible

import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import pdb.app.chat.R as ChatR

import unnamed.MessageModel
import unnamed.dpToPxRounded
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat
import unnamed.roundCornersDefault

/**
 * Simple content view
 */
internal class SimpleContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so that holders can set its color and text directly.
     */
    val textView: PBDTextView = PBDTextView(context)
    private var actionView: PBDTextView? = null
    /**
     * Every update to the action button happens in this setter, so assigning the property is what
     * shows, creates or hides the button.
     */
    private var action: MessageModel.MessageAction? = null
        set(value) {
            field = value
            // A null action hides an existing button, and if no button was ever created this does
            // nothing.
            if (value == null) {
                actionView?.isVisible = false
            } else {
                if (actionView == null) {
                    // Action view is created lazily on first use
                    actionView = PBDTextView(context).apply {
                        setBackgroundResource(R.color.content_bg)
                        roundCornersDefault()
                        id = ChatR.id.tvMsgAction
                        setTextSize(12f)
                        setPadding(
                            10.dpToPxSystemRounded(),
                            5.5.dpToPxSystemRounded(),
                            10.dpToPxSystemRounded(),
                            5.5.dpToPxSystemRounded()
                        )
                        setTextColor(context.getColorCompat(R.color.pbdgreen_04))
                    }.also { view ->
                        addView(view, LayoutParams(
                            WRAP_CONTENT,
                            WRAP_CONTENT
                        ).apply {
                            // Adds an 8dp gap below the text and centers the button horizontally
                            // in the vertical layout.
                            topMargin = 8.dpToPxSystemRounded()
                            gravity = Gravity.CENTER
                        })
                    }
                }
                // The text is refreshed on every non-null assignment, including when the existing
                // button is reused.
                actionView?.text = value.text
                actionView?.isVisible = true
            }
        }

    init {
        orientation = VERTICAL
        textView.setTextSize(12f)
        textView.gravity = Gravity.CENTER
        addView(
            textView,
            LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        )
        val hPadding = 48.dpToPxRounded(context)
        // Gives the message text 48dp horizontal insets while keeping its current top and bottom
        // padding.
        textView.setPadding(hPadding, textView.paddingTop, 48.dpToPxSystemRounded(), textView.paddingBottom)
    }

    /**
     * Show action
     */
    fun showAction(action: MessageModel.MessageAction?): PBDTextView? {
        // This is captured before assigning the action, because the setter may create the view and
        // hide whether this call created it.
        val needInit = actionView == null
        this.action = action
        // For example, the first non-null action returns the new button and later calls return
        // null. A null action always returns null, even before any button exists.
        return when {
            action != null && needInit -> actionView
            else -> null
        }
    }
}
