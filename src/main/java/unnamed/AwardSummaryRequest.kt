/*
 * Requests a source's award summary, passes the response error to handleApiError first, and
 * returns the data, which may be null.
 */
package unnamed

import pdb.app.repo.award.AwardSummaryUserList

internal class AwardSummaryRequest(private val api: AwardApi, private val source: String, private val sourceID: String) {

    suspend fun load(): AwardSummaryUserList? {
        val response = api.getAwardSummaryUserList(source, sourceID)
        response.error.handleApiError()
        return response.data
    }
}
