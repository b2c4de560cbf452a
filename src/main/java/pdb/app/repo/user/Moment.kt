/*
 * Holds one record whose detail map is turned into a typed object on demand. Callers run
 * parseTarget, which picks a class by momentType, and then read the result with requireTarget. A
 * null detail marks the moment removed and skips parsing, and an unrecognized type sets
 * isUnknownType.
 */
package pdb.app.repo.user

import androidx.annotation.Keep
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.post.Post
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.Subcategory
import unnamed.ContentType
import unnamed.GsonProvider
import com.google.gson.annotations.SerializedName

@Keep
data class Moment(
    @SerializedName("createTimestamp")
    val createTimestamp: Long,

    @SerializedName("detail")
    val detail: Map<String, Any>?,

    @SerializedName("id")
    val id: String,

    @SerializedName("momentID")
    val momentID: String,

    @SerializedName("momentType")
    val momentType: String,

    @SerializedName("updateTimestamp")
    val updateTimestamp: Long,

    @SerializedName("userID")
    val userID: String
) {
    private var target: Any? = null
    var isUnknownType: Boolean = false
        private set
    /**
     * Set once from the constructor's detail and never changes afterwards.
     */
    val isRemoved: Boolean = detail == null

    fun parseTarget() {
        if (isRemoved) return
        when (momentType) {
            ContentType.PROFILE.text -> {
                // The map is written to a JSON string and parsed again so Gson can bind it to the
                // chosen class.
                target = GsonProvider.gson().fromJson(
                    GsonProvider.gson().toJson(detail),
                    Profile::class.java
                )
            }
            ContentType.SUBCATEGORY.text -> {
                target = GsonProvider.gson().fromJson(
                    GsonProvider.gson().toJson(detail),
                    Subcategory::class.java
                )
            }
            ContentType.POST.text -> {
                // A parsed Post also gets the board-detail flag and parseFunctions, and a null
                // parse result skips both.
                target =
                    GsonProvider.gson().fromJson(GsonProvider.gson().toJson(detail), Post::class.java)?.apply {
                        _isBoardDetailScene = true
                        parseFunctions(functionList(), mentionedAI())
                    }
            }

            ContentType.ANALYSIS.text -> {
                target = GsonProvider.gson().fromJson(
                    GsonProvider.gson().toJson(detail),
                    AnalysisDetailData::class.java
                )
            }
            else -> {
                isUnknownType = true
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> requireTarget(): T {
        // The cast is unchecked, and target is still null before parseTarget runs or when the
        // moment is removed or of an unknown type.
        return target as T
    }
}
