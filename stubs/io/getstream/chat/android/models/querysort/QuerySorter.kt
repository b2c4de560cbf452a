// Stand-in for the Stream chat client's sort specifications (io.getstream.chat.android.models.querysort),
// which no registry serves: fields to order by, each ascending or descending, as a comparator.
package io.getstream.chat.android.models.querysort

import io.getstream.chat.android.models.Channel
import io.getstream.chat.android.models.Message
import java.util.Date
import kotlin.reflect.KClass

interface QuerySorter<T : Any> {
    val comparator: Comparator<in T>

    /** The sort as the client sends it: one `field`/`direction` (1 or -1) map a field. */
    fun toDto(): List<Map<String, Any>>
}

/** Sorts by named fields; each added field breaks the ties of the ones before it. */
open class QuerySortByField<T : Any> : QuerySorter<T> {
    protected val fields = mutableListOf<Pair<String, Boolean>>()

    fun asc(fieldName: String): QuerySortByField<T> = apply { fields += fieldName to true }

    fun desc(fieldName: String): QuerySortByField<T> = apply { fields += fieldName to false }

    override fun toDto(): List<Map<String, Any>> =
        fields.map { (name, ascending) -> mapOf("field" to name, "direction" to if (ascending) 1 else -1) }

    override val comparator: Comparator<in T>
        get() = Comparator { a, b ->
            for ((name, ascending) in fields) {
                val c = compareValues(sortValue(a, name), sortValue(b, name))
                if (c != 0) return@Comparator if (ascending) c else -c
            }
            0
        }

    companion object {
        @JvmStatic fun <T : Any> ascByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>().asc(fieldName)
        @JvmStatic fun <T : Any> descByName(fieldName: String): QuerySortByField<T> = QuerySortByField<T>().desc(fieldName)
    }
}

/** The same, with the sorted class named. */
class QuerySortByReflection<T : Any> : QuerySortByField<T>() {
    fun asc(fieldName: String, kClass: KClass<T>): QuerySortByReflection<T> = apply { fields += fieldName to true }

    fun desc(fieldName: String, kClass: KClass<T>): QuerySortByReflection<T> = apply { fields += fieldName to false }
}

/** The comparable value of a sort field of a channel or message (dates as times). */
internal fun sortValue(item: Any, name: String): Comparable<*>? {
    val value: Any? = when (item) {
        is Channel -> when (name) {
            "last_updated" -> listOfNotNull(item.lastMessageAt, item.updatedAt, item.createdAt).maxOrNull()
            "last_message_at" -> item.lastMessageAt
            "created_at" -> item.createdAt
            "updated_at" -> item.updatedAt
            "name" -> item.name
            "member.name" -> item.members.map { it.user.name }.sorted().firstOrNull()
            "member_count" -> item.memberCount
            "unread_count" -> item.unreadCount
            else -> item.extraData[name]
        }
        is Message -> when (name) {
            "created_at" -> item.createdAt ?: item.createdLocallyAt
            "updated_at" -> item.updatedAt
            "text" -> item.text
            else -> item.extraData[name]
        }
        else -> null
    }
    return when (value) {
        is Date -> value.time
        is Comparable<*> -> value
        else -> value?.toString()
    }
}
