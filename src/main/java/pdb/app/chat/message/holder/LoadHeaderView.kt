/*
 * Stacks a 20dp spinner above a "tap to retry" line in a centred vertical layout. setState shows
 * the spinner and turns its loading on only for LOADING, shows the retry line only for ERROR, and
 * hides both for any other state. The init block ends with setState(NONE), so the header starts
 * empty until its holder binds a state.
 */
package pdb.app.chat.message.holder

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.PBDTextView
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.dpToPxRounded
import unnamed.getColorCompat

/**
 * The head of the message list while older messages can be loaded: a spinner while they load,
 * a retry line after a failure.
 */
internal class LoadHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val loadingView = LoadingView(context)
    val retryView = PBDTextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val padding = 12.dpToPxRounded(context)
        setPadding(0, padding, 0, padding)
        val size = 20.dpToPxRounded(context)
        addView(loadingView, LayoutParams(size, size))
        retryView.textSize = 12f
        retryView.setTextColor(context.getColorCompat(R.color.gray_04))
        retryView.setText(WordingR.string.common_tap_to_retry)
        addView(retryView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        setState(LoadState.NONE)
    }

    fun setState(state: LoadState) {
        val loading = state == LoadState.LOADING
        loadingView.isVisible = loading
        // The same flag goes to setLoading, so leaving LOADING also switches loading off rather
        // than only hiding the view.
        loadingView.setLoading(loading)
        retryView.isVisible = state == LoadState.ERROR
    }
}
