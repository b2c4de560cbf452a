package unnamed

import androidx.compose.ui.text.AnnotatedString
import androidx.paging.Pager
import unnamed.LoadState as LoadState3

/**
 * loadState defaults to NONE; the name and description stay null until provided.
 */
data class AwardReceivedState(
    val receivedAwardPager: Pager<String, AwardReceivedItem>,
    val loadState: LoadState3 = LoadState3.NONE,
    val targetUserName: String? = null,
    val description: AnnotatedString? = null,
)
