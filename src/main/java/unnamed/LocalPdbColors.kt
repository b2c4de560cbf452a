package unnamed

/** The IRL screens' name for the composition's palette, [LocalAppColors]. */
val LocalPdbColors = LocalAppColors
