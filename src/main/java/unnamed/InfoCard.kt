package unnamed

/** The about page's first card: the user's MBTI and the languages they speak. */
data class InfoCard(val mbti: String? = null, val languages: List<String> = emptyList())
