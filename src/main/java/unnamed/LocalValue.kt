package unnamed

import android.content.Context
import android.content.ContextWrapper

/** A value that a Context (an activity, or a wrapper around one) carries for the composition. */
interface LocalValue

/** Finds the [LocalValue] that a Context carries, for [currentOrDefault] to fall back on. */
object LocalValues {
    /** The first Context in the wrapper chain that is a [LocalValue], or null when none is. */
    fun fromContext(context: Context): LocalValue? {
        var current: Context? = context
        while (current != null) {
            if (current is LocalValue) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
