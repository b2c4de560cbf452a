package unnamed

/** [TranslationSwitcherStyle] under the name some callers use. */
typealias TranslationStyle = TranslationSwitcherStyle
