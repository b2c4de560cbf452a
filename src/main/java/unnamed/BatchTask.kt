package unnamed

import pdb.app.common.UserContext
import pdb.app.repo.irl.Story

/**
 * Stories the story editor still held when it closed: run on the user's task queue, they go into
 * the user's shared story feed, so they outlive the screen.
 */
class BatchTask(private val stories: List<Story>) : JoinBoardCallback {
    override val id: String = IdGenerator.newId()
    override val retryIfError: Boolean = false
    override val oneshot: Boolean = true

    override suspend fun execute(retry: Boolean) {
        val feed = UserContext.current().getViewModel(IrlFeedViewModel::class.java)
        stories.forEach(feed::upsertStory)
    }

    override fun onSuccess() {}

    override fun onError(t: Throwable) = logError(t)
}
