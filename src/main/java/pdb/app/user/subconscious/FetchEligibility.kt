/*
 * Fetches eligibility from the repository, hands its error to handleError with false, and returns
 * the data's eligible flag.
 */
package pdb.app.user.subconscious

import unnamed.SubconsciousRepository
import unnamed.handleError

internal class FetchEligibility {
    suspend operator fun invoke(repository: SubconsciousRepository) =
        repository.fetchEligibility()
            .also { it.error.handleError(false) }
            .data
            .eligible
}
