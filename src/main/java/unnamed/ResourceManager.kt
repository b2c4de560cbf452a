package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.MainScope
import okhttp3.OkHttpClient
import pdb.app.base.common.Cache
import pdb.app.network.bean.Image
import pdb.app.repo.user.customize_chat.ChatBubbleStyle
import unnamed.AudioDownloader.DownloadTask
import java.io.File

/**
 * The app's downloads of theme resources (the chat bubbles' images) into the theme cache; each
 * finished download is posted, with its file, to [downloadResults].
 */
object ResourceManager {
    private val results = MutableLiveData<Pair<DownloadTask, File>?>()

    private val downloader by lazy {
        AudioDownloader(MainScope(), OkHttpClient(), onDownloaded = { task, file -> results.postValue(task to file) })
    }

    fun downloadResults(): LiveData<Pair<DownloadTask, File>?> = results

    fun downloader(): AudioDownloader = downloader
}

/** The task's file if it was downloaded before, else null. */
fun AudioDownloader.cachedFile(task: DownloadTask): File? = findExistingFile(task)

fun AudioDownloader.download(task: DownloadTask) = enqueue(task)

/** What the task was queued for ("chat_bubble_..." for a bubble image). */
fun DownloadTask.tag(): String = id

/** The downloaded image's URL, which the bubble's nine-patch is kept under. */
fun DownloadTask.key(): String = url

/** The background images a bubble style names, for the sender and the receiver, light and dark. */
fun bubbleImages(style: ChatBubbleStyle): List<Image> =
    listOfNotNull(style.bgCreatorLight, style.bgCreatorDark, style.bgReceiverLight, style.bgReceiverDark)

fun toDownloadTask(image: Image): DownloadTask =
    DownloadTask("chat_bubble_" + image.picURL.md5(), image.picURL, dir = Cache.getCacheDir(Cache.Type.THEME))
