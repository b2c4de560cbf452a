/*
 * One-shot, non-retrying task that deletes its files on the IO dispatcher; its success and error
 * callbacks do nothing.
 */
package unnamed

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class ClearEditorFileTask(
    val files: List<File>,
    override val id: String = randomUuid(),
    override val retryIfError: Boolean = false,
    override val oneshot: Boolean = true,
) : JoinBoardCallback {
    /**
     * Files are deleted right away, and isTaskSuccess is not consulted.
     */
    override suspend fun execute(isTaskSuccess: Boolean) {
        withContext(Dispatchers.IO) {
            // The results of delete are ignored, so an undeletable file raises no error.
            files.onEach { it.delete() }
        }
    }

    override fun onSuccess() {

    }

    override fun onError(t: Throwable) {

    }
}
