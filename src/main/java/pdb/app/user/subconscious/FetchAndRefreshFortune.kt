/*
 * Refreshes the fortune through the repository, passes that call's error to handleError, then
 * calls model.load().
 */
package pdb.app.user.subconscious

import unnamed.SubconsciousRepository
import unnamed.handleError

internal class FetchAndRefreshFortune(private val model: SubconsciousViewModel) {
    suspend operator fun invoke(repository: SubconsciousRepository) {
        repository.refreshFortune().error.handleError()
        model.load()
    }
}
