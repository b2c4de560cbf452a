/*
 * Post record read by Gson: author and board objects, content, title, id and type strings, and
 * isHidden and isPinned flags, each from the key of the same name.
 */
package pdb.app.repo.post

import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import pdb.app.repo.board.Board
import com.google.gson.annotations.SerializedName

@Keep
data class OP(
    @SerializedName("author")
    val author: Author,
    @SerializedName("board")
    val board: Board,
    @SerializedName("content")
    val content: String,
    @SerializedName("id")
    val id: String,
    @SerializedName("isHidden")
    val isHidden: Boolean,
    @SerializedName("isPinned")
    val isPinned: Boolean,
    @SerializedName("title")
    val title: String,
    @SerializedName("type")
    val type: String
)
