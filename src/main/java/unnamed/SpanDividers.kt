package unnamed

import android.content.Context
import android.text.SpannableStringBuilder

/**
 * Appends the dot that separates the parts of a line of text (a name and its personality types,
 * ...); with spaces around it unless spaced is false.
 */
@JvmOverloads
fun SpannableStringBuilder.appendDivider(context: Context, spaced: Boolean = true): SpannableStringBuilder =
    append(if (spaced) " · " else "·")
