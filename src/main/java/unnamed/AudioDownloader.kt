/*
 * Downloads audio files over OkHttp into a cache folder, with a cap on how many run at once, and
 * trims that folder once when the downloader is created. enqueue puts a task into a pending map
 * keyed by id and may start it at once. startDownload runs downloadFile on the IO dispatcher, and
 * after each success or failure calls dispatchTasks to start the next pending task or to re-queue
 * failed tasks that still have retries. Each body is written to a temp path given by the
 * DirStrategy and then renamed to the final path, so a final file that already exists is returned
 * without a request.
 */
package unnamed

import android.webkit.MimeTypeMap
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import pdb.app.base.common.Cache

/**
 * onProgress is invoked from the IO dispatcher inside downloadFile, while onDownloaded and
 * onFailed run in coroutines launched on scope.
 */
class AudioDownloader(
    private val scope: CoroutineScope,
    private val httpClient: OkHttpClient,
    private val concurrency: Int = 3,
    private val onDownloaded: ((DownloadTask, File) -> Unit)? = null,
    private val onFailed: ((DownloadTask) -> Unit)? = null,
    private val onProgress: ((DownloadTask, Double) -> Unit)? = null,
    private val saveDirStrategy: DirStrategy = CacheDirStrategy()
) {
    companion object

    /**
     * resolveFile must give different paths for isTemp true and false, because the temp file is
     * renamed onto the final one.
     */
    interface DirStrategy {
        fun resolveFile(task: DownloadTask, isTemp: Boolean): File
        fun defaultDirectory(): File
    }

    data class DownloadTask(
        val id: String,
        val url: String,
        val priority: Int = 0,
        val extraData: Map<*, *>? = null,
        val errorTimes: Int = 0,
        val maxErrorRetryTimes: Int = 3,
        val dir: File? = null
    ) {
        /**
         * With the defaults, each failure stores a copy with errorTimes one higher, so the
         * attempts fail with 1, 2 and then 3 errors, and at 3 the task is dropped: three attempts
         * in all.
         */
        val canRetry: Boolean
            get() = errorTimes < maxErrorRetryTimes
    }

    /**
     * Pending tasks in insertion order; removeFirstValue takes the oldest entry, and the id key
     * makes enqueue ignore a second task with the same id.
     */
    private val allTasks = linkedMapOf<String, DownloadTask>()

    /**
     * Keyed by id, so a task that fails again replaces its earlier entry instead of adding a
     * duplicate.
     */
    private val failedTasks = linkedMapOf<String, DownloadTask>()

    /**
     * startDownload checks this list with data-class equality, but entries are removed by id.
     */
    private val downloadingTasks = mutableListOf<DownloadTask>()

    init {
        scope.launch {
            withContext(Dispatchers.IO) { cleanOldFiles() }
        }
    }

    // Removes stale files and trims the audio cache once it grows beyond 1 GB
    private fun cleanOldFiles() {
        val startTime = System.currentTimeMillis()
        // Only files ending in "aac", plus ".tmp" files last modified more than 7 days ago
        // (604,800,000 ms), are counted and can be deleted; other files in the folder are left
        // alone.
        saveDirStrategy.defaultDirectory().listFiles { dir, name ->
            name.endsWith("aac") || (name.endsWith(".tmp") && File(dir, name).lastModified() < System.currentTimeMillis() - 3600 * 24 * 7 * 1000L)
        }?.let { array ->
            var size = array.map { if (it.isFile) it.length() else 0L }.sum()
            val folderSize = size / 1024L / 1024L
            Logger3.instance.info("Downloader", "All audios size is ${folderSize}MB")
            // Trimming starts only above 1024 MB and deletes the oldest files until the total is
            // at most 900 MB. For example, 1100 MB of files loses about 200 MB, so the next run
            // does not start trimming again right away.
            if (folderSize > 1024L) {
                val list = array.toMutableList()
                list.sortBy { it.lastModified() }
                while (list.isNotEmpty() && size > 900L * 1024L * 1024L) {
                    val removed = list.removeAt(0)
                    size -= removed.length()
                    removed.delete()
                }
                Logger3.instance.info("Downloader",
                    "Delete $(" + (array.size - list.size) + ") files with " + (folderSize - size / 1024L / 1024L) + "MB")
            }
        }
        val cost = System.currentTimeMillis() - startTime
        Logger3.instance.info("Downloader", "Check downloader files cost ${cost} ms")
    }

    private fun trimPreviewUrl(url: String): String {
        // For this host, everything after the first ".mp3" is cut off:
        // "cdnt-preview.dzcdn.net/x/a.mp3?k=v" becomes "cdnt-preview.dzcdn.net/x/a.mp3", and a URL
        // with no ".mp3" is left unchanged.
        return if (url.startsWith("cdnt-preview.dzcdn.net")) {
            val index = url.indexOf(".mp3").takeIf { it > 0 }
            index?.let { url.substring(0, index + 4) } ?: url
        } else {
            url
        }
    }

    /**
     * At most one download starts per call. Failed tasks are moved back to the pending map only
     * when it is empty, and only until it holds concurrency tasks.
     */
    private fun dispatchTasks() {
        scope.launch {
            when {
                allTasks.isNotEmpty() -> {
                    if (downloadingTasks.size < concurrency) {
                        val task = allTasks.removeFirstValue() ?: return@launch
                        startDownload(task)
                    }
                }
                failedTasks.isNotEmpty() -> {
                    while (failedTasks.isNotEmpty() && allTasks.size < concurrency) {
                        val task = failedTasks.removeFirstValue() ?: return@launch
                        // A task that has used up its retries has already been removed from
                        // failedTasks, so it is dropped and the refill moves on to the next one.
                        if (task.canRetry) {
                            allTasks[task.id] = task
                        } else {
                            continue
                        }
                    }
                    if (downloadingTasks.size < concurrency) {
                        val task = allTasks.removeFirstValue() ?: return@launch
                        startDownload(task)
                    }
                }
            }
        }
    }

    private fun startDownload(task: DownloadTask) {
        // A copy with a higher errorTimes is not equal to the running task, so this guard only
        // catches an identical task.
        if (downloadingTasks.contains(task)) {
            Logger3.instance.verboseLazy("Downloader") { "already downloading task $task" }
            return
        }
        downloadingTasks.add(task)
        Logger3.instance.verboseLazy("Downloader") { "start download task $task" }
        scope.launch {
            runCatching {
                val file = withContext(Dispatchers.IO) {
                    downloadFile(task)
                }
                notifyDownloaded(task, file)
            }.onFailure {
                // On success downloadFile has already removed the task, so removal here is needed
                // only on the failure path.
                downloadingTasks.removeIf { it.id == task.id }
                failedTasks[task.id] = task.copy(errorTimes = task.errorTimes + 1)
                notifyFailed(task)
                Logger3.instance.logThrowable("Downloader", it)
                Logger3.instance.verboseLazy("Downloader") { "download task error $task, queue:${allTasks.size}, downloading:${downloadingTasks.size},error:${failedTasks.size}" }
                dispatchTasks()
            }.onSuccess {
                Logger3.instance.verboseLazy("Downloader") { "download task success $task, queue:${allTasks.size}, downloading:${downloadingTasks.size},error:${failedTasks.size}" }
                dispatchTasks()
            }
        }
    }

    private suspend fun downloadFile(task: DownloadTask): File {
        val file = saveDirStrategy.resolveFile(task, false)
        // Returning early still counts as a success, so onDownloaded fires for a file that was
        // already cached.
        if (file.exists()) {
            withContext(Dispatchers.Main) {
                downloadingTasks.removeIf { it.id == task.id }
            }
            return file
        }
        val tempFile = saveDirStrategy.resolveFile(task, true)
        val request = Request.Builder().get().url(trimPreviewUrl(task.url)).build()
        val response = FirebasePerfOkHttpClient.execute(httpClient.newCall(request))
        // A non-2xx status, or a response with no body, is thrown and so counts as a failed
        // attempt.
        val body = if (response.isSuccessful) {
            response.body
        } else {
            null
        }
        if (body == null) {
            response.close()
            throw RuntimeException("Download ${task.url} error")
        }
        // contentLength is -1 when the length is unknown, and then no progress is reported. With a
        // known length, 512 KB read of 2048 KB gives 25.0, and the last report after the final
        // read gives 100.0.
        val max = body.contentLength()
        val source = body.byteStream()
        response.use {
            tempFile.outputStream().use { fileout ->
                val buffer = ByteArray(1024)
                var size = source.read(buffer)
                var readed = 0
                while (size >= 0) {
                    fileout.write(buffer, 0, size)
                    readed += size
                    size = source.read(buffer)
                    if (max > 0) {
                        notifyProgress(task, readed * 100.0 / max)
                    }
                }
            }
        }
        // The final name appears only after the whole body is written, so the exists() checks
        // never see a partial file.
        tempFile.renameTo(file)
        withContext(Dispatchers.Main) {
            downloadingTasks.removeIf { it.id == task.id }
        }
        Logger3.instance.verboseLazy("Downloader") { "download task ${task.url} size = ${file.length() / 1024} KB" }
        return file
    }

    /**
     * Refreshing the modified time keeps files in use away from cleanOldFiles, which deletes the
     * oldest files first. The file is returned before the refresh finishes.
     */
    fun findExistingFile(task: DownloadTask): File? {
        val file = saveDirStrategy.resolveFile(task, false)
        if (!file.exists()) {
            return null
        }
        scope.launch {
            withContext(Dispatchers.IO) {
                file.setLastModified(System.currentTimeMillis())
            }
        }
        return file
    }

    private fun notifyFailed(task: DownloadTask) {
        onFailed?.invoke(task)
    }

    private fun notifyDownloaded(task: DownloadTask, file: File) {
        onDownloaded?.invoke(task, file)
    }

    /**
     * Duplicates are checked only against pending tasks, so an id that is downloading or waiting
     * to retry can be queued again.
     */
    fun enqueue(task: DownloadTask) {
        if (allTasks.containsKey(task.id)) {
            Logger3.instance.verboseLazy("Downloader") { "already has task: $task" }
            return
        }
        allTasks[task.id] = task
        Logger3.instance.verboseLazy("Downloader") { "queue download task $task" }
        scope.launch {
            if (downloadingTasks.size < concurrency) {
                val task = allTasks.removeFirstValue() ?: return@launch
                startDownload(task)
            }
        }
    }

    private fun notifyProgress(task: DownloadTask, progress: Double) {
        onProgress?.invoke(task, progress)
    }

    class CacheDirStrategy : DirStrategy {
        override fun resolveFile(task: DownloadTask, isTemp: Boolean): File {
            val url = task.url
            // The name is the URL's md5, a dot and MimeTypeMap's extension, for example
            // "<md5>.aac", and "<md5>.aac.tmp" for the temp file. The "aac" suffix is what
            // cleanOldFiles matches.
            val fileName = buildString {
                append(url.md5())
                append(".")
                append(MimeTypeMap.getFileExtensionFromUrl(url))
                if (isTemp) {
                    append(".tmp")
                }
            }
            // Files saved under a task's own dir are outside defaultDirectory, so cleanOldFiles
            // never scans or deletes them.
            val dir = task.dir ?: defaultDirectory()
            val file = File(dir, fileName)
            return file
        }

        override fun defaultDirectory(): File {
            return Cache.getCacheDir(Cache.Type.Audios, true)
        }
    }
}
