package unnamed

import android.app.Activity
import android.view.View

/** Handles a tap on an app toast. */
fun interface ToastClickListener {
    fun onToastClick(view: View, activity: Activity)
}
