/*
 * Thin wrapper that fetches one fortune by id and returns the API's result unchanged.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.FortuneData
import unnamed.SubconsciousApi

suspend fun SubconsciousApi.fetchFortuneCall(
    fortuneId: String,
): Result<FortuneData> {
    return fetchFortune(fortuneId)
}
