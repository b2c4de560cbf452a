package unnamed

import android.widget.TextView

/** Sets the text view's typeface to the given weight, keeping its italic style. */
fun TextView.setTypefaceWeight(weight: TextFontWeight) {
    typeface = SpanDecorator.withFontWeight(typeface, weight.weight, typeface?.isItalic == true)
}
