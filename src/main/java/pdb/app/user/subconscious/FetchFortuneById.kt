/*
 * Loads one fortune as a Result, either by a given id or, when no id was supplied, the current
 * one.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.FortuneData
import unnamed.SubconsciousRepository

internal class FetchFortuneById(private val fortuneId: String?) {
    /**
     * A null fortuneId skips the let block, so the elvis falls back to fetchCurrentFortune.
     */
    suspend operator fun invoke(repository: SubconsciousRepository): Result<FortuneData> = fortuneId
        ?.let { id -> repository.fetchFortuneById(id = id) }
        ?: repository.fetchCurrentFortune()
}
