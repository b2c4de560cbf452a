/*
 * Stores the upload cache directory from Cache as the fragment's avatarFile.
 */
package pdb.app.user

import pdb.app.base.common.Cache

class LoadUploadCacheCoroutine(private val fragment: UserProfileFragment) {
    suspend operator fun invoke() {
        fragment.avatarFile = Cache.getDir(Cache.Type.UPLOAD, true)
    }
}
