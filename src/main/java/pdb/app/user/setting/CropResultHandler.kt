/*
 * Applies each crop result from the flow to the fragment's profile state. A finished upload only
 * calls finish. An unfinished result puts its cropped uri into the cover or background cover,
 * chosen by its type.
 */
package pdb.app.user.setting

import kotlinx.coroutines.flow.FlowCollector

class CropResultHandler(private val fragment: UserProfileSettingFragment) :
    FlowCollector<CropResult> {

    private suspend fun onCropResult(result: CropResult) {
        // uploadDone is checked first, so a finished result never changes the uri fields. Types
        // other than 1 and 2 leave the state as it is, and a null current state stays null after
        // copy.
        when {
            result.uploadDone -> {
                result.finish()
            }

            else -> when (result.type) {
                // cover image (the avatar: ImageChange and the view model mark it 2)
                2 -> {
                    fragment.profileStateData().value =
                        fragment.profileStateData().value?.copy(coverUrl = result.uri)
                }

                // background cover image
                1 -> {
                    fragment.profileStateData().value =
                        fragment.profileStateData().value?.copy(backgroundCoverUrl = result.uri)
                }
            }
        }
    }

    override suspend fun emit(value: CropResult) {
        onCropResult(value)
    }
}
