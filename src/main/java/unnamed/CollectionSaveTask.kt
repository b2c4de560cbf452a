/*
 * Saves an item to, or removes it from, a user's collection through CollectionApi, then reports
 * the outcome. execute picks one of six endpoints from isSaved, collectionId and source. It throws
 * when ErrorHandling flags the response error, and otherwise stores the two collected flags from
 * the response. onSuccess posts those flags in a ResourceSaveStateEvent and shows a toast, so its
 * flags are only real after execute has completed. onError only logs.
 */
package unnamed

import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.network.Result
import pdb.app.repo.collections.CollectedStatusData
import pdb.app.repo.collections.CollectionItemBody
import pdb.app.repo.collections.ProfileID
import pdb.app.repo.collections.SubCatID
import pdb.app.wording.R

/**
 * id defaults to userId-source-sourceID. For example, userId u1, source S and sourceID 9 give
 * u1-S-9, so saving and removing the same item share one id.
 */
data class CollectionSaveTask(
    val userId: String,
    val source: String,
    val sourceID: String,
    val collectionId: String?,
    val itemId: String?,
    val collectionName: String,
    val isSaved: Boolean,
    override val id: String = "${userId}-${source}-${sourceID}",
    override val retryIfError: Boolean = false,
    override val oneshot: Boolean = true,
) : JoinBoardCallback {
    /**
     * Both flags stay false until execute reaches the end, where they are copied from the
     * response's collectedStatus.
     */
    private var collectedByDefault: Boolean = false
    private var collectedByCreated: Boolean = false
    override suspend fun execute(retry: Boolean) {
        val api = ApiClientProvider.instance.client().create(CollectionApi::class.java)
        val request = if (isSaved) {
            // A null or empty collectionId, or one equal to the profile or subcategory type text,
            // means the default collection chosen by source; any other value names a specific
            // collection.
            if (collectionId.isNullOrEmpty() || collectionId == ContentType.PROFILE.text || collectionId == ContentType.SUBCATEGORY.text) {
                when (source) {
                    ContentType.PROFILE.text -> {
                        api.addDefaultProfile(userId, ProfileID(sourceID))
                    }
                    ContentType.SUBCATEGORY.text -> api.addDefaultSubcategory(userId, SubCatID(sourceID))
                    else -> {
                        // Only profile and subcategory sources have default-collection endpoints;
                        // any other source throws before a call is made.
                        throw RuntimeException("unsupported Saved source $source[$sourceID]")
                    }
                }
            } else {
                api.addCollectionItem(collectionId, CollectionItemBody(sourceID, source))
            }
        } else {
            if (collectionId.isNullOrEmpty() || collectionId == ContentType.PROFILE.text || collectionId == ContentType.SUBCATEGORY.text) {
                when (source) {
                    ContentType.PROFILE.text -> {
                        api.removeDefaultProfile(userId, sourceID)
                    }
                    ContentType.SUBCATEGORY.text -> api.removeDefaultSubcategory(userId, sourceID)
                    else -> {
                        throw RuntimeException("unsupported unSaved source $source[$sourceID]")
                    }
                }
            } else {
                // Removing from a specific collection needs itemId; a null itemId throws
                // IllegalArgumentException here.
                api.removeCollectionItem(collectionId, requireNotNull(itemId))
            }
        }
        var result = request
        // When handleApiError returns true, the error is thrown, so the flags below keep their
        // previous values.
        if (ErrorHandling.handleApiError(result.error)) {
            ErrorHandling.throwAsException(result.error)
        }
        // data is asserted non-null, so a response without data throws NullPointerException.
        collectedByCreated = result.data!!.collectedStatus.collectedByCreated
        collectedByDefault = result.data!!.collectedStatus.collectedByDefault
    }
    override fun onError(t: Throwable) {
        ErrorHandling.logError(t)
    }
    override fun onSuccess() {
        EventBus.post(
            ResourceSaveStateEvent(source, sourceID, collectionId, isSaved, collectedByDefault, collectedByCreated)
        )
        // Chooses the saved or removed string by isSaved, with collectionName filled in.
        if (isSaved) {
            AppToast.show(AppContext.get().getString(R.string.saved_to_x, collectionName))
        } else {
            AppToast.show(AppContext.get().getString(R.string.removed_from_x, collectionName))
        }
    }
}
