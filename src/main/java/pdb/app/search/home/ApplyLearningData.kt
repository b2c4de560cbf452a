/*
 * Puts new learning data into the stable UI state; other fields stay as they were.
 */
package pdb.app.search.home

import pdb.app.repo.typology.LearningData
import unnamed.withValue

fun HomeTrendingSearchViewModel.applyLearningData(data: LearningData) {
    applyStableUpdate {
        copy(
            learningData = learningData.withValue(data)
        )
    }
}
