// Stand-in for the Stream chat client's query filters (io.getstream.chat.android.models), which no
// registry serves: a filter is a condition on named fields that the in-memory client evaluates.
package io.getstream.chat.android.models

sealed class FilterObject {
    /** Whether the object whose field values [field] gives passes this filter. */
    abstract fun matches(field: (String) -> Any?): Boolean
}

object NeutralFilterObject : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = true
}

private fun valuesOf(value: Any?): Collection<Any?> = if (value is Collection<*>) value else listOf(value)

data class EqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    // A list field (such as the member ids) matches when it holds the value.
    override fun matches(field: (String) -> Any?): Boolean = value in valuesOf(field(fieldName))
}

data class NotEqualsFilterObject(val fieldName: String, val value: Any) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = value !in valuesOf(field(fieldName))
}

data class InFilterObject(val fieldName: String, val values: Set<Any>) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = valuesOf(field(fieldName)).any { it in values }
}

data class ExistsFilterObject(val fieldName: String) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = field(fieldName) != null
}

/** Some word of the field starts with the value, ignoring case. */
data class AutocompleteFilterObject(val fieldName: String, val value: String) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = valuesOf(field(fieldName)).any { v ->
        v?.toString()?.split(Regex("\\s+"))?.any { it.startsWith(value, ignoreCase = true) } == true
    }
}

data class AndFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = filterObjects.all { it.matches(field) }
}

data class OrFilterObject(val filterObjects: Set<FilterObject>) : FilterObject() {
    override fun matches(field: (String) -> Any?): Boolean = filterObjects.any { it.matches(field) }
}

object Filters {
    @JvmStatic fun neutral(): FilterObject = NeutralFilterObject
    @JvmStatic fun eq(fieldName: String, value: Any): FilterObject = EqualsFilterObject(fieldName, value)
    @JvmStatic fun ne(fieldName: String, value: Any): FilterObject = NotEqualsFilterObject(fieldName, value)
    @JvmStatic fun `in`(fieldName: String, values: List<Any>): FilterObject = InFilterObject(fieldName, values.toSet())
    @JvmStatic fun exists(fieldName: String): FilterObject = ExistsFilterObject(fieldName)
    @JvmStatic fun autocomplete(fieldName: String, value: String): FilterObject = AutocompleteFilterObject(fieldName, value)
    @JvmStatic fun and(vararg filters: FilterObject): FilterObject = AndFilterObject(filters.toSet())
    @JvmStatic fun or(vararg filters: FilterObject): FilterObject = OrFilterObject(filters.toSet())
}
