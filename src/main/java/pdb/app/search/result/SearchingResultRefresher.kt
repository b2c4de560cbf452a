/*
 * Resets the cursors held by the view model's repository when invoked.
 */
package pdb.app.search.result

import kotlinx.coroutines.CoroutineScope

class SearchingResultRefresher(
    private val model: SearchingResultViewModel
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.repository.resetCursors()
    }
}
