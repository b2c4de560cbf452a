/*
 * Gets the UPLOAD cache, with true as its flag, and passes it with the fragment to setUploadCache.
 */
package pdb.app.user.setting

import pdb.app.base.common.Cache

class UploadCacheLoader(private val fragment: UserProfileSettingFragment) {
    suspend fun load() {
        val cache = Cache.get(Cache.Type.UPLOAD, true)
        UserProfileSettingFragment.setUploadCache(
            fragment,
            cache
        )
    }
}
