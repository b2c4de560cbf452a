/*
 * Carries one board's details decoded by Gson from JSON, each property read from the key in its
 * SerializedName annotation, with moderators, rules and top posts nested as lists.
 */
package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.repo.post.Post
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from renaming or removing this class; only topUserPosts is declared
 * nullable, so only it may come back null.
 */
@Keep
data class BoardDetailData(
    @SerializedName("canCheckLog")
    val canCheckLog: Boolean,
    @SerializedName("description")
    val description: String,
    @SerializedName("followCount")
    val followCount: Int,
    @SerializedName("id")
    val id: String,
    @SerializedName("isMod")
    val isMod: Boolean,
    @SerializedName("mods")
    val mods: List<User>,
    @SerializedName("name")
    val name: String,
    @SerializedName("postCount")
    val postCount: Int,
    @SerializedName("rules")
    val rules: List<Rule>,
    @SerializedName("sourceID")
    val sourceID: Int,
    @SerializedName("sourceType")
    val sourceType: String,
    @SerializedName("topUserPosts")
    val topUserPosts: List<Post>?,
)
