package unnamed

/** [StyledTypefaceSpan] under the name some callers use. */
typealias TypefaceSpan = StyledTypefaceSpan
