package unnamed

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Formats of dates and durations.
 */
object DateFormatter {
    /**
     * A count of seconds as a countdown, "HH:MM:SS"; a negative count shows as zero.
     */
    fun format(seconds: Long): String {
        val total = seconds.coerceAtLeast(0L)
        return String.format(Locale.US, "%02d:%02d:%02d", total / 3600, total / 60 % 60, total % 60)
    }

    /**
     * The day of a time in milliseconds, for the date line between a chat's days: "MMM d" in the
     * current year, "MMM d, yyyy" before it.
     */
    fun formatDate(millis: Long): String {
        val year = Calendar.getInstance().apply { timeInMillis = millis }.get(Calendar.YEAR)
        val pattern = if (year == Calendar.getInstance().get(Calendar.YEAR)) "MMM d" else "MMM d, yyyy"
        return SimpleDateFormat(pattern, Locale.getDefault()).format(Date(millis))
    }

    /** Whole days from a time in milliseconds to now; a time ahead of now gives 0. */
    fun daysSince(millis: Long): Long =
        ((System.currentTimeMillis() - millis) / 86_400_000L).coerceAtLeast(0L)
}
