package unnamed

import android.content.Context
import com.android.billingclient.api.ProductDetails
import pdb.app.wording.R

/**
 * The billing period as a plan title: "week", "month", "year", or the count with the unit when it
 * is more than one, such as "3 months".
 */
fun ProductDetails.PricingPhase.periodTitle(context: Context): String {
    val count = periodCount(billingPeriod)
    if (count != 1) return periodDescription(context)
    return when (periodUnit(billingPeriod)) {
        'D' -> context.getString(R.string.common_x_day, "1")
        'W' -> context.getString(R.string.week)
        'Y' -> context.getString(R.string.year)
        else -> context.getString(R.string.common_month)
    }
}

/**
 * The billing period with its count, such as "1 week" or "3 months".
 */
fun ProductDetails.PricingPhase.periodDescription(context: Context): String {
    val count = periodCount(billingPeriod)
    val one = count == 1
    val res = when (periodUnit(billingPeriod)) {
        'D' -> if (one) R.string.common_x_day else R.string.common_x_days
        'W' -> if (one) R.string.common_x_week else R.string.common_x_weeks
        'Y' -> if (one) R.string.common_x_year else R.string.common_x_years
        else -> if (one) R.string.common_x_month else R.string.common_x_months
    }
    return context.getString(res, count.toString())
}

/**
 * The unit letter of an ISO 8601 period such as "P1W", "P3M" or "P1Y".
 */
fun periodUnit(period: String): Char {
    val unit = period.last()
    if (unit != 'D' && unit != 'W' && unit != 'M' && unit != 'Y') {
        throw RuntimeException("Unknown period format for $period")
    }
    return unit
}

/**
 * The number in a period such as "P3M"; a combined form such as "P1Y2M" throws.
 */
fun periodCount(period: String): Int = period.substring(1, period.length - 1).toInt()

/**
 * Days in a period, counting a month as 30 days and a year as 365.
 */
fun periodDays(period: String): Int = periodCount(period) * when (periodUnit(period)) {
    'D' -> 1
    'W' -> 7
    'M' -> 30
    else -> 365
}
