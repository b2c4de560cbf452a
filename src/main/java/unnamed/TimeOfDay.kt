/*
 * Wraps a java.time LocalTime as a comparable, serializable time of day. It is built either from a
 * LocalTime or from separate fields, and java.time's range errors become IllegalArgumentException.
 * Parsing sends the ISO format straight to LocalTime.parse and hands any other format to that
 * format's own parse method. Ordering, equality, hash code and string form all come from the
 * wrapped LocalTime.
 */
package unnamed

import java.time.DateTimeException
import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.Serializable

/**
 * A time of day without a date or a time zone, backed by [LocalTime].
 */
@Serializable(with = TimeOfDayFormatSerializer::class)
class TimeOfDay(val value: LocalTime) :
    Comparable<TimeOfDay> {

    constructor(hour: Int, minute: Int, second: Int, nanosecond: Int) : this(
        try {
            LocalTime.of(hour, minute, second, nanosecond)
        } catch (e: DateTimeException) {
            // For example, hour 24 or minute 60 fails in LocalTime.of, and the caller sees
            // IllegalArgumentException with the original exception as its cause.
            throw IllegalArgumentException(e)
        }
    )

    /**
     * This counts whole seconds since midnight: 0 for MIN and 86399 for MAX, because MAX's
     * fractional second is dropped.
     */
    val secondOfDay: Int
        get() = value.toSecondOfDay()

    companion object {
        val MIN = TimeOfDay(LocalTime.MIN)
        val MAX = TimeOfDay(LocalTime.MAX)

        fun parse(input: CharSequence, format: TimeFormat<TimeOfDay> = defaultTimeFormat()): TimeOfDay =
            // The ISO format is handled directly by java.time's parser.
            if (format === Formats.ISO) {
                try {
                    TimeOfDay(LocalTime.parse(input))
                } catch (e: DateTimeParseException) {
                    throw TimeParseException(e)
                }
            } else {
                format.parse(input)
            }
    }

    override fun compareTo(other: TimeOfDay): Int = value.compareTo(other.value)

    override fun equals(other: Any?): Boolean = this === other || (other is TimeOfDay && value == other.value)

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value.toString()

    object Formats {
        val ISO: TimeFormat<TimeOfDay>
            get() = isoTimeFormat()
    }
}
