/*
 * Summarises a related board with its member and post counts, moderation flag and wiki text,
 * mapped by Gson from the annotated keys.
 */
package pdb.app.repo.board

import androidx.annotation.Keep

import pdb.app.network.bean.Image

import com.google.gson.annotations.SerializedName

/**
 * Image is the one field typed as nullable, so callers must handle it being absent.
 */
@Keep
data class RelatedBoard(
    @field:SerializedName("id") val id: String,
    @field:SerializedName("image") val image: Image?,
    @field:SerializedName("isModerated") val isModerated: Boolean,
    @field:SerializedName("memberCount") val memberCount: Int,
    @field:SerializedName("name") val name: String,
    @field:SerializedName("postCount") val postCount: Int,
    @field:SerializedName("wiki") val wiki: String,
)
