package pdb.app.repo.profile.reaction

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor

/** One page of the users' reactions on a profile; cursor carries the position of the next page. */
@Keep
data class ProfileUserReactionsData(
    val cursor: Cursor,
    val results: List<ProfileUserReaction>?
)
