package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName as JsonName

/**
 * A board suggested alongside another; image may be absent, and the counts are plain Ints from the
 * server.
 */
@Keep
data class RelatedBoard(
    @field:JsonName("id") val id: String,
    @field:JsonName("image") val image: Image?,
    @field:JsonName("isModerated") val isModerated: Boolean,
    @field:JsonName("memberCount") val memberCount: Int,
    @field:JsonName("name") val name: String,
    @field:JsonName("postCount") val postCount: Int,
    @field:JsonName("wiki") val wiki: String,
)
