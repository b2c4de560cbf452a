package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch

/** Runs the profile image changes handed to it one after another, within the user's session. */
class ImageUploadQueue(scope: CoroutineScope) {
    private val changes = Channel<ImageChange>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (change in changes) change.run()
        }
    }

    fun enqueue(change: ImageChange) {
        changes.trySend(change)
    }
}
