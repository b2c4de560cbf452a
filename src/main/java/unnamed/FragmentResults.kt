package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/** Runs block on each result set under key in this manager while owner is started. */
fun FragmentManager.observerKey(key: String, owner: LifecycleOwner, block: Bundle.() -> Unit) {
    setFragmentResultListener(key, owner) { _, result -> result.block() }
}

/** Sets a result under key in this manager, with the values that block puts. */
fun FragmentManager.shareEvent(key: String, block: Bundle.() -> Unit) {
    setFragmentResult(key, Bundle().apply(block))
}
