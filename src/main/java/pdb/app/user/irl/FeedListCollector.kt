package pdb.app.user.irl

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

import unnamed.ProfileFeed
import unnamed.c23

class FeedListCollector(private val viewModel: HomeFeedsViewModel) {

    suspend fun collectInto(collector: FlowCollector<List<ProfileFeed>>) {
        // Loading runs on the context from c23.b(); the emit below runs back in the caller's
        // context, as Flow requires.
        val list = withContext(c23.b()) {
            FeedListLoader(viewModel).load()
        }
        collector.emit(list)
    }
}
