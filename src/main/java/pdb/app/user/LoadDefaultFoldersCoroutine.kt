/*
 * Shows the cached default folders first, then fetches fresh ones from the API, publishes them and
 * saves them under the same key. If the API returns an error or no data, the cached value stays.
 */
package pdb.app.user

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import unnamed.handleApiError

internal class LoadDefaultFoldersCoroutine(
	private val userId: String,
	private val viewModel: HomeUserProfileViewModel,
) {
	suspend operator fun invoke() {
		// One key per user: user 42 gives userDefaultFolders_42. The save below reuses this key,
		// so the next load finds the data.
		val filename = "userDefaultFolders_" + userId
		val type = Cache.Type.RESPONSE
		val cachedFolders = withContext(Dispatchers.IO) {
			LoadCacheCoroutine(true, type, filename).invoke()
		}
		if (cachedFolders != null) {
			viewModel.pendingCursorState.value = cachedFolders.collections
		}
		val response = viewModel.collectionApi.getAllDefaultCollections(userId)
		val data = response.data
		if (response.error.handleApiError() || data == null) {
			return
		}
		viewModel.pendingCursorState.value = data.collections
		Cache.save(data, type, filename)
	}
}
