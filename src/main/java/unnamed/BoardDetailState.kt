/*
 * Holds nullable board detail data, a load state defaulting to NONE, and optional posts.
 */
package unnamed

import pdb.app.repo.board.BoardDetailData
import pdb.app.repo.post.Post

data class BoardDetailState(
    val boardDetailData: BoardDetailData?,
    val state: LoadState = LoadState.NONE,
    val posts: List<Post>? = null
)
