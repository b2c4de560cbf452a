/*
 * Shows one full-width row holding a StateLayout for loading, empty or error content. setState
 * stores the state and pushes it at once to the most recently created layout. It then passes
 * setVisible whether the state is ERROR, LOADING or EMPTY. Binding replays the stored state onto
 * the holder's layout. The loading view is pinned to the top of the row, and the empty layout,
 * empty binding and retry handler come from the constructor.
 */
package pdb.app.base.ui

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R
import pdb.app.base.wigets.StateLayout
import unnamed.LoadState

/**
 * height sets only the row's height, since the width is always MATCH_PARENT. Null emptyLayoutRes,
 * emptyBinding or onErrorRetryClick values are handed to StateLayout as they are.
 */
@StabilityInferred(parameters = 0)
class StateAdapter(
  private val height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
  @LayoutRes
  private val emptyLayoutRes: Int? = null,
  private val emptyBinding: ((View) -> Unit)? = null,
  private val onErrorRetryClick: ((View) -> Unit)? = null
) : AbsOneItemAdapter<StateAdapter.ViewHolder>() {

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

    return ViewHolder(StateLayout(
      parent.context,
      emptyLayoutId = emptyLayoutRes,
      loadingLayoutId = R.layout.item_loading_with_text
    ).apply {
      setOnErrorRetryClick(onErrorRetryClick)
      setLoadingBinding {
        setLoadingGravity(it)
      }
      setEmptyBinding(emptyBinding)
    }.also {
      // Only the last created layout is kept, so setState can update it without a rebind. Other
      // holders get the state when they are bound.
      layout = it
    }
    )
  }

  var layout: StateLayout? = null

  private fun setLoadingGravity(view: View) {
    // The cast expects the loading view to carry FrameLayout.LayoutParams; any other params type
    // throws ClassCastException.
    view.layoutParams = (view.layoutParams as FrameLayout.LayoutParams).apply {
      gravity = Gravity.TOP
    }
  }

  inner class ViewHolder(stateLayout: StateLayout) : RecyclerView.ViewHolder(stateLayout) {
    init {
      stateLayout.layoutParams = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        getHeight()
      )
    }
  }

  /**
   * Starts at NONE, so a row bound before any setState shows NONE.
   */
  private var state = LoadState.NONE

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    (holder.itemView as StateLayout).showState(state)
  }

  fun getHeight(): Int {
    return height
  }

  fun setState(state: LoadState) {
    this.state = state

    layout?.showState(this.state)

    // The item is only shown for error, loading and empty states
    setVisible(state == LoadState.ERROR || state == LoadState.LOADING || state == LoadState.EMPTY)
  }
}
