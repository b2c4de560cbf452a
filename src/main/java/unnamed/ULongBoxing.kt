package unnamed

import kotlin.ULong

/** Boxes and unboxes Kotlin's `ULong` for Java, which can't call its mangled `box-impl`/`unbox-impl`. */
object ULongBoxing {
    @JvmStatic
    fun box(value: Long): Any = value.toULong()

    /** A value that isn't a `ULong` throws ClassCastException, as the cast to it does. */
    @JvmStatic
    fun unbox(value: Any?): Long = (value as ULong).toLong()
}
