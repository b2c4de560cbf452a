package unnamed

import android.graphics.Typeface

/** This typeface (the default when null) at [weight] 1..1000, italic or not. */
fun Typeface?.withWeight(weight: Int, italic: Boolean): Typeface = SpanDecorator.withFontWeight(this, weight, italic)
