package unnamed

sealed class NamedArgument(open override val name: rs7) : z66 {

    companion object Factory {
        fun create(value: Any, name: rs7): NamedArgument = when {
            // Enum is tested first, before the general fallback, so enum values get their own
            // wrapper instead of the catch-all case.
            u1a.l(value.javaClass) -> {
                m2a(name, value as Enum<*>)
            }
            value is Annotation -> {
                x1a(name, value)
            }
            value is Array<*> -> {
                @Suppress("UNCHECKED_CAST")
                a2a(name, value as Array<Any>)
            }
            value is Class<*> -> {
                i2a(name, value)
            }
            else -> {
                o2a(name, value)
            }
        }
    }
}
