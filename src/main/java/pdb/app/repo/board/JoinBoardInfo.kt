/*
 * Describes a board for the join flow: its rules, member count and the approval, join-message and
 * dialog flags, read from the server's JSON keys.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName

/**
 * Only image is nullable. Gson skips Kotlin constructors, so an absent key can still leave a
 * non-null-typed field null at runtime.
 */
@Keep
data class JoinBoardInfo(
    @field:SerializedName("boardID") val boardID: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("globalRules") val globalRules: List<String>,
    @field:SerializedName("image") val image: Image?,
    @field:SerializedName("joinToPost") val joinToPost: Boolean,
    @field:SerializedName("members") val members: Int,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("needApprove") val needApprove: Boolean,
    @field:SerializedName("needJoinMessage") val needJoinMessage: Boolean,
    @field:SerializedName("rules") val rules: List<Rule>,
    @field:SerializedName("showDialog") val showDialog: Boolean,
)
