package unnamed

import java.util.Date

/** The Stream chat offline store's date columns (`ThreadDao`'s `DateConverter`): epoch milliseconds. */
class OfflineDateConverter {
    fun fromTimestamp(value: Long?): Date? = value?.let(::Date)

    fun toTimestamp(date: Date?): Long? = date?.time
}
