/*
 * toMap walks a FilterObject tree and turns each node into a one-entry map, recursing into the
 * children of $and and $or. fromMap reads such a map back the same way. A round trip keeps the
 * meaning but not every detail: children of $and and $or come back as a Set, $in values are
 * written as a list and read as a set without nulls, and $exists is always written as true.
 */
package unnamed

import io.getstream.chat.android.models.AndFilterObject
import io.getstream.chat.android.models.AutocompleteFilterObject
import io.getstream.chat.android.models.EqualsFilterObject
import io.getstream.chat.android.models.ExistsFilterObject
import io.getstream.chat.android.models.FilterObject
import io.getstream.chat.android.models.InFilterObject
import io.getstream.chat.android.models.NeutralFilterObject
import io.getstream.chat.android.models.NotEqualsFilterObject
import io.getstream.chat.android.models.OrFilterObject

/**
 * A chat query filter as the map the chat API writes it as (`{"$and": [...]}`,
 * `{"field": {"$eq": value}}`, the neutral filter an empty map), and back.
 */
object FilterObjectMaps {
    /**
     * Each node becomes one entry, for example EqualsFilterObject("type", "messaging") becomes
     * {"type": {"$eq": "messaging"}}.
     */
    @JvmStatic
    fun toMap(filter: FilterObject): Map<String, Any> = when (filter) {
        is NeutralFilterObject -> emptyMap()
        is AndFilterObject -> mapOf("\$and" to filter.filterObjects.map(::toMap))
        is OrFilterObject -> mapOf("\$or" to filter.filterObjects.map(::toMap))
        is EqualsFilterObject -> mapOf(filter.fieldName to mapOf("\$eq" to filter.value))
        is NotEqualsFilterObject -> mapOf(filter.fieldName to mapOf("\$ne" to filter.value))
        is InFilterObject -> mapOf(filter.fieldName to mapOf("\$in" to filter.values.toList()))
        is ExistsFilterObject -> mapOf(filter.fieldName to mapOf("\$exists" to true))
        is AutocompleteFilterObject -> mapOf(filter.fieldName to mapOf("\$autocomplete" to filter.value))
    }

    @JvmStatic
    fun fromMap(map: Map<*, *>): FilterObject {
        // An empty map reads as the neutral filter, which is also what toMap writes for it.
        if (map.isEmpty()) return NeutralFilterObject
        // single() throws IllegalArgumentException unless the map has exactly one entry, and a key
        // that is not a String fails the cast.
        val (key, value) = map.entries.single().let { it.key as String to it.value }
        return when (key) {
            "\$and" -> AndFilterObject((value as List<*>).map { fromMap(it as Map<*, *>) }.toSet())
            "\$or" -> OrFilterObject((value as List<*>).map { fromMap(it as Map<*, *>) }.toSet())
            else -> {
                // A field's value must be a one-entry map from an operator to a non-null operand;
                // a null operand throws NullPointerException at the !!.
                val (operator, operand) = (value as Map<*, *>).entries.single().let { it.key as String to it.value!! }
                // For example {"name": {"$in": ["a", null, "a"]}} gives InFilterObject("name",
                // {"a"}). With $exists the operand is read but not used, and an unknown operator
                // throws.
                when (operator) {
                    "\$eq" -> EqualsFilterObject(key, operand)
                    "\$ne" -> NotEqualsFilterObject(key, operand)
                    "\$in" -> InFilterObject(key, (operand as List<*>).filterNotNull().toSet())
                    "\$exists" -> ExistsFilterObject(key)
                    "\$autocomplete" -> AutocompleteFilterObject(key, operand as String)
                    else -> throw IllegalArgumentException("Unknown filter operator $operator")
                }
            }
        }
    }
}
