package unnamed

import android.animation.Animator
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Slides [fab] out with the animator [hide] makes while [list] is being dragged, and back with
 * [show] once it settles; suspends until the calling coroutine is cancelled, then unbinds.
 * [root] is the page the button floats over; the animators get the button itself.
 */
suspend fun bindFabScrollAnimation(
    root: View,
    fab: View,
    list: RecyclerView,
    hide: (View) -> Animator,
    show: (View) -> Animator,
) {
    var running: Animator? = null
    var hidden = false
    val listener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val hide = newState == RecyclerView.SCROLL_STATE_DRAGGING
            if (newState == RecyclerView.SCROLL_STATE_SETTLING || hide == hidden) return
            hidden = hide
            running?.cancel()
            running = (if (hide) hide(fab) else show(fab)).also { it.start() }
        }
    }
    list.addOnScrollListener(listener)
    try {
        suspendCancellableCoroutine<Unit> { }
    } finally {
        list.removeOnScrollListener(listener)
        running?.cancel()
    }
}
