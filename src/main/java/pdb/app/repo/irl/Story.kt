/*
 * Holds one story's original and preview images, its label and optional local load and
 * verification flags. Placeholders come from the companion factory and are recognized by the type
 * it sets.
 */
package pdb.app.repo.irl

import android.net.Uri

import androidx.annotation.Keep

import unnamed.LoadState
import unnamed.generateId

@Keep
data class Story(
    val id: String,
    val type: String,
    val origin: MultiSizeImage,
    val preview: MultiSizeImage,
    val labelMetadata: String?,
    // local meta data
    val localState: LoadState? = null,
    val localUri: Uri? = null,
    val clearFaceExpected: Boolean? = false,
    val manualVerified: Boolean? = null,
    val autoVerified: Boolean? = null,
) {

    val isEmpty: Boolean
        get() = type == "empty"

    /**
     * Temporary means locally tracked, not yet successful and still unlabeled; a null local state
     * never counts.
     */
    val isTemp: Boolean
        get() = localState != null && localState != LoadState.SUCCESS && labelMetadata.isNullOrEmpty()

    companion object {
        const val FAKE_ID = "fake_irl_id"

        fun createEmpty(): Story =
            Story(
                id = generateId(),
                type = "empty",
                origin = MultiSizeImage.empty(),
                preview = MultiSizeImage.empty(),
                labelMetadata = null,
            )
    }
}
