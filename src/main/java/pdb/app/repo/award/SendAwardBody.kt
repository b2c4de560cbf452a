package pdb.app.repo.award

import androidx.annotation.Keep
import unnamed.CreateTimeAware

/**
 * Implements CreateTimeAware, so each request body reports a creation time.
 */
@Keep
data class SendAwardBody(
    val awardID: String,
    val source: String,
    val sourceID: String
) : CreateTimeAware {
    // Uses the interface's default creation time
    override fun createTime(): Long = super.createTime()
}
