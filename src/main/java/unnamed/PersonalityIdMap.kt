package unnamed

/** The sixteen four-letter types. */
private val fourLetterTypes = listOf(
    "INTJ", "INTP", "ENTJ", "ENTP", "INFJ", "INFP", "ENFJ", "ENFP",
    "ISTJ", "ISFJ", "ESTJ", "ESFJ", "ISTP", "ISFP", "ESTP", "ESFP",
)

/**
 * The page of each four-letter type on the personality site, for a typing the server sent without
 * its own id: the site names the pages by the lower-case type.
 */
fun personalityIdMap(): Map<String, String> = fourLetterTypes.associateWith { it.lowercase() }
