/*
 * Requests the IRL feeds without a cursor and returns the first result, or null if none.
 */
package pdb.app.user.irl

import pdb.app.repo.irl.IRLFeed

class FirstFeedFetch(private val viewModel: HomeFeedsViewModel) {

    suspend fun fetch(): IRLFeed? {
        val response = viewModel.api.getIRLFeeds(null, true, true)
        val data = response.data
        return data.result?.firstOrNull()
    }

}
