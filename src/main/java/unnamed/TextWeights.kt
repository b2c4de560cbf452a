package unnamed

import android.widget.TextView

/** Sets the text view's typeface to the given weight, keeping its italic style. */
fun TextView.setTypefaceWeight(weight: TextFontWeight) {
    typeface = SpanDecorator.withFontWeight(typeface, weight.weight, typeface?.isItalic == true)
}

/** Sets the text view's typeface to the numeric weight (1..1000), keeping its italic style. */
fun TextView.applyFontWeight(weight: Int) {
    typeface = SpanDecorator.withFontWeight(typeface, weight, typeface?.isItalic == true)
}
