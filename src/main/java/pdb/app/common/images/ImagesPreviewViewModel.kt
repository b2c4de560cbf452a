/*
 * Declares an empty image-preview view model that adds nothing to UserViewModel.
 */
package pdb.app.common.images

import pdb.app.common.UserViewModel

class ImagesPreviewViewModel: UserViewModel() {

}
