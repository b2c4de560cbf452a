/*
 * Puts new quizzes data into the stable UI state, keeping every other field.
 */
package pdb.app.search.home

import pdb.app.repo.typology.QuizzesData
import unnamed.withValue

fun HomeTrendingSearchViewModel.applyQuizzesData(data: QuizzesData) {
    applyStableUpdate {
        copy(
            quizzesData = quizzesData.withValue(data)
        )
    }
}
