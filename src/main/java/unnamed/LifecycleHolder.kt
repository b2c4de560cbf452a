package unnamed

import androidx.lifecycle.Lifecycle

/**
 * Holds a [Lifecycle] along with two optional actions.
 *
 * The actions are mutable and can be replaced after construction.
 *
 * @property lifecycle The held lifecycle.
 * @property primaryAction Optional first action, defaults to `null`.
 * @property secondaryAction Optional second action, defaults to `null`.
 */
class LifecycleHolder(
    val lifecycle: Lifecycle,
    onCheck: (() -> Boolean)? = null,
    onEarnOrLock: (() -> Unit)? = null
) {
    var primaryAction: (() -> Boolean)? = onCheck
    var secondaryAction: (() -> Unit)? = onEarnOrLock
}
