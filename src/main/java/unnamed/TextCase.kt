package unnamed

/** Upper-cases the first letter of each space-separated word: "best match" -> "Best Match". */
fun String.toTitleCase(): String =
    split(' ').joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }

/** This text when it has some, else the [fallback]'s. */
inline fun String?.takeSome(fallback: () -> String): String = if (isNullOrBlank()) fallback() else this
