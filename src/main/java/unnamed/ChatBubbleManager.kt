/*
 * Decodes chat bubble images into nine-patch results and publishes them in a LiveData map keyed by
 * download task key. cacheBubbleStyle turns a style's bubble images into download tasks. Those
 * with a cached file are decoded at once, and the rest are queued for download. The
 * download-result observer set up in init decodes each finished download tagged with the chat
 * bubble prefix. All work runs in the view lifecycle scope, so it stops when that lifecycle ends.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import java.io.File
import java.io.FileInputStream

class ChatBubbleManager(
  private val context: Context,
  private val viewLifecycleOwner: LifecycleOwner,
) {

  /**
   * Each update writes a new map, so observers get a new object every time an entry is added.
   */
  val liveData =
    MutableLiveData<Map<String, NinePatchResult>>()

  init {
    viewLifecycleOwner.lifecycleScope.launch {
      withContext(Dispatchers.IO) {
        Cache.refresh(Cache.Type.THEME, true)
      }
    }

    ResourceManager.downloadResults().observe(viewLifecycleOwner) { data ->
      data ?: return@observe
      val (task, file) = data

      // Downloads on the shared result stream with other tags are ignored.
      if (task.tag().startsWith("chat_bubble_")) {
        viewLifecycleOwner.lifecycleScope.launch {
          val result = decode(file)

          result ?: return@launch
          val oldValue = liveData.value
          // Copying keeps earlier entries, and on the first result the value is null, so an empty
          // map is started.
          val newValue = oldValue?.let { LinkedHashMap(it) }
            ?: LinkedHashMap()

          newValue[task.key()] = result
          liveData.value = newValue
        }
      }
    }
  }

  /**
   * The stream is closed by use whether loading returns or throws, and a null result is skipped by
   * both callers.
   */
  private suspend fun decode(file: File): NinePatchResult? =
    withContext(Dispatchers.IO) {
      FileInputStream(file).use {
        NinePatchLoader.load(context, it, 480)
      }
    }

  /**
   * Accepts null so it can take a completion cause directly, which is null when a job finishes
   * normally.
   */
  fun logError(error: Throwable?) {
    error ?: return
    error.logError()
  }

  fun cacheBubbleStyle(chatBubbleStyle: ChatBubbleStyle) {
    val missedBubbles = bubbleImages(chatBubbleStyle)
      .map { toDownloadTask(it) }
      .filter { task ->
        val file = ResourceManager.downloader().cachedFile(task)

        if (file != null) {
          val job = viewLifecycleOwner.lifecycleScope.launch {
            val result = try {
              decode(file)
            } catch (e: Exception) {
              // Cancellation is rethrown so the coroutine stops instead of logging it as a decode
              // failure.
              if (e is CancellationException) throw e
              logError(e)
              null
            }

            result ?: return@launch
            val oldValue = liveData.value
            val newValue = oldValue?.let { LinkedHashMap(it) }
              ?: LinkedHashMap()

            newValue[task.key()] = result
            liveData.value = newValue
          }
          // On normal completion the cause is null and nothing is logged, while on cancellation
          // the cause is logged.
          job.invokeOnCompletion { logError(it) }
          // Returning false drops this task from the download list because it is served from the
          // cached file.
          return@filter false
        }
        return@filter true
      }

    // Bubbles without a cached file are downloaded
    missedBubbles.forEach {
      ResourceManager.downloader().download(it)
    }
  }
}
