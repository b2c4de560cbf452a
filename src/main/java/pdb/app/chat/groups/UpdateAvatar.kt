/*
 * Uploads the crop, then stores it in avatarResult with the upload result as metadata, which
 * createGroupFromState later sends as the avatar.
 */
package pdb.app.chat.groups

import pdb.app.fundation.CropImageFragment.CropResult
import unnamed.withValue

suspend fun ManageGroupInfoViewModel.updateAvatar(cropResult: CropResult) {
    val image = imageUploader.uploadImage(cropResult.uri, cropResult.imageType)
    applyState {
        copy(avatarResult = avatarResult.withValue(cropResult.copy(metadata = image)))
    }
}
