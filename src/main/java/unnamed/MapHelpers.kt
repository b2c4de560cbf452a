package unnamed

import java.util.Collections

object MapHelpers {
    /** A read-only copy of [map], keeping its order; later changes to [map] don't show in it. */
    @JvmStatic
    fun <K, V> immutableMap(map: Map<K, V>): Map<K, V> = Collections.unmodifiableMap(LinkedHashMap(map))
}
