package unnamed

import androidx.lifecycle.Lifecycle

/** A session object that works while a lifecycle runs: attach hands it that lifecycle. */
interface Attachable {
    fun attach(lifecycle: Lifecycle)
}
