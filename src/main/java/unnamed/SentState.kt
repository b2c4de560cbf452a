package unnamed

import androidx.paging.Pager
import pdb.app.repo.award.SentAward

/** The awards the signed-in user gave, paged. */
data class SentState(
    val pager: Pager<String, SentAward>,
)
