package unnamed

import pdb.app.repo.award.Award

/** Posted on the event bus once an award was given to a post, reply, user or chat. */
data class AwardSentEvent(
    val award: Award,
    val sourceType: ContentType,
    val sourceId: String,
) {
    fun contentType(): ContentType = sourceType
}
