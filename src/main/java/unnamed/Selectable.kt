package unnamed

import android.view.View

/** A span that takes taps and long presses and can be shown selected. */
interface Selectable {
    fun setSelected(selected: Boolean)

    fun onClick(widget: View)

    fun onLongClick(widget: View)
}
