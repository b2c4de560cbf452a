/*
 * Emits the summary-types flow into the receiving collector, after first building the personality
 * API service.
 */
package pdb.app.search.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.withContext
import unnamed.PersonalityApi
import unnamed.getSummaryTypes
import pdb.app.network.prepare

internal class FetchAndEmitCoroutine {
    suspend fun FlowCollector<Any?>.emitSummaryTypes() {
        // Only service creation moves to Dispatchers.IO; emitAll then runs in the caller's
        // context.
        val service = withContext(Dispatchers.IO) { fetchService() }
        emitAll(PersonalityApi.getSummaryTypes(service, true).prepare())
    }
}
