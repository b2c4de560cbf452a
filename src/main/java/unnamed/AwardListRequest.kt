/*
 * Fetches a source's award list from the group-chat endpoint when source matches the group-chat
 * text, and from the general list endpoint otherwise.
 */
package unnamed

import pdb.app.repo.award.Award
import pdb.app.repo.award.Awards

internal class AwardListRequest(private val api: AwardApi, private val source: String, private val sourceID: String) {

    suspend fun load(): List<Award> {
        if (source == ContentType.GROUP_CHAT.text) {
            val response = api.getGroupChatAwards(sourceID)
            response.error.handleApiError()
            return (response.data as Awards?)!!.awards
        }

        val response = api.getAwardList(source, sourceID)
        response.error.handleApiError()
        // A null result becomes an empty list.
        return response.data.result ?: emptyList()
    }
}
