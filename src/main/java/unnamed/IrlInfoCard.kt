package unnamed

/** The card an IRL message carries: a title over some text. */
data class IrlInfoCard(val title: String, val content: String)
