package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.typology.ProfileGroup
import unnamed.ResultState2

/**
 * Coroutine function that binds the collected trending profiles list to the fragment.
 */
internal class TrendingListCollector(private val fragment: HomeTrendingSearchFragment) : FlowCollector<ResultState2<*>> {

    private suspend fun updateTrendingList(account: ResultState2<*>) {
        // The cast is unchecked; a null value returns early, so the list keeps its previous
        // contents.
        fragment.bindTrendingProfilesOf(trendingProfiles = (account.value as List<ProfileGroup>?) ?: return)
    }

    override suspend fun emit(value: ResultState2<*>) {
        updateTrendingList(account = value)
    }

}
