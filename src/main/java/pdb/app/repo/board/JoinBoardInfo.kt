package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Data shown before joining a board; image may be absent, and the approval and join-message flags
 * are separate booleans.
 */
@Keep
data class JoinBoardInfo(
    @field:JsonName("boardID") val boardID: String,
    @field:JsonName("description") val description: String,
    @field:JsonName("globalRules") val globalRules: List<String>,
    @field:JsonName("image") val image: Image?,
    @field:JsonName("joinToPost") val joinToPost: Boolean,
    @field:JsonName("members") val members: Int,
    @field:JsonName("name") val name: String,
    @field:JsonName("needApprove") val needApprove: Boolean,
    @field:JsonName("needJoinMessage") val needJoinMessage: Boolean,
    @field:JsonName("rules") val rules: List<Rule>,
    @field:JsonName("showDialog") val showDialog: Boolean,
)
