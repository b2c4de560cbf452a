/*
 * Wraps the repository's fetchConfigs call as an invokable step, returning its Result as is, with
 * no error handling.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.SubconsciousConfigs
import unnamed.SubconsciousRepository

internal class FetchSubconsciousConfigs {
    suspend operator fun invoke(repository: SubconsciousRepository): Result<SubconsciousConfigs> = repository
        .fetchConfigs()
}
