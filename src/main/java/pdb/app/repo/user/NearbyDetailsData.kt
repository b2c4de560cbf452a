/*
 * Carries one page of nearby users with its paging cursor, chat source, prompt and blur settings.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

/**
 * When a caller omits them, reset defaults to false, blurred to true, and prompt and
 * blurredJumpLink to null.
 */
@Keep
data class NearbyDetailsData(
    val users: List<User>,
    val chatSource: String?,
    val cursor: Cursor,
    val reset: Boolean? = false,
    val prompt: String? = null,
    val blurred: Boolean? = true,
    val blurredJumpLink: String? = null,
)
