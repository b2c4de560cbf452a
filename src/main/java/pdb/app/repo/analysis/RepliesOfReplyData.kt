package pdb.app.repo.analysis

import androidx.annotation.Keep
import pdb.app.network.bean.Cursor
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * The op field is nullable, so replies can arrive without an original post.
 */
@Keep
data class RepliesOfReplyData(
    @JsonKey("cursor") val cursor: Cursor,
    @JsonKey("results") val results: List<ReplyResult>,
    @JsonKey("total") val total: Int,

    @JsonKey("op") val op: OP?,
)
