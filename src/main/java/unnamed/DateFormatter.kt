package unnamed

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
}
