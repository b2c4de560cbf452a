/*
 * Inflates one fixed layout as a single row and calls the plain binder on the root view once, at
 * creation. onBindViewHolder does nothing, so the binder's setup is all the row gets.
 */
package pdb.app.base.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView

/**
 * concatPosition defaults to null and is stored, but no code in this class reads it.
 */
@StabilityInferred(parameters = 1)
class StaticLayoutAdapter(
  @LayoutRes
  val layoutResId: Int,
  private val concatPosition: Int? = null,
  private val binder: (View) -> Unit
) : AbsOneItemAdapter<StaticLayoutAdapter.ViewHolder>() {


  @StabilityInferred(parameters = 1)
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view)


  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val rootView = LayoutInflater.from(parent.context).inflate(
      layoutResId,
      parent,
      false
    )
    /**
     * The binder sees the view before the RecyclerView adds it, because inflate was called with
     * attachToRoot false.
     */
    binder(rootView)
    return ViewHolder(rootView)
  }

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }
}
