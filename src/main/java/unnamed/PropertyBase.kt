package unnamed

/** Reads a property's value; named by the property it reads. */
interface PropertyAccessor {
    val name: String
}

/** Turns a property's stored value into the value handed out. */
interface ValueConverter

/** A named property read through its [accessor], with its default value and optional [converter]. */
abstract class PropertyBase {
    abstract val accessor: PropertyAccessor
    abstract val name: String
    abstract val defaultValue: Any?
    abstract val converter: ValueConverter?
}
