/*
 * Inflates one fixed layout as a single row and runs the binder on it once, at view creation. The
 * adapter is the binder's receiver, so the binder can reach members such as getConcatPosition.
 * Binding does nothing, so the row changes only through what the binder set up.
 */
package pdb.app.base.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

@StabilityInferred(parameters = 1)
class StaticBinderAdapter(
  @LayoutRes
  val layoutResId: Int,
  private val concatPosition: Int?,
  private val binder: StaticBinderAdapter.(View) -> Unit
) : AbsOneItemAdapter<StaticBinderAdapter.ViewHolder>() {


  @StabilityInferred(parameters = 1)
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val rootView = LayoutInflater.from(parent.context).inflate(
      layoutResId,
      parent,
      false
    )
    /**
     * The binder runs once per created view, not once per bind.
     */
    binder(rootView)
    return ViewHolder(rootView)
  }

  /**
   * Returned as given, including null; nothing in this class reads it.
   */
  fun getConcatPosition(): Int? {
    return concatPosition
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }
}
