/*
 * Wraps a reflected annotation argument value in the NamedArgument subtype that matches its
 * runtime kind, keeping the argument's name with it. The factory's checks run in order, and any
 * value that matches none of them becomes a literal argument.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.Name

sealed class NamedArgument(open override val name: Name) : ReflectAnnotationArgument {

    companion object Factory {
        fun create(value: Any, name: Name): NamedArgument = when {
            // Enums are tested by their class rather than with is, so enum constants with their
            // own bodies, whose classes are specialized subclasses, are still caught here.
            ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(value.javaClass) -> {
                ReflectEnumArgument(name, value as Enum<*>)
            }
            value is Annotation -> {
                ReflectAnnotationValueArgument(name, value)
            }
            value is Array<*> -> {
                @Suppress("UNCHECKED_CAST")
                ReflectArrayArgument(name, value as Array<Any>)
            }
            value is Class<*> -> {
                ReflectClassArgument(name, value)
            }
            else -> {
                ReflectLiteralArgument(name, value)
            }
        }
    }
}
