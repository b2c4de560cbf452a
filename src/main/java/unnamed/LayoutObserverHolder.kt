package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import java.lang.ref.WeakReference

/**
 * The banner slot of the screen in front: a screen attaches its ad container when it resumes and
 * the slot is its until it is destroyed. No ad network answers here (ads are a stand-in), so the
 * attached container holds no ad and stays collapsed.
 */
class LayoutObserverHolder {
    private var container: WeakReference<ViewGroup>? = null

    /** The container attached last, while its screen lives. */
    fun current(): ViewGroup? = container?.get()

    fun attach(owner: LifecycleOwner, view: ViewGroup) {
        if (current() === view) return
        container = WeakReference(view)
        view.removeAllViews()
        view.visibility = View.GONE
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                if (current() === view) container = null
            }
        })
    }

    companion object {
        val instance = LayoutObserverHolder()
    }
}
