/*
 * Holds one Gson-mapped collection entry and turns its untyped detail map into a typed model on
 * demand. Callers run parseTarget first, which picks a class by itemType and stores the result.
 * requireTarget then hands that stored value back as the caller's requested type.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import unnamed.GsonProvider
import unnamed.ContentType
import pdb.app.repo.analysis.AnalysisDetailData
import pdb.app.repo.post.Post
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.Subcategory

@Keep
data class CollectionItem(
    @SerializedName("collectionID")
    val collectionID: String,
    @SerializedName("comment")
    val comment: String,
    @SerializedName("createTimestamp")
    val createTimestamp: Long,
    @SerializedName("detail")
    val detail: Map<String, Any>?,
    @SerializedName("id")
    val id: String,
    @SerializedName("isPinned")
    val isPinned: Boolean,
    @SerializedName("itemID")
    val itemID: String,
    @SerializedName("itemType")
    val itemType: String,
) {
    /**
     * Stays null until parseTarget runs, and also stays null for removed items or unknown types.
     */
    private var target: Any? = null
    var isUnknownType = false
        private set

    val isRemoved = detail == null

    // Converts the raw detail map into the model matching itemType
    fun parseTarget(){
        // With a null detail, the method leaves target null and isUnknownType false.
        if (isRemoved) return
        when (itemType) {
            ContentType.PROFILE.text -> {
                // Writing the map back to JSON and reading it as Profile lets Gson build the typed
                // model.
                target = GsonProvider.gson.fromJson(
                    GsonProvider.gson.toJson(detail),
                    Profile::class.java
                )
            }

            ContentType.SUBCATEGORY.text -> {
                target = GsonProvider.gson.fromJson(
                    GsonProvider.gson.toJson(detail),
                    Subcategory::class.java
                )
            }

            ContentType.POST.text -> {
                target = GsonProvider.gson.fromJson(
                    GsonProvider.gson.toJson(detail),
                    Post::class.java
                )?.apply { this._isBoardDetailScene = true }
            }

            ContentType.ANALYSIS.text -> {
                target = GsonProvider.gson.fromJson(
                    GsonProvider.gson.toJson(detail),
                    AnalysisDetailData::class.java
                )
            }

            else -> {
                // An unrecognised itemType leaves target null, so requireTarget returns null for
                // that item.
                isUnknownType = true
            }
        }
    }

    /**
     * Returns null while target is null. Because T is erased, the cast is not checked here, so a
     * mismatched T fails where the caller uses the value.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> requireTarget(): T? = target?.runCatching { target as T }?.getOrNull()
}
