package unnamed

import android.view.View
import pdb.app.base.ui.BaseAdapter

/** Told about long presses on a BaseAdapter's items. */
fun interface OnItemLongClickListener {
    fun onItemLongClick(adapter: BaseAdapter<*>, view: View, position: Int): Boolean
}
