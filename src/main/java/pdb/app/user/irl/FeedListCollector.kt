package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import unnamed.ProfileFeed

class FeedListCollector(private val viewModel: HomeFeedsViewModel) {

    suspend fun collectInto(collector: FlowCollector<List<ProfileFeed>>) {
        // Loading runs on the IO dispatcher; the emit below runs back in the caller's
        // context, as Flow requires.
        val list = withContext(Dispatchers.IO) {
            FeedListLoader(viewModel).load()
        }
        collector.emit(list)
    }
}
