/*
 * Fetches the fortune tokens for the user whose id the view model's user context returns, and
 * passes the API's result back unchanged.
 */
package pdb.app.user.subconscious

import pdb.app.network.Result
import pdb.app.repo.subconscious.FortuneTokens
import unnamed.SubconsciousApi

suspend fun SubconsciousApi.fetchTokensCall(viewModel: SubconsciousViewModel): Result<FortuneTokens> {
    return fetchTokens(viewModel.userContext.getUserId())
}
