/*
 * Base adapter that holds at most one item, at position 0, shown or hidden by a visibility flag.
 */
package pdb.app.base.ui

import androidx.recyclerview.widget.RecyclerView

abstract class AbsOneItemAdapter<T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

  @JvmField
  var visible: Boolean = true

  fun setVisible(value: Boolean) {
    // Unchanged values return early, so no extra insert or remove notice is sent.
    if (visible != value) {
      visible = value
      if (value) {
        notifyItemInserted(0)
      } else {
        notifyItemRemoved(0)
      }
    }
  }

  override fun getItemCount(): Int {
    return if (visible) 1 else 0
  }
}
