package unnamed

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * An annotation argument read by reflection, under its name (kotlin-reflect's JavaAnnotationArgument,
 * whose getName Kotlin can't override with [NamedArgument]'s property).
 */
interface ReflectAnnotationArgument {
    val name: Name
}

/** An enum value argument ([NamedArgument.Factory.create] makes it for an enum or enum entry). */
class ReflectEnumArgument(name: Name, val value: Enum<*>) : NamedArgument(name)

/** An annotation argument: its value is itself an annotation. */
class ReflectAnnotationValueArgument(name: Name, val annotation: Annotation) : NamedArgument(name)

/** An array argument: its elements as given. */
class ReflectArrayArgument(name: Name, val values: Array<Any>) : NamedArgument(name)

/** A class literal argument. */
class ReflectClassArgument(name: Name, val klass: Class<*>) : NamedArgument(name)

/** Any other argument: a primitive, a string. */
class ReflectLiteralArgument(name: Name, val value: Any) : NamedArgument(name)
