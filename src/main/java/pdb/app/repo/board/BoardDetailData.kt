package pdb.app.repo.board

import androidx.annotation.Keep
import pdb.app.repo.post.Post
import pdb.app.repo.user.User
import com.google.gson.annotations.SerializedName as JsonKey

@Keep
data class BoardDetailData(
    @JsonKey("canCheckLog")
    val canCheckLog: Boolean,
    @JsonKey("description")
    val description: String,
    @JsonKey("followCount")
    val followCount: Int,
    @JsonKey("id")
    val id: String,
    @JsonKey("isMod")
    val isMod: Boolean,
    @JsonKey("mods")
    val mods: List<User>,
    @JsonKey("name")
    val name: String,
    @JsonKey("postCount")
    val postCount: Int,
    @JsonKey("rules")
    val rules: List<Rule>,
    @JsonKey("sourceID")
    val sourceID: Int,
    @JsonKey("sourceType")
    val sourceType: String,
    @JsonKey("topUserPosts")
    val topUserPosts: List<Post>?,
)
