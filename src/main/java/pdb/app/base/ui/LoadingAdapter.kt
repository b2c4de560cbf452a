/*
 * Provides one loading row, inflated from a layout resource (item_loading_with_text by default),
 * with nothing to bind. Callers toggle the row through setLoading, which records the flag and
 * passes it to setVisible.
 */
package pdb.app.base.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import pdb.app.base.R

@StabilityInferred(parameters = 0)
class LoadingAdapter(
  @LayoutRes
  val layoutResId: Int = R.layout.item_loading_with_text
) :
  AbsOneItemAdapter<LoadingAdapter.ViewHolder>() {

  /**
   * attachToRoot is false, so the RecyclerView, not the inflater, adds the view to the parent.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    return ViewHolder(
      LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
    )
  }

  inner class ViewHolder(val rootView: View) : RecyclerView.ViewHolder(rootView)

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }

  /**
   * loading is written only by setLoading.
   */
  private var loading = false
  fun setLoading(v: Boolean) {
    loading = v
    setVisible(v)
  }
}
