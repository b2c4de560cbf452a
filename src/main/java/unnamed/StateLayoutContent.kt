package unnamed

import android.view.View
import pdb.app.base.wigets.StateLayout

/** The state layout's content view (see [StateLayout.findContentChild]), as its callers read it. */
val StateLayout.contentView: View?
    get() = findContentChild()

/** The same as [StateLayout.contentView]. */
fun StateLayout.contentView(): View? = findContentChild()
