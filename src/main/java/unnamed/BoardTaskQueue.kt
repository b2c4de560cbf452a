package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs the tasks handed to it one after another, in the order given, within [scope] (the user's
 * session: signing out cancels what is left). A task's request runs on the IO dispatcher; its
 * onSuccess and onError run in [scope].
 */
class BoardTaskQueue(scope: CoroutineScope) {
    private val tasks = Channel<JoinBoardCallback>(Channel.UNLIMITED)

    init {
        scope.launch {
            for (task in tasks) run(task)
        }
    }

    /** Queues a collection save or unsave. */
    fun collectionSaveTask(task: JoinBoardCallback) {
        tasks.trySend(task)
    }

    /** Queues a change of the user's settings or profile (UpdateUserSettingTask, UserUpdateRequest). */
    fun submit(task: JoinBoardCallback) {
        tasks.trySend(task)
    }

    fun update(request: JoinBoardCallback) = submit(request)

    private suspend fun run(task: JoinBoardCallback) {
        var retry = false
        while (true) {
            try {
                withContext(Dispatchers.IO) { task.execute(retry) }
            } catch (e: CancellationException) {
                throw e
            } catch (t: Throwable) {
                if (task.retryIfError && !retry) {
                    retry = true
                    continue
                }
                task.onError(t)
                return
            }
            task.onSuccess()
            return
        }
    }
}
