package unnamed

import android.view.View

/** A view that routes its own tap target (not the whole view) to a click listener. */
interface ClickActionView {
    fun setClickAction(clickListener: View.OnClickListener)
}
