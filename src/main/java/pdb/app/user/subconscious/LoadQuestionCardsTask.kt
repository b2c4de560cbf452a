/*
 * Loads one page of question cards through the given API, using the view model's paging cursor.
 */
package pdb.app.user.subconscious

import pdb.app.network.ResultCursor
import pdb.app.repo.subconscious.QuestionCard
import unnamed.SubconsciousApi

class LoadQuestionCardsTask(
    private val viewModel: SubconsciousViewModel,
) {

    suspend operator fun invoke(
        question: SubconsciousApi,
    ): ResultCursor<List<QuestionCard>> {
        // The cursor is read at call time, so the page depends on the cursor's current state.
        return question.loadQuestionCards(viewModel.cursor)
    }
}
