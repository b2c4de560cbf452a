package unnamed

import java.time.LocalTime
import java.time.format.DateTimeParseException
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** A text format of values of type [T]. */
interface TimeFormat<T> {
    fun parse(input: CharSequence): T
}

/** Thrown when a text is not a time of day in the format asked for. */
class TimeParseException(cause: Throwable) : IllegalArgumentException(cause.message, cause)

/** ISO-8601's extended time of day (`HH:mm`, `HH:mm:ss`, `HH:mm:ss.nnnnnnnnn`). */
private object IsoTimeOfDayFormat : TimeFormat<TimeOfDay> {
    override fun parse(input: CharSequence): TimeOfDay =
        try {
            TimeOfDay(LocalTime.parse(input))
        } catch (e: DateTimeParseException) {
            throw TimeParseException(e)
        }
}

fun isoTimeFormat(): TimeFormat<TimeOfDay> = IsoTimeOfDayFormat

/** A time of day is read and written as ISO-8601 unless another format is given. */
fun defaultTimeFormat(): TimeFormat<TimeOfDay> = isoTimeFormat()

/** Serializes a [TimeOfDay] as its ISO-8601 text. */
object TimeOfDayFormatSerializer : KSerializer<TimeOfDay> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("unnamed.TimeOfDay", PrimitiveKind.STRING)

    override fun serialize(encoder: Encoder, value: TimeOfDay) = encoder.encodeString(value.toString())

    override fun deserialize(decoder: Decoder): TimeOfDay = TimeOfDay.parse(decoder.decodeString())
}
