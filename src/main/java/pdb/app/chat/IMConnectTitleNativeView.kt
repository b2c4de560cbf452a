/*
 * Builds a native horizontal title bar with a single-line centred text view followed by a small
 * progress spinner. The spinner shows the chat connection state: setting state to Connecting or
 * Offline shows it, and Connected hides it. Callers set the title through the public textView and
 * the connection status through state. All child views and their styling are made once in init.
 */
package pdb.app.chat

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import io.getstream.chat.android.models.ConnectionState
import pdb.app.base.R
import pdb.app.base.wigets.PBDTextView
import unnamed.DimenUtils
import unnamed.TextFontWeight
import unnamed.getColorCompat
import unnamed.toColorStateList

class IMConnectTitleNativeView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : LinearLayout(context, attributeSet, style) {
    /**
     * Public so that callers can set the title text and other text properties directly.
     */
    val textView: PBDTextView = PBDTextView(context)
    private val progressBar: ProgressBar = ProgressBar(context)
    /**
     * The default Connected value does not run this setter, so init hides the progress bar on its
     * own to match it.
     */
    var state: ConnectionState = ConnectionState.Connected
        set(value) {
            // The new value is stored before the visibility is changed, so reading state always
            // gives the last value set.
            field = value
            when (value) {
                ConnectionState.Connected -> {
                    progressBar.isVisible = false
                }

                ConnectionState.Connecting -> {
                    progressBar.isVisible = true
                }

                ConnectionState.Offline -> {
                    progressBar.isVisible = true
                }
            }
        }

    init {
        textView.id = View.generateViewId()
        textView.textSize = 17f
        // With one line and end ellipsis, a long title is cut off with an ellipsis rather than
        // wrapping.
        textView.maxLines = 1
        textView.setFontWeight(TextFontWeight.SemiBold)
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.gravity = Gravity.CENTER
        textView.setTextColor(context.getColorCompat(R.color.gray_01))

        // Horizontal orientation and the order of the addView calls put the text first and the
        // spinner to its right.
        orientation = HORIZONTAL
        addView(
            /* child = */ textView,
            /* params = */
            LayoutParams(
                /* width = */ LayoutParams.WRAP_CONTENT, /* height = */ LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }
        )

        progressBar.isVisible = false
        // The spinner is tinted with the app's green colour through a ColorStateList, since
        // indeterminateTintList needs one.
        progressBar.indeterminateTintList = context.getColorCompat(R.color.pbdgreen_04).toColorStateList()
        // A fixed 16dp square with a 4dp start margin keeps the spinner small and apart from the
        // text.
        addView(
            /* child = */ progressBar,
            /* params = */
            LayoutParams(
                /* width = */ DimenUtils.dpToPxRounded(
                    16
                ), /* height = */ DimenUtils.dpToPxRounded(16)
            ).apply {
                marginStart = DimenUtils.dpToPxRounded(
                    4
                )
                gravity = Gravity.CENTER
            })
    }
}
