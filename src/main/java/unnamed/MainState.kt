package unnamed

import pdb.app.repo.subconscious.QuestionCard

/** The questions page: the suggested questions and the questions the user can still ask (bought and given). */
data class MainState(
    val loadState: LoadState = LoadState.NONE,
    val questions: List<QuestionCard> = emptyList(),
    val tokens: Int = 0,
    val giftTokens: Int = 0,
    /** The tip over the question input while a given question is unasked (the configs'), shown for a while. */
    val giftTokenUserInputPopup: String? = null,
) {
    val questionsLeft: Int get() = tokens + giftTokens
}
