package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import pdb.app.repo.award.AwardSummaryUserList

/** The award summary of a source as a flow: one value once loaded, none when the server sent no data. */
fun AwardApi.awardSummaryFlow(source: String, sourceID: String): Flow<AwardSummaryUserList> = flow {
    AwardSummaryRequest(this@awardSummaryFlow, source, sourceID).load()?.let { emit(it) }
}
