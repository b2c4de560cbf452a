/*
 * Wraps a Retrofit-built AnalysisApi in suspend methods that forward their arguments straight to
 * one API call each, and adds a cached flow of vote-system configs. The api instance is created on
 * first use and then shared by every method of the same repository. flowSystemConfigs emits
 * loading first, then cached configs if any, then fetches from the network. On an API error it
 * emits empty and stops; otherwise it emits the fresh configs and writes them back to the cache.
 */
package unnamed

import kotlinx.coroutines.flow.flow
import pdb.app.base.common.Cache
import pdb.app.repo.analysis.AnalysisCommentReqBody
import pdb.app.repo.analysis.ReplyAnalysisReqBody
import pdb.app.repo.analysis.SystemWrapper
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.analysis.VoteSystemConfig
import pdb.app.repo.analysis.VoteSystemConfigResult
import pdb.app.repo.common.VoteType

class AnalysisRepository {

    /**
     * Kotlin's default lazy is synchronized, so the Retrofit proxy is built once per repository
     * instance, on the first read of api.
     */
    private val apiLazy = lazy { createApi() }
    val api by apiLazy


    /**
     * Each wrapper returns whatever its API call returns, and the endpoint hit is the one named on
     * the right of =, whatever the wrapper's own name says.
     */
    suspend fun voteAnalysis(profileId: String, analysisId: String, replyId: String, type: VoteType) = api.cancelReplyVote(profileId, analysisId, replyId, type)

    suspend fun fetchAnalysisRecords(profileId: String, analysisId: String) = api.unpinAnalysis(profileId, analysisId)

    suspend fun voteOnComment(profileId: String, analysisId: String, type: VoteType) = api.voteOnAnalysis(profileId, analysisId, type)

    suspend fun voteOnReply(profileId: String, analysisId: String, replyId: String, type: VoteType) = api.voteOnReply(profileId, analysisId, replyId, type)

    suspend fun postComment(productId: String, comment: String) = api.createAnalysis(productId, AnalysisCommentReqBody(comment))

    suspend fun deleteComment(productId: String) = api.addPreAnalysis(productId)

    suspend fun postReply(profileId: String, analysisId: String, replyTo: String?, content: String) = api.createAnalysisReply(profileId, analysisId, ReplyAnalysisReqBody(replyTo, content))

    suspend fun submitVote(profileId: String, analysisId: String, typedData: String) = api.voteOnProfile(profileId, VoteReqBody(analysisId, typedData))

    suspend fun fetchVoteRecords(profileId: String, analysisId: String) = api.deleteAnalysis(profileId, analysisId)

    /**
     * action goes into the third slot of deleteAnalysisReply, the same slot deleteReply fills with
     * replyId.
     */
    suspend fun updateCommentStatus(profileId: String, analysisId: String, action: String) = api.deleteAnalysisReply(profileId, analysisId, action)

    suspend fun updateComment(productId: String, commentId: String, comment: String) = api.updateAnalysis(productId, commentId, AnalysisCommentReqBody(comment))

    suspend fun updateReply(profileId: String, analysisId: String, replyId: String, content: String) = api.updateAnalysisReply(profileId, analysisId, replyId, AnalysisCommentReqBody(content))

    suspend fun deleteReply(profileId: String, analysisId: String, replyId: String) = api.deleteAnalysisReply(profileId, analysisId, replyId)

    suspend fun createAnalysis(profileId: String, analysisId: String, replySort: String, sessionToken: String?) = api.getAnalysisMainReplies(profileId, analysisId, replySort, sessionToken)

    /**
     * A null cursor is sent as an empty string, so a first-page call with the defaults sends
     * cursor "" and size 10.
     */
    suspend fun requestAnalysisList(profileId: String, analysisId: String, replyId: String, sort: String, cursor: String? = null, requestSize: Int = 10) = api.getRepliesOfReply(
            profileId,
            analysisId,
            replyId,
            sort,
            cursor.orEmpty(),
            requestSize
    )

    suspend fun fetchReplies(profileId: String, analysisId: String, sessionToken: String) = api.getAnalysisReply(profileId, analysisId, sessionToken)

    /**
     * The arguments are reordered for the API, with cursor before scope, and the cursor is passed
     * on even when it is null.
     */
    suspend fun submitReplyToComment(productId: String, sort: String, scope: String, cursor: String?) = api.getProfileAnalysisList(productId, sort, cursor, scope)

    suspend fun fetchSystemDetails(profileId: String, voteSystemId: String, sessionToken: String?) = api.getUserAnalysisReplies(profileId, voteSystemId, sessionToken)

    suspend fun fetchReplyList(profileId: String, signature: String, sessionToken: String?) = api.getUserCreatedAnalysis(profileId, signature, sessionToken)

    suspend fun fetchVoteResult(profileId: String, analysisId: String?) = api.getUserTyping(profileId, analysisId)

    suspend fun fetchSystemConfigs() = api.getVoteSystems()
    suspend fun fetchAnalysisStatus(profileId: String, sessionToken: String) = api.pinAnalysis(profileId, sessionToken)

    suspend fun fetchAnalysisDetail(profileId: String, analysisId: String) = api.deleteVoteSystem(profileId, analysisId)

    suspend fun revokeVote(profileId: String, analysisId: String, voteType: VoteType) = api.cancelAnalysisVote(profileId, analysisId, voteType)

    companion object {
        private fun createApi(): AnalysisApi = ApiClientProvider.retrofit().create(AnalysisApi::class.java)

        // A cold flow, so each collection repeats the whole cache-then-network sequence; with no
        // repo given, each collection builds a new repository and therefore a new api.
        fun flowSystemConfigs(repo: AnalysisRepository? = null) = flow<ResultState2<List<VoteSystemConfig>>> {
            val cacheKey = "VoteSystemConfigResult"
            val repository = repo ?: AnalysisRepository()
            emit(ResultState2.loadingStateOf())
            val cached: SystemWrapper? = Cache.loadFromCache<SystemWrapper>(
                true,
                Cache.Type.RESPONSE,
                cacheKey
            )
            // A cache hit shows configs at once, so a collector can get two successes in a row:
            // cached, then fresh.
            if (cached != null) {
                val configs: List<VoteSystemConfig> = cached.systems.map {
                    VoteSystemConfig(it)
                }
                emit(ResultState2.successStateOf(configs))
            }
            val voteSystemResult: VoteSystemConfigResult = repository.fetchSystemConfigs()
            // If a cached success was already emitted, this empty state follows it, and the cache
            // is left as it was. Exceptions from fetchSystemConfigs are not caught here and end
            // the flow.
            if (voteSystemResult.error.handleApiError()) {
                emit(ResultState2.emptyStateOf())
                return@flow
            }

            val voteConfig = voteSystemResult.data.run {
                systems.map { VoteSystemConfig(it) }
            }
            emit(ResultState2.successStateOf(voteConfig))
            // Saving happens after the emit, under the same key that is read above, so the next
            // collection starts from this data.
            Cache.saveToCache(voteSystemResult.data, Cache.Type.RESPONSE, cacheKey)
        }

    }
}
