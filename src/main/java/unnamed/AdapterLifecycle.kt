package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/**
 * The ad cells a feed has shown under [lifecycle]: each cell that a native ad holder shows is kept
 * until the holder resets the queue or the lifecycle is destroyed, the [capacity] latest at most.
 */
class AdapterLifecycle(lifecycle: Lifecycle, private val capacity: Int = Int.MAX_VALUE) : EventHandler() {
    private val shown = ArrayList<AdNativeCell>()

    init {
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) reset()
        })
    }

    override fun handle(ad: AdNativeCell) {
        shown.add(ad)
        if (shown.size > capacity) shown.removeAt(0)
    }

    override fun reset() {
        shown.clear()
    }
}
