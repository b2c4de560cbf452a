/*
 * Carries the ids needed to delete an analysis; sourceId defaults to analysisId, position to -1.
 */
package unnamed

data class DeleteAnalysisBusEvent(
    val profileId: String,
    val analysisId: String,
    val rootId: String? = null,
    override val replyId: String? = null,
    override val position: Int = -1,
    override val sourceId: String = analysisId
) : BoardEvent(), FeedItem, AnalysisSource
