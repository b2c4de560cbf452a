package unnamed

/** The wait for an answer: the question that was asked. */
data class LoadingState(val question: String? = null)
