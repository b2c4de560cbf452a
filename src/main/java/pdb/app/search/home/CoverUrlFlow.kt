/*
 * Maps a UserInfo flow to a flow of cover URLs; each collect starts a fresh collection of the
 * source through CoverUrlCollector.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.user.UserInfo

internal class CoverUrlFlow(private val source: Flow<UserInfo>) : Flow<String?> {

    override suspend fun collect(collector: FlowCollector<String?>) {
        source.collect(
            collector = CoverUrlCollector(
                collector = collector
            )
        )
    }

}
