/*
 * Shows one status child at a time below a list: a loading, error, end-of-list footer or empty
 * view. Each child is built on first need, either from the view the caller passed in or from a
 * default, and is then kept and reused. setState decides which child is visible and whether the
 * host itself shows. When visibleWithParent is set, it also passes that visibility to the attached
 * adapter. The error and loading children raise the host's minimum height to their own measured
 * height, and that minimum only ever grows.
 */
package pdb.app.base.wigets

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import pdb.app.base.R
import pdb.app.base.toast.SoundVibratorHelper
import pdb.app.base.ui.CustomViewAdapter
import pdb.app.wording.R as WordingR
import unnamed.DisplayUtils
import unnamed.LoadState
import unnamed.getColorCompat

class LoadStatusView @JvmOverloads constructor(
  context: Context,
  attributeSet: AttributeSet? = null,
  style: Int = 0,
  mimHeightDP: Int? = null,
  private val enableFooterDivider: Boolean = false,
  private val enableFooterEnd: Boolean = true,
  private val footerText: String? = null,
  private val footerTextColor: Int? = null,
  private val enableEmptyView: Boolean = false,
  private var providerLoadingView: View? = null,
  private var providerFooterEndView: View? = null,
  private var providerEmptyView: View? = null,
  private var providerErrorView: View? = null,
  private var visibleWithParent: Boolean = false,
  private var goneIfNotState: Boolean = true,
) : FrameLayout(context, attributeSet, style) {

  /**
   * These start as null and are filled by the ensure methods, or by init for a provided empty
   * view. setState skips any that are still null.
   */
  private var loadingView: View? = null
  private var emptyView: View? = null
  private var footerView: View? = null
  private var errorView: View? = null

  /**
   * setVisible is called on it with this view's visibility after each setState, but only when
   * visibleWithParent is true.
   */
  var attachedAdapter: CustomViewAdapter? = null

  /**
   * Runs once, right after the footer is first created and added.
   */
  var onSetupFooter: (() -> Unit)? = null

  /**
   * Called by an ErrorRetryView's retry button after a tick sound. A provided error view of any
   * other type never triggers it.
   */
  var onErrorRetryClick: (() -> Unit)? = null

  /** The same as assigning onErrorRetryClick. */
  @JvmName("setOnErrorRetryClickListener")
  fun setOnErrorRetryClick(listener: (() -> Unit)?) {
    onErrorRetryClick = listener
  }

  init {
    if (mimHeightDP != null) {
      // mimHeightDP is given in dp and converted to rounded pixels.
      minimumHeight = DisplayUtils.dpToPxRounded(mimHeightDP, context)
    }

    loadingView?.let {
      it.isVisible = false
      addView(it, it.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
    errorView?.let {
      it.isVisible = false
      addView(it, it.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
    // A provided empty view is attached hidden here, so ensureEmptyView later returns it without
    // adding it a second time.
    providerEmptyView?.let {
      emptyView = it
      it.isVisible = false
      addView(it, it.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
    footerView?.let {
      it.isVisible = false
      addView(it, it.layoutParams ?: LayoutParams(MATCH_PARENT, WRAP_CONTENT))
    }
  }

  /**
   * Raises minimumHeight to the child's measured height so that switching states never shrinks the
   * host below the tallest child shown so far. If the child has not been laid out yet, its height
   * is read just before its first draw instead. Example: with a minimum of 0, a child measuring
   * 120 sets it to 120, and a later 80 px child leaves it at 120.
   */
  fun updateMinHeight(view: View) {
    if (view.isLaidOut) {
      if (view.measuredHeight > minimumHeight) {
        minimumHeight = view.measuredHeight
      }
    } else {
      OneShotPreDrawListener.add(view, Runnable {
        if (view.measuredHeight > minimumHeight) {
          minimumHeight = view.measuredHeight
        }
      })
    }
  }

  fun ensureEmptyView(): View {
    // Returns the stored view if there is one. Otherwise it takes the provided view or a new
    // EmptyView, stores it and adds it, so a child is added at most once.
    return emptyView ?: (providerEmptyView ?: EmptyView(context))
      .also {
        emptyView = it
        addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
      }
  }

  fun ensureErrorView(): View {
    // Only a newly created view is added, wired and stored. The retry hook applies to any
    // ErrorRetryView, whether provided or default.
    return errorView ?: (providerErrorView ?: ErrorRetryView(context, null, 0, false))
      .also {
        addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        if (it is ErrorRetryView) {
          it.retryButton.setOnClickListener {
            SoundVibratorHelper.playTick()
            onErrorRetryClick?.invoke()
          }
        }
        updateMinHeight(it)
        errorView = it
      }
  }

  fun ensureFooterView(): View {
    // The divider, colors, text and text size of 12 apply only to the default divider text view; a
    // provided footer view is used as it is. The trailing also blocks run only on creation, so
    // onSetupFooter fires once.
    return footerView ?: (providerFooterEndView ?: PDBDividerTextView(context)
      .apply {
        enableDivider = enableFooterDivider
        // When footerTextColor is given, it colors both the divider and the text. Otherwise each
        // falls back to its own gray resource.
        dividerColor = footerTextColor
          ?: getColorCompat(context, R.color.gray_05)
        text = footerText
          ?: context.getString(WordingR.string.common_footer_text)
        setTextColor(footerTextColor
          ?: getColorCompat(context, R.color.gray_04))
        textSize = 12f
      })
      .also {
        // Added hidden; setState makes it visible for NO_MORE.
        it.isVisible = false
        // Centered horizontally, with 32 dp above, 24 dp on each side and 82 dp below.
        addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT)
          .also { lp ->
            lp.gravity = Gravity.CENTER_HORIZONTAL
            lp.topMargin = DisplayUtils.dpToPxRounded(32, context)
            lp.marginStart = DisplayUtils.dpToPxRounded(24, context)
            lp.marginEnd = lp.marginStart
            lp.bottomMargin = DisplayUtils.dpToPxRounded(82, context)
          })
        footerView = it
      }
      .also { onSetupFooter?.invoke() }
  }

  fun ensureLoadingView(): View {
    // Inflated against this parent without attaching it; the addView below supplies its own layout
    // params.
    return loadingView ?: (providerLoadingView ?: LayoutInflater.from(context)
      .inflate(R.layout.item_loading_with_text, this, false))
      .also {
        loadingView = it
        addView(it, LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        updateMinHeight(it)
      }
  }

  /**
   * Hides every child except the one for the new state, creating that child first if it does not
   * exist yet. The host shows for LOADING and ERROR, for NO_MORE only with enableFooterEnd, and
   * for EMPTY only with enableEmptyView. In the remaining cases the host hides when goneIfNotState
   * is set; otherwise it stays visible with every child hidden.
   */
  fun setState(state: LoadState) {
    when (state) {
      LoadState.LOADING -> {
        isVisible = true
        ensureLoadingView().isVisible = true
        errorView?.isVisible = false
        footerView?.isVisible = false
        emptyView?.isVisible = false
      }
      LoadState.ERROR -> {
        isVisible = true
        ensureErrorView().isVisible = true
        footerView?.isVisible = false
        loadingView?.isVisible = false
        emptyView?.isVisible = false
      }
      LoadState.NO_MORE -> {
        // With enableFooterEnd false the host hides and the footer is never created.
        isVisible = enableFooterEnd
        if (enableFooterEnd) {
          ensureFooterView().isVisible = true
        }
        loadingView?.isVisible = false
        errorView?.isVisible = false
        emptyView?.isVisible = false
      }
      LoadState.EMPTY -> {
        if (enableEmptyView) {
          isVisible = true
          ensureEmptyView().isVisible = true
          loadingView?.isVisible = false
          footerView?.isVisible = false
          errorView?.isVisible = false
        } else {
          loadingView?.isVisible = false
          footerView?.isVisible = false
          errorView?.isVisible = false
          emptyView?.isVisible = false
          isVisible = !goneIfNotState
        }
      }
      else -> {
        loadingView?.isVisible = false
        footerView?.isVisible = false
        errorView?.isVisible = false
        emptyView?.isVisible = false
        isVisible = !goneIfNotState
      }
    }
    // Runs after every branch, so the adapter sees the host's final visibility.
    if (visibleWithParent) {
      attachedAdapter?.setVisible(isVisible)
    }
  }

  /**
   * Does nothing until the footer exists, and ignores a provided footer that is not a
   * PDBDividerTextView.
   */
  fun setFooter(text: CharSequence) {
    (footerView as? PDBDividerTextView)?.setText(text)
  }
}
