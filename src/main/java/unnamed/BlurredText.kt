package unnamed

import android.graphics.BlurMaskFilter
import android.text.SpannableString
import android.text.Spanned
import android.text.style.MaskFilterSpan

/** The text, drawn blurred so it can't be read when [blur] is set (a chat request not yet revealed). */
fun CharSequence?.toBlurredText(blur: Boolean): CharSequence? {
    if (!blur || isNullOrEmpty()) return this
    return SpannableString(this).apply {
        setSpan(MaskFilterSpan(BlurMaskFilter(8f, BlurMaskFilter.Blur.NORMAL)), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
