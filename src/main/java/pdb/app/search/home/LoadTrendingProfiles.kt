/*
 * Loads trending profile groups into trendingProfilesState, from memory or disk cache first and
 * then the API, saving fresh results to the cache.
 */
package pdb.app.search.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.repo.typology.TrendingProfilesData
import unnamed.ResultState2 as ResultState
import unnamed.handleApiError
import unnamed.loadingStateOf
import unnamed.setErrorStateIfEmpty
import unnamed.successStateOf

suspend fun HomeTrendingSearchViewModel.loadTrendingProfiles(fromPull: Boolean) {
    // A pull refresh skips the loading state and cache, so the list already on screen stays.
    if (!fromPull) {
        trendingProfilesState.value = ResultState.loadingStateOf()

        // Show the held or cached list first, then refresh from the network.
        val cachedTitles = HomeTrendingSearchViewModel.sharedResults ?: withContext(Dispatchers.IO) {
            readTrendingProfilesCache(
                withLRU = true,
                type = Cache.Type.RESPONSE,
                filename = "home_trending_profiles"
            )
        }

        // An empty cached list leaves the state at loading until the network answers.
        cachedTitles?.let {
            if (it.isNotEmpty()) {
                trendingProfilesState.value = ResultState.successStateOf(it)
            }
            // Held results are used once; later loads read the disk cache instead.
            HomeTrendingSearchViewModel.sharedResults = null
        }
    }

    val result = typologyApi.trendingProfiles()
    // On error nothing is cached, so the previous file stays.
    if (handleApiError(result.error, showToast = true)) {
        trendingProfilesState.setErrorStateIfEmpty()
        return
    }
    val data = result.data as TrendingProfilesData

    trendingProfilesState.value = ResultState.successStateOf(data.titles)

    Cache.save(
        data.titles,
        Cache.Type.RESPONSE,
        "home_trending_profiles"
    )
}
