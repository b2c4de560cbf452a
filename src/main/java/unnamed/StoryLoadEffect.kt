/*
 * Keeps the binder's blur limit index in step with the user's no-blur profile limit and the feed's
 * story count. Whenever either flow emits, the two latest values are combined into either 1 or
 * Int.MAX_VALUE. That result is handed to setBlurLimitIndex. load keeps suspending for as long as
 * the combined flow stays active.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import pdb.app.common.UserContext
import pdb.app.network.UserConfigs
import pdb.app.repo.irl.IRLFeed

object StoryLoadEffect {

    suspend fun load(
        userContext: UserContext,
        storyAttachment: IrlFeedViewModel,
        binder: StoryFeedBinder
    ) {
        combine(
            userContext.userConfigsFlow().noBlurLimitFlow(),
            storyAttachment.feedFlow.storyCountFlow(),
            transform = { noBlurLimit, storyCount ->
                if (storyCount < noBlurLimit) {
                    1
                } else {
                    Int.MAX_VALUE
                }
            }
        ).collectLatest {
            // collectLatest cancels any unfinished earlier call when a newer value arrives.
            binder.setBlurLimitIndex(it)
        }
    }

    private fun Flow<UserConfigs>.noBlurLimitFlow(): Flow<Int> {
        return map {
            // A missing setting means no limit, so the page count becomes Int.MAX_VALUE.
            it.irlSettings?.noBlurredProfileLimit ?: 0
        }
    }

    private fun Flow<IRLFeed?>.storyCountFlow(): Flow<Int> {
        return map {
            // A null feed counts as zero stories, so any positive limit then yields 1.
            it?.stories().orEmpty().size
        }
    }

}
