package unnamed

/**
 * A property backed by [accessor]; its name defaults to the accessor's name.
 */
class ValueProperty(
    override val accessor: PropertyAccessor,
    override val name: String = accessor.name,
    override val defaultValue: Any? = null,
    override val converter: ValueConverter? = null
) : PropertyBase()
