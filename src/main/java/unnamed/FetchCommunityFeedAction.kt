/*
 * Requests the community feed award source pin through a Retrofit API, hands any error to
 * handleApiError with false, and returns the result unchanged.
 */
package unnamed

import pdb.app.network.Result
import pdb.app.repo.award.AwardSourcePin

suspend fun fetchCommunityFeedAction(): Result<AwardSourcePin> {
    val api     = ApiClientProvider.getRetrofit().create(AwardApi::class.java)
    val result  = api.getSourceAwardPin("community_feed", "")
    result.error.handleApiError(false)
    return result
}
