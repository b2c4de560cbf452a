@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.Serializable
import kotlin.enums.enumEntries

/**
 * Only the enum's class is written; entries are looked up again when read.
 */
class EnumEntriesSerialized<E : Enum<E>>(entries: Array<E>) : Serializable {
    // Field name is part of the serialized form.
    @Suppress("UNCHECKED_CAST")
    private val c: Class<E> = entries.javaClass.componentType!! as Class<E>

    // Rebuilds the entries list from the enum class on deserialization.
    private fun readResolve(): Any = enumEntries(c.enumConstants)

    companion object {
        // Changing this breaks reading previously serialized data.
        private const val serialVersionUID: Long = 0
    }
}
