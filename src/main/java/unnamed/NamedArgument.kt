package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.Name as rs7
import unnamed.ReflectAnnotationArgument as z66
import unnamed.ReflectAnnotationValueArgument as x1a
import unnamed.ReflectArrayArgument as a2a
import unnamed.ReflectClassArgument as i2a
import unnamed.ReflectEnumArgument as m2a
import unnamed.ReflectLiteralArgument as o2a

sealed class NamedArgument(open override val name: rs7) : z66 {

    companion object Factory {
        fun create(value: Any, name: rs7): NamedArgument = when {
            // Enum is tested first, before the general fallback, so enum values get their own
            // wrapper instead of the catch-all case.
            ReflectClassUtilKt.isEnumClassOrSpecializedEnumEntryClass(value.javaClass) -> {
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
