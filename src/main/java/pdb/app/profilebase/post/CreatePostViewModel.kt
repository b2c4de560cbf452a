/*
 * Holds the state for writing or editing a post: the chosen board, the outcome of the send, and
 * image uploads through an image uploader given to the base class as its upload service. A board
 * is set either by loadDefaultBoard (cached board first, then the network) or by selectBoard, and
 * both pass the id to updateBoardId. createPost and updatePost each run in a launched coroutine
 * that waits for image uploads, collects audio ids, sends the body through postRepository,
 * publishes the result on postStateFlow and the event bus, then deletes local audio files. If
 * either coroutine ends with an exception, the post state becomes ERROR, and resetState returns
 * the state to idle before another attempt.
 */
package pdb.app.profilebase.post

import android.content.Context
import androidx.core.net.toFile
import unnamed.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.io.File
import pdb.app.base.common.Cache
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.showToast
import pdb.app.common.track.Track
import pdb.app.network.aws.AWSUploadFormDataV2
import pdb.app.repo.board.BasicBoardData
import pdb.app.repo.post.PostData
import pdb.app.repo.post.PostReyBody
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.BoardApi
import unnamed.EventBus
import unnamed.ImageUploader
import unnamed.LoadState
import unnamed.PostCreatedEvent
import unnamed.UpdatePostBusEvent
import unnamed.ResourceUploader
import unnamed.ResultState2 as ResultState
import unnamed.UploadEmpty
import unnamed.UploadPending
import unnamed.UploadType
import unnamed.handleApiError

class CreatePostViewModel : PostResourceViewModel<AWSUploadFormDataV2>() {
    val imageUploader by lazy { ImageUploader(UploadType.PostImage) }
    /**
     * Reading imageUploader here creates the lazy uploader as soon as the view model is built.
     */
    override val uploadService: ResourceUploader = imageUploader
    private val mutablePostState = MutableStateFlow(ResultState<PostData>())
    val postStateFlow: StateFlow<ResultState<PostData>> = mutablePostState

    private val mutableCoverInfo = MutableStateFlow<BasicCoverNameInfo?>(null)
    val coverInfoFlow: StateFlow<BasicCoverNameInfo?> = mutableCoverInfo

    /**
     * Read only when a PostCreatedEvent is built, and copied into that event.
     */
    var momentPost: Boolean = false

    /**
     * Clears both the post result and the base class's resourceState, so observers see no leftover
     * success or error.
     */
    fun resetState() {
        mutablePostState.value = ResultState(state = LoadState.NONE)
        resourceState.value = null
    }

    /**
     * updateBoardId runs at once, before the launched lookup finishes, so the board id is set even
     * if the network call fails.
     */
    fun loadDefaultBoard(id: String) {
        launch {
            val cacheFilename = "loadDefaultPostBoard_${id}"
            Cache.loadFromCache<BasicBoardData>(Cache.Type.RESPONSE, cacheFilename)?.let {
                // a board that is already selected is not replaced by a different cached one
                if (mutableCoverInfo.value != null && mutableCoverInfo.value?.id != it.id) return@let
                mutableCoverInfo.value = BasicCoverNameInfo(it.id, it.name, it.coverUrl())
            }
            val api = ApiClientProvider.retrofit().create(BoardApi::class.java)
            val result = api.getBasicBoardInfo(id)
            // When this reports an error, the coroutine stops and neither the cover info nor the
            // cache is changed.
            if (handleApiError(result.error, false)) {
                return@launch
            }
            // The network board is shown only if nothing was set from the cache or by the user. It
            // is still saved to the cache below, so the next call starts from fresher data.
            if (mutableCoverInfo.value == null) {
                mutableCoverInfo.value = BasicCoverNameInfo(
                    result.data.board.id, result.data.board.name, result.data.board.coverUrl()
                )
            }
            Cache.saveToCache(result.data.board, Cache.Type.RESPONSE, cacheFilename)
        }
        updateBoardId(id)
    }

    fun selectBoard(info: BasicCoverNameInfo, context: Context?) {
        mutableCoverInfo.value = info
        updateBoardId(info.id)
        if (context == null) return
        // Uploads start only if some image has never been uploaded, but awaitUploads is then given
        // every tracked image key.
        if (images.values.any { it.state == UploadEmpty }) {
            launch {
                val imageLocalUrlList = images.keys.toList()
                awaitUploads(context, imageLocalUrlList)
            }
        }
    }

    fun createPost(
        context: Context,
        boardId: String,
        title: String,
        content: String,
        images: List<String>?,
        scene: String?,
        momentFile: File?,
        specifiedAIFriendID: String?,
    ) {
        launch {
            mutablePostState.value = ResultState(state = LoadState.LOADING)

            // If the permission info is still unknown (null), the images pass unchanged. Once it
            // is known, they are kept only when canPostImage is true; otherwise the body gets no
            // image ids.
            val validImages = images?.let {
                if (canMakePost.value == null) return@let it
                if (canMakePost.value?.canPostImage == true) it else null
            }
            if (validImages != null) {
                // Tracked images that aren't already pending are reset to pending, with their
                // upload id and error cleared, so awaitUploads sends them again. Paths with no
                // entry in the map are dropped by this filter, which also makes the non-null
                // assertion below hold.
                val newImages = validImages.filter { img ->
                    val resImg = this@CreatePostViewModel.images[img]
                    resImg != null && resImg.state !is UploadPending
                }
                newImages.forEach {
                    this@CreatePostViewModel.images[it] = this@CreatePostViewModel.images[it]!!.copy(
                        state = UploadPending(),
                        uploadId = null,
                        error = null,
                    )
                }
                awaitUploads(context, validImages)
            }

            // Same permission rule as for images, using canPostAudio.
            val validAudios = processAudioSigns()?.let {
                if (canMakePost.value == null) return@let it
                if (canMakePost.value?.canPostAudio == true) it else null
            }

            // Images whose upload produced no id are silently left out here. updatePost instead
            // throws for a missing id.
            val validImageIdList = validImages?.map { images ->
                this@CreatePostViewModel.images[images]?.uploadId
            }?.filterNotNull()
            val validAudioSourceList = validAudios?.map { audio ->
                audio.audioId
            }?.filterNotNull()


            // The third argument is 1 only when scene is exactly "moment_post"; in every other
            // case it is null.
            val result = postRepository.createPost(
                boardId, PostReyBody(
                    title = title,
                    content = content,
                    images = validImageIdList,
                    audios = validAudioSourceList,
                    specifiedAIFriendID = specifiedAIFriendID,
                ), if (scene == "moment_post") 1 else null
            )
            if (result.data?.moment != null) { // 是动态才需要
                // Any failure while parsing the moment is swallowed, so the post still counts as
                // created.
                runCatching {
                    withContext(Dispatchers.Default) { // 解析 moment
                        result.data?.moment?.parseTarget()
                    }
                }
            }
            val error = result.error
            val post = result.data?.post
            // An API error or a response with no post both end in ERROR, and no event is posted.
            if (handleApiError(error) || post == null) {
                mutablePostState.value = ResultState(state = LoadState.ERROR)
                return@launch
            }

            // The event and state carry the copied post with isPinned cleared,
            // not the post exactly as returned.
            post.copy(isPinned = false).run {
                parseFunctions(functionList())
                mutablePostState.value = ResultState(result.data?.copy(post = this), LoadState.SUCCESS)
                EventBus.post(
                    PostCreatedEvent(
                        this, validImages, this@CreatePostViewModel.momentPost, result.data?.moment
                    )
                )
            }
            // Falls back to an empty board name when the response post has none. hasImages is
            // taken from the returned post, not from the list that was sent.
            val boardName = result.data?.post?.boardName() ?: ""
            val hasImages = !result.data?.post?.postImages().isNullOrEmpty()
            Track.trackCommunityPost(boardId, boardName, hasImages, content.length)

            // Only local file URIs are touched; files are removed now, and any failure here is
            // ignored.
            validAudios?.let { audios ->
                runCatching {
                    withContext(Dispatchers.IO) {
                        audios.filter {
                            it.uri.scheme == "file"
                        }.map {
                            it.uri.toFile()
                        }.forEach(File::delete)
                    }
                }
            }

            // The toast is shown only after a successful create, and only when an AI friend was
            // named.
            if (!specifiedAIFriendID.isNullOrEmpty()) {
                AppToast.showToast(R.string.ai_friend_mention_success)
            }
        }.invokeOnCompletion {
            // A non-null cause means the coroutine threw or was cancelled. Either way the state
            // becomes ERROR, replacing LOADING.
            it?.let { mutablePostState.value = ResultState(state = LoadState.ERROR) }
        }
    }

    /**
     * Unlike createPost, this path does no permission filtering and does not reset image upload
     * state before waiting.
     */
    fun updatePost(
        context: Context,
        boardId: String,
        postId: String,
        title: String,
        content: String,
        images: List<String>?,
        momentFile: File?,
    ) {
        launch {
            mutablePostState.value = ResultState(state = LoadState.LOADING)

            images?.let {
                awaitUploads(context, it)
            }

            val validAudios = processAudioSigns()

            val validImageIdList = images?.map { imgUrl ->
                val resImg = this@CreatePostViewModel.images[imgUrl]
                // An image without an upload id throws here. That ends the coroutine, and the
                // completion handler below then sets ERROR.
                requireNotNull(resImg?.uploadId)
            }
            // Defaults to an empty list, so the update body always carries an audio list, even
            // when there are no audios.
            val validAudioSourceList = validAudios?.map { it.audioId }?.filterNotNull() ?: emptyList()

            val result = postRepository.updatePost(
                boardId, postId, PostReyBody(
                    title = title,
                    content = content,
                    images = validImageIdList,
                    audios = validAudioSourceList
                )
            )
            val error = result.error
            if (handleApiError(error)) {
                mutablePostState.value = ResultState(state = LoadState.ERROR)
                return@launch
            }

            // The success state drops the post. The edited fields reach other screens only through
            // the UpdatePostBusEvent below.
            mutablePostState.value = ResultState(result.data?.copy(post = null), LoadState.SUCCESS)
            EventBus.post(
                UpdatePostBusEvent(
                    postId,
                    title,
                    content,
                    images = result.data?.post?.postImages(),
                    audios = result.data?.post?.audios(),
                    functions = result.data?.post?.functionList(),
                )
            )

            validAudios?.let { audios ->
                runCatching {
                    withContext(Dispatchers.IO) {
                        audios.filter {
                            it.uri.scheme == "file"
                        }.map {
                            it.uri.toFile()
                        }.forEach(File::delete)
                    }
                }
            }
        }.invokeOnCompletion {
            // Same as in createPost: an exception or cancellation leaves the post state at ERROR.
            it?.let { mutablePostState.value = ResultState(state = LoadState.ERROR) }
        }
    }

}
