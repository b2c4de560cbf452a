/*
 * Runs FetchFortuneById inside withRepository, which uses the given id or the current fortune when
 * the id is null. Any error goes to handleError with false, and showFortune runs only if the data
 * and its fortune are non-null.
 */
package pdb.app.user.subconscious

import kotlinx.coroutines.CoroutineScope
import unnamed.SubconsciousRepository
import unnamed.handleError
import unnamed.withRepository

internal class LoadFortune(private val fortuneId: String?, private val model: SubconsciousViewModel) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withRepository(
            SubconsciousRepository::class.java,
            FetchFortuneById(fortuneId)::invoke
        ).also { it.error.handleError(false) }.data?.fortune?.let(model::showFortune)
    }
}
