package unnamed

/** Null for null, empty or blank text; the text itself otherwise. */
fun String?.nullIfBlank(): String? = if (isNullOrBlank()) null else this
