package unnamed

import pdb.app.base.wigets.wheelview.WheelView

/** Told by a [WheelView]'s scroller when the centred entry changes from oldIndex to newIndex. */
fun interface OnWheelChangedListener {
    fun onChanged(view: WheelView, oldIndex: Int, newIndex: Int)
}
