package unnamed

import android.view.View
import pdb.app.base.ui.BaseAdapter

/** Told about taps on a BaseAdapter's items (and on views inside them), and about its page in a pager. */
interface PagerInterface {
    fun onItemClick(adapter: BaseAdapter<*>, view: View, position: Int) {}

    fun onItemChildClick(adapter: BaseAdapter<*>, view: View, position: Int) {}

    fun onPageChanged(position: Int) {}

    fun onPageSelected() {}

    fun onPageUnselected() {}
}
