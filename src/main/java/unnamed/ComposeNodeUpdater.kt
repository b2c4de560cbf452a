package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater

/**
 * Compose's node `Updater.set` for Java, which can't call its compiled `set-impl`: on a node being
 * inserted, or when [value] differs from the last one set, [block] applies it to the node.
 */
object ComposeNodeUpdater {
    @JvmStatic
    fun <T, V> set(composer: Composer, value: V, block: T.(V) -> Unit) {
        Updater<T>(composer).set(value, block)
    }
}
