package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import pdb.app.repo.board.Board
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Every field is non-null, so author, board and strings must be present in the payload.
 */
@Keep
data class OP(
    @JsonKey("author")
    val author: Author,
    @JsonKey("board")
    val board: Board,
    @JsonKey("content")
    val content: String,
    @JsonKey("id")
    val id: String,
    @JsonKey("isHidden")
    val isHidden: Boolean,
    @JsonKey("isPinned")
    val isPinned: Boolean,
    @JsonKey("title")
    val title: String,
    @JsonKey("type")
    val type: String
)
