/*
 * Shows one of three centred status views over its area, chosen by the last LoadState passed to
 * setState: loading, an error with a retry action, or empty. Each child is created and added by
 * its ensure method the first time its state is entered, and after that is only switched between
 * VISIBLE and GONE. Any state other than these three hides the whole view.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import pdb.app.base.R as BaseR
import pdb.app.base.wigets.TextLoadingView
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.ErrorRetryView
import pdb.app.wording.R as WordingR
import unnamed.LoadState
import unnamed.getColorCompat

class PlayerStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : FrameLayout(context, attributeSet, style) {

    /**
     * Starts as NONE, so a first setState(NONE) returns at once and leaves the visibility as the
     * layout set it.
     */
    private var state = LoadState.NONE

    private var loadingView: View? = null

    private var emptyView: View? = null

    private var retryView: View? = null

    /**
     * Read when retry is tapped rather than when the error view is built, so assigning it after
     * ensureErrorView still takes effect.
     */
    var onErrorRetryClick: (() -> Unit)? = null


    /**
     * Creates the view once, sized to wrap its content and centred in this frame; repeat calls
     * return the same instance. The other two ensure methods follow the same pattern.
     */
    fun ensureLoadingView(): View {
        if (loadingView == null) {
            loadingView = TextLoadingView(context).apply {
                textView.setTextColor(context.getColorCompat(BaseR.color.gray_02))
                this@PlayerStatusView.addView(this, FrameLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER
                })
            }
        }
        return loadingView!!
    }

    fun ensureErrorView(): View {
        if (retryView == null) {
            retryView = ErrorRetryView(context).apply {
                onErrorRetryClick = {
                    this@PlayerStatusView.onErrorRetryClick?.invoke()
                }
                this.setActionText(context.getString(WordingR.string.player_reload))
                this@PlayerStatusView.addView(this, FrameLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER
                })
            }
        }
        return retryView!!
    }

    fun ensureEmptyView(): View {
        if (emptyView == null) {
            emptyView = EmptyView(context).apply {
                this.textView.setTextColor(context.getColorCompat(BaseR.color.gray_01))
                val params = FrameLayout.LayoutParams(-2, -2).apply {
                    gravity = Gravity.CENTER
                }
                this@PlayerStatusView.addView(this@apply, params)
            }
        }
        return emptyView!!
    }

    fun setState(state: LoadState) {
        // Passing the current state again does nothing, so the ensure calls and visibility changes
        // run only when the state changes.
        if (this.state == state) return
        when (state) {
            LoadState.LOADING -> {
                this.visibility = View.VISIBLE
                retryView?.visibility = View.GONE
                emptyView?.visibility = View.GONE
                ensureLoadingView().visibility = View.VISIBLE
            }

            LoadState.ERROR -> {
                this.visibility = View.VISIBLE
                loadingView?.visibility = View.GONE
                emptyView?.visibility = View.GONE
                ensureErrorView().visibility = View.VISIBLE
            }

            LoadState.EMPTY -> {
                this.visibility = View.VISIBLE
                retryView?.visibility = View.GONE
                loadingView?.visibility = View.GONE
                ensureEmptyView().visibility = View.VISIBLE
            }

            else -> {
                loadingView?.visibility = View.GONE
                retryView?.visibility = View.GONE
                loadingView?.visibility = View.GONE
                this.visibility = View.GONE
            }
        }
        this.state = state
    }

}
