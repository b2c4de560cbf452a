/*
 * Immutable screen state: a pager of received award items with load status, target user name and
 * description.
 */
package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.paging.Pager

data class AwardReceivedState(
    val receivedAwardPager: Pager<String, AwardReceivedItem>,
    val loadState: LoadState = LoadState.NONE,
    val targetUserName: String? = null,
    val description: AnnotatedString? = null,
)
