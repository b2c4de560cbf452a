/*
 * Models one collection as Gson reads it from the server, plus mutable local fields that record
 * edits made in the app after loading. Each accessor returns the local value when one is set and
 * otherwise the server value; for counts it returns the server value plus a local delta. Mutators
 * such as setIsLke, setSaved, updateNameDesc and increaseItemCount only touch the local fields, so
 * the server fields keep the last loaded state. Equality and hashing cover both layers.
 */
package pdb.app.repo.collections

import androidx.annotation.Keep
import pdb.app.repo.analysis.Author
import unnamed.SavedItem
import com.google.gson.annotations.SerializedName

@Keep
data class Collection(
    @SerializedName("author") val author: Author?,
    @SerializedName("createTimestamp") val createTimestamp: Long,
    @SerializedName("description") val description: String,
    @SerializedName("id") @get:JvmName("idValue") val id: String,
    @SerializedName("isPrivate") val isPrivate: Boolean,
    @SerializedName("beenLikedByMe") val beenLikedByMe: Boolean,
    @SerializedName("itemCount") private val itemCount: Int,
    @SerializedName("likedCount") val likedCount: Int,
    @SerializedName("title") val title: String,
    @SerializedName("updateTimestamp") val updateTimestamp: Long,
    @SerializedName("collectedItem") val collectedItem: String? = null,
    @SerializedName("collectedItemID") val collectedItemID: String? = null,
    // Local changes layered over the server values
    var localIsLike: Boolean? = null,
    private var localName: String? = null,
    private var localDesc: String? = null,
    private var localIncreaseItemCount: Int = 0,
    private var localLikedCount: Int = 0,
) : CollectionItem2, SavedItem {
    /**
     * The id property's getter is renamed to idValue on the JVM so it does not clash with this
     * getId override; both id() and getId() return the server id.
     */
    override fun id(): String = id
    override fun getId(): String = id
    /**
     * A name set by updateNameDesc wins over the server title, and desc works the same way with
     * description.
     */
    override fun name(): String = localName ?: title
    override fun desc(): String = localDesc ?: description
    /**
     * All three author accessors return null when the server sent no author.
     */
    override fun authorCover(): String? = author?.coverUrl()
    override fun authorID(): String? = author?.id
    override fun authorName(): String? = author?.name()

    override fun isLiked(): Boolean? = localIsLike ?: beenLikedByMe
    /**
     * Server count plus the running sum of increaseItemCount calls; a server count of 3, then +2
     * and -1, gives 4.
     */
    override fun itemCount(): Int = itemCount + localIncreaseItemCount

    /**
     * The local bump is -1, 0 or 1 relative to the server flag and only from setIsLke, so
     * unliking an already liked collection decreases the count.
     */
    override fun likedCount(): Int? = likedCount + localLikedCount
    override fun updateTimeMillis(): Long = updateTimestamp
    override fun sortCapacityLimit(): Int? = CollectionItem2.CollectionItemDefaults.getSortCapacityLimit(this)


    override fun getName(): String =
        name()

    override fun getDescriptor(): String =
        desc()

    /**
     * Prefers collectedItemID, falls back to collectedItem, and is null only when both are null.
     */
    override fun getItemId(): String? =
        collectedItemID ?: collectedItem

    /**
     * setSaved and setIsLke both write localIsLike, so once either is called it decides both
     * isSaved and isLiked; before that, saved means collectedItem is non-empty.
     */
    override fun isSaved(): Boolean = localIsLike ?: !(collectedItem.isNullOrEmpty())

    override fun setSaved(value: Boolean) {
        localIsLike = value
    }

    /**
     * The delta is recomputed from the server flag rather than added, so repeated calls do not
     * stack: with likedCount 4 and not liked on the server, calling setIsLke(true) twice still
     * gives 5.
     */
    override fun setIsLke(localLikedCount: Boolean) {
        this.localIsLike = localLikedCount
        this.localLikedCount = (if (localLikedCount) 1 else 0) - (if (beenLikedByMe) 1 else 0)
    }

    override fun updateNameDesc(name: String, description: String) {
        localName = name
        localDesc = description
    }

    /**
     * Deltas accumulate and may be negative, while the server itemCount stays as loaded.
     */
    override fun increaseItemCount(i: Int) {
        localIncreaseItemCount += i
    }

    /**
     * Compares server fields, local overrides and derived values such as name, descriptor, itemId
     * and isSaved, so two copies of the same server record differ once either has local edits.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Collection

        if (id != other.id) return false
        if (itemCount != other.itemCount) return false
        if (localIncreaseItemCount != other.localIncreaseItemCount) return false
        if (likedCount != other.likedCount) return false
        if (itemId != other.itemId) return false
        if (name != other.name) return false
        if (title != other.title) return false
        if (localName != other.localName) return false
        if (localDesc != other.localDesc) return false
        if (isSaved() != other.isSaved()) return false
        if (author != other.author) return false
        if (createTimestamp != other.createTimestamp) return false
        if (description != other.description) return false
        if (isPrivate != other.isPrivate) return false
        if (beenLikedByMe != other.beenLikedByMe) return false
        if (updateTimestamp != other.updateTimestamp) return false
        if (collectedItem != other.collectedItem) return false
        if (collectedItemID != other.collectedItemID) return false
        if (localIsLike != other.localIsLike) return false
        if (descriptor != other.descriptor) return false

        return true
    }

    /**
     * Hashes the same fields that equals compares, so equal objects hash alike; any local edit
     * changes the hash of an instance already stored in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = author?.hashCode() ?: 0
        result = 31 * result + createTimestamp.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + id.hashCode()
        result = 31 * result + isPrivate.hashCode()
        result = 31 * result + beenLikedByMe.hashCode()
        result = 31 * result + itemCount
        result = 31 * result + likedCount
        result = 31 * result + title.hashCode()
        result = 31 * result + updateTimestamp.hashCode()
        result = 31 * result + (collectedItem?.hashCode() ?: 0)
        result = 31 * result + (collectedItemID?.hashCode() ?: 0)
        result = 31 * result + (localIsLike?.hashCode() ?: 0)
        result = 31 * result + (localName?.hashCode() ?: 0)
        result = 31 * result + (localDesc?.hashCode() ?: 0)
        result = 31 * result + (itemId?.hashCode() ?: 0)
        result = 31 * result + name.hashCode()
        result = 31 * result + descriptor.hashCode()
        result = 31 * result + isSaved().hashCode()
        result = 31 * result + localIncreaseItemCount
        return result
    }

}
