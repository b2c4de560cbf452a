package unnamed

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import pdb.app.wording.R

/** Times as the app shows them; all times are epoch milliseconds. */
object TimeFormatter {

    /** A countdown of [seconds] as "HH:mm:ss" (none left: "00:00:00"). */
    @JvmStatic
    fun formatSeconds(seconds: Long): String {
        val left = seconds.coerceAtLeast(0)
        return String.format(Locale.US, "%02d:%02d:%02d", left / 3600, left % 3600 / 60, left % 60)
    }

    /** Whole hours in a span of [timeDiffMs] milliseconds. */
    @JvmStatic
    fun toHours(timeDiffMs: Long): Long = TimeUnit.MILLISECONDS.toHours(timeDiffMs)

    /** Whole days from [timestamp] to now (as "joined x days ago" counts them). */
    fun daysSince(timestamp: Long): Long = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - timestamp)

    /** Whole minutes in a span of [timeDiffMs] ms. */
    fun millisToMinutes(timeDiffMs: Long): Long = TimeUnit.MILLISECONDS.toMinutes(timeDiffMs)

    /** The same as [toHours]. */
    @JvmStatic
    fun millisToHours(millis: Long): Long = toHours(millis)

    /**
     * How long ago [timestamp] was: just now under a minute, then minutes, hours and days ago, and
     * the date once it is a week or more old.
     */
    @JvmStatic
    fun formatTime(context: Context, timestamp: Long): String {
        val diff = (System.currentTimeMillis() - timestamp).coerceAtLeast(0)
        val res = context.resources
        return when {
            diff < TimeUnit.MINUTES.toMillis(1) -> context.getString(R.string.time_string_just_now)
            diff < TimeUnit.HOURS.toMillis(1) -> TimeUnit.MILLISECONDS.toMinutes(diff).toInt()
                .let { res.getQuantityString(R.plurals.time_string_minutes_ago_normal, it, it) }
            diff < TimeUnit.DAYS.toMillis(1) -> TimeUnit.MILLISECONDS.toHours(diff).toInt()
                .let { res.getQuantityString(R.plurals.time_string_hours_ago_normal, it, it) }
            diff < TimeUnit.DAYS.toMillis(7) -> TimeUnit.MILLISECONDS.toDays(diff).toInt()
                .let { res.getQuantityString(R.plurals.time_string_days_ago_normal, it, it) }
            else -> convertToFriendlyTimeStr2(timestamp)
        }
    }

    /** The same as [formatTime]. */
    @JvmStatic
    fun formatTimestamp(context: Context, timestamp: Long): String = formatTime(context, timestamp)

    /** The time of day of [millis] (hours and minutes). */
    @JvmStatic
    fun formatMillis(millis: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(millis))

    /** The date of [millis], e.g. "Mar 5, 2024". */
    @JvmStatic
    fun convertToFriendlyTimeStr2(millis: Long): String =
        SimpleDateFormat("MMM d, yyyy", Locale.getDefault()).format(Date(millis))

    /** When a user was last seen at [millis]: recently (a day), within a month, or long ago. */
    @JvmStatic
    fun convertToBoardTimeStr(context: Context, millis: Long): String {
        val diff = (System.currentTimeMillis() - millis).coerceAtLeast(0)
        return context.getString(
            when {
                diff < TimeUnit.DAYS.toMillis(1) -> R.string.time_last_seen_recently
                diff < TimeUnit.DAYS.toMillis(30) -> R.string.time_last_seen_within_a_month
                else -> R.string.time_last_seen_long_time_ago
            }
        )
    }
}
