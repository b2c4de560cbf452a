package unnamed

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import androidx.core.text.inSpans

/** Spaces two parts of a row's text apart with a 16dp transparent "-", as the profile pages do. */
fun SpannableStringBuilder.appendSeparator(context: Context): SpannableStringBuilder =
    inSpans(AbsoluteSizeSpan(16, true), ForegroundColorSpan(Color.TRANSPARENT)) { append("-") }
