package pdb.app.profilebase.post

import android.content.Context
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import pdb.app.common.UserViewModel
import pdb.app.repo.post.CanMakePostData
import unnamed.ApiClientProvider
import unnamed.ImageProcessor
import unnamed.LoadState
import unnamed.PostApi
import unnamed.ResourceUploader
import unnamed.UploadEmpty
import unnamed.UploadPending
import unnamed.handleApiError
import unnamed.launch

/**
 * What the post and reply editors share: the images and the audio clip of the post being written,
 * each image uploaded through [uploadService] before the post is sent, and what the chosen board
 * lets one post. [T] is the upload form the service signs its uploads with.
 */
abstract class PostResourceViewModel<T> : UserViewModel() {
    abstract val uploadService: ResourceUploader

    /** Where an image's upload stands: UploadEmpty, UploadPending or UploadDone. */
    interface UploadState

    /** Uploaded: the image's uploadId holds the server's id for it. */
    object UploadDone : UploadState

    /** An image of the post: where it is, how it is prepared for upload, and its upload. */
    data class ResourceImage(
        val uri: Uri,
        val processor: ImageProcessor,
        val state: UploadState,
        val uploadId: String? = null,
        val error: Throwable? = null,
    )

    /** The audio clip of the post; audioId is the server's id of a clip the post already had. */
    data class ResourceAudio(val id: String, val uri: Uri, val audioId: String?, val duration: Float)

    /** The post's images by the id the screen gave each, in the order they were added. */
    protected val images = LinkedHashMap<String, ResourceImage>()
    private val uploads = HashMap<String, Deferred<Unit>>()
    private var audio: ResourceAudio? = null

    /** Each image's upload progress by its id: 0 until done, 1 when uploaded, negative on failure. */
    val uploadProgress = MutableLiveData<Map<String, Double>>(emptyMap())

    /** The last [awaitUploads] as a whole: null when none ran since the last reset. */
    val resourceState = MutableStateFlow<LoadState?>(null)

    protected val postRepository: PostApi by lazy { ApiClientProvider.retrofit().create(PostApi::class.java) }

    private val canMakePostState = MutableStateFlow<CanMakePostData?>(null)

    /** What the chosen board lets one post; null until it is loaded. */
    val canMakePost: StateFlow<CanMakePostData?> = canMakePostState

    var boardId: String? = null
        private set

    /** A new board starts with its rules unknown and loads them. */
    fun updateBoardId(id: String) {
        if (id == boardId) return
        boardId = id
        canMakePostState.value = null
        loadBoard(id)
    }

    fun loadBoard(id: String) {
        launch {
            val result = postRepository.getCanMakePost(id)
            // A failed load leaves the rules unknown; a board changed meanwhile keeps its own.
            if (!handleApiError(result.error, false) && boardId == id) {
                canMakePostState.value = result.data
            }
        }
    }

    /**
     * An image with [metadata] is one the post already has: it counts as uploaded under that id.
     * Another one is uploaded at once when a board is chosen, else it waits for the board.
     */
    fun addImage(context: Context, id: String, uri: Uri, processor: ImageProcessor, metadata: String? = null) {
        if (metadata != null) {
            images[id] = ResourceImage(uri, processor, UploadDone, metadata)
            setProgress(id, 1.0)
            return
        }
        images[id] = ResourceImage(uri, processor, UploadEmpty)
        setProgress(id, 0.0)
        if (boardId != null) launch { awaitUploads(context, listOf(id)) }
    }

    fun retryUpload(id: String, processor: ImageProcessor, context: Context) {
        val image = images[id] ?: return
        if (uploads[id]?.isActive == true) return
        images[id] = image.copy(processor = processor, state = UploadEmpty, uploadId = null, error = null)
        launch { awaitUploads(context, listOf(id)) }
    }

    fun clearImage(id: String) {
        images.remove(id)
        uploads.remove(id)?.cancel()
        uploadProgress.value = uploadProgress.value.orEmpty() - id
    }

    fun setAudioInfo(id: String, uri: Uri, metadata: String?, duration: Float) {
        audio = ResourceAudio(id, uri, metadata, duration)
    }

    /** The editor holds one clip, so any id clears it. */
    fun clearAudioInfo(id: String) {
        audio = null
    }

    /**
     * The post's audio clips with their server ids. The sources hold no audio upload: a clip
     * recorded here has no id, and the post is sent without it.
     */
    fun processAudioSigns(): List<ResourceAudio>? = audio?.let { listOf(it) }

    /**
     * Uploads the images of [ids] that aren't uploaded and waits for them and for those already
     * uploading; one that fails keeps its error and no uploadId. Ids of removed images are skipped.
     */
    suspend fun awaitUploads(context: Context, ids: List<String>) {
        resourceState.value = LoadState.LOADING
        ids.mapNotNull { id ->
            val image = images[id] ?: return@mapNotNull null
            uploads[id]?.takeIf { it.isActive } ?: if (image.state == UploadDone) null else startUpload(context, id, image)
        }.joinAll()
        resourceState.value = if (ids.any { images[it]?.error != null }) LoadState.ERROR else LoadState.SUCCESS
    }

    private fun startUpload(context: Context, id: String, image: ResourceImage): Deferred<Unit> {
        val appContext = context.applicationContext
        images[id] = image.copy(state = UploadPending(), uploadId = null, error = null)
        setProgress(id, 0.0)
        val job = viewModelScope.async {
            val result = runCatching { uploadService.upload(appContext, image.processor.process(appContext, image.uri)) }
            // An image cleared meanwhile is not put back.
            val current = images[id] ?: return@async
            images[id] = result.fold(
                { current.copy(state = UploadDone, uploadId = it, error = null) },
                { current.copy(state = UploadEmpty, uploadId = null, error = it) },
            )
            setProgress(id, if (result.isSuccess) 1.0 else -1.0)
        }
        uploads[id] = job
        return job
    }

    private fun setProgress(id: String, progress: Double) {
        uploadProgress.value = uploadProgress.value.orEmpty() + (id to progress)
    }
}
