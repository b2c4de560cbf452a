/*
 * Drives the story editor screen: publishing a track, composing and publishing an edited story
 * image, loading a user's story preview, and starting chats from that preview. Screen state lives
 * in one UiState held by uiStateFlow, and the entry points move it through the private mark*
 * reducers or the file-level reducers at the bottom: loading first, then done, failed or a preview
 * result. Saving a story follows a fixed order: copy the picked image to a cache file, upload it,
 * draw a background, a foreground and the stickers onto one bitmap, save and publish that bitmap,
 * then post events and refresh the current user. Results reach the rest of the app through
 * EventBus posts and the shared IrlFeedViewModel obtained from UserContext.
 */
package pdb.app.user.irl.editor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launch
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.load.ImageHeaderParser
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.ui.BaseViewModel
import pdb.app.common.UserContext
import pdb.app.network.Result
import pdb.app.network.UserConfigs
import pdb.app.repo.irl.IRLFeed
import pdb.app.repo.irl.IRLFeedPreview
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.irl.MultiSizeImage
import pdb.app.repo.irl.Story
import pdb.app.repo.user.UserInfo
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView
import pdb.app.wording.R
import unnamed.ApiClientProvider as API
import unnamed.BatchTask
import unnamed.ByPassDetection
import unnamed.UIState as Changeable
import unnamed.EventBus
import unnamed.PostType as ImageKind
import unnamed.ImageUploader2 as ImageUploader
import unnamed.ImageUtil
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.LabelSticker
import unnamed.LoadState
import unnamed.Logger
import unnamed.ProfileStory
import unnamed.StoryAdded
import unnamed.StoryEvent
import unnamed.StoryUploadedEvent
import unnamed.TrackUpdatedEvent
import unnamed.empty
import unnamed.loadStateOf
import unnamed.logError
import unnamed.trackEvent as logEvent
import unnamed.withValue as next
import unnamed.screenWidth
import unnamed.showUnhandledError
import unnamed.storySize
import unnamed.throwIfHandled
import unnamed.trackEvent
import unnamed.withValue

/**
 * Besides UiState, the class holds two things: the job of the current preview chat, so a replaced
 * session cannot reset the chat state, and a list of stories that is handed to the user updater as
 * one batch when the view model is cleared.
 */
class StoryEditorViewModel() : BaseViewModel() {

    private val pendingStories: MutableList<Story> = mutableListOf()

    val imageUploader: ImageUploader = ImageUploader()

    /**
     * The Retrofit service is built on first use, so it is only created if an API call actually
     * happens.
     */
    val storyApi: IrlApi by lazy {
        createStoryApi()
    }

    private val mutableState: MutableLiveData<UiState> = MutableLiveData(null)

    val state: LiveData<UiState> = mutableState

    /**
     * This is the one source of screen state, and every reducer below writes here. Reducers get a
     * new UiState through copy rather than changing the old one.
     */
    private val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = uiStateFlow

    /**
     * This holds the most recent job started by openPreviewChat. Its completion handler compares
     * itself against this field before resetting startChatState.
     */
    private var chatJob: Job? = null

    /**
     * Each Changeable field is replaced through withValue (imported as next as well), so a reducer
     * always produces a new wrapper. manualVerified and autoVerify come from the previewed
     * profile's user and stay null until a preview loads.
     */
    data class UiState(
        val isLoading: Changeable<Boolean> = Changeable.empty(),
        val isDone: Changeable<Boolean> = Changeable.empty(),
        val previewLoadState: Changeable<LoadState> = Changeable.empty(),
        val previewFeed: Changeable<IRLFeed> = Changeable.empty(),
        val nsfwDetected: Changeable<Boolean> = Changeable.empty(),
        val noFaceDetected: Changeable<Boolean> = Changeable.empty(),
        val irlContentBlock: Changeable<Boolean> = Changeable.empty(),
        val manualVerified: Boolean? = null,
        val autoVerify: Boolean? = null,
        val startChatState: LoadState = LoadState.NONE,
        val isReacted: Boolean = false,
    )

    private fun createStoryApi(): IrlApi {
        return API.retrofit().create(IrlApi::class.java)
    }

    /**
     * The reducer is applied to the current value and its result is stored. The mark* extensions
     * below are always passed through here.
     */
    fun updateUiState(reducer: (UiState) -> UiState) {
        uiStateFlow.value = reducer(uiStateFlow.value)
    }

    /**
     * This accepts null so it can be used directly in invokeOnCompletion, which passes null when a
     * job finishes normally.
     */
    private fun Throwable?.logError() {
        this?.let { logError(it) }
    }

    override fun onCleared() {
        // A copy is taken before clearing, so the batch keeps the stories even though the field is
        // emptied at once.
        val stories = pendingStories.toList()
        pendingStories.clear()
        if (stories.isNotEmpty()) {
            // A failing submit is swallowed, so super.onCleared still runs. Nothing is submitted
            // when the list is empty.
            runCatching {
                UserContext.current().userUpdater().submit(BatchTask(stories))
            }
        }
        super.onCleared()
    }

    /**
     * The track is saved on IO. On success it is set on the shared feed view model before the UI
     * is marked done and TrackUpdatedEvent is posted. Any throwable from the save, the error check
     * or the feed update ends in markFailed instead.
     */
    fun publishTrack(track: IRLTrack) {
        launch {
            updateUiState { it.markLoading() }
            try {
                val result = withContext(Dispatchers.IO) {
                    TrackSaveCall(this@StoryEditorViewModel, track)()
                }
                result.error.throwIfHandled()
                UserContext
                    .current()
                    .getViewModel(IrlFeedViewModel::class.java)
                    .setTrack(track)
                updateUiState { it.markDone() }
                EventBus.post(TrackUpdatedEvent(track))
            } catch (throwable: Throwable) {
                logError(throwable)
                updateUiState { it.markFailed() }
            }
        }
    }

    fun submitStory(
        context: Context,
        story: ProfileStory,
        cropped: Bitmap?,
        maskEditorView: StoryMaskEditorView,
        isFreeCrop: Boolean,
        fullBitmap: Bitmap?,
    ) {
        // Loading is marked before launching, so the UI reflects it immediately. isFreeCrop is
        // passed on as fromOnBoarding, which decides between the onboarding event and the toast in
        // saveStory.
        updateUiState { it.markLoading() }
        launch {
            saveStory(
                context = context,
                story = story,
                bitmap = cropped,
                maskEditorView = maskEditorView,
                fromOnBoarding = isFreeCrop,
                fromBitmap = fullBitmap,
            )
        }
    }

    /**
     * This runs after an upload that went through detection. It posts the story, shows the success
     * toast, puts the story into the shared feed, refreshes the user, and finally marks the UI
     * done.
     */
    fun onUploadSuccess(byPassDetection: ByPassDetection) {
        EventBus.post(
            StoryUploadedEvent(
                byPassDetection.story,
            )
        )
        AppToast.show(
            R.string.irl_upload_story_success_toast
        )
        UserContext
            .current()
            .getViewModel(IrlFeedViewModel::class.java)
            .upsertStory(byPassDetection.story)
        // The user context is out of date after a new story, so the user is loaded again.
        UserContext.current().refreshUser()
        updateUiState { it.markDone() }
    }

    fun loadPreview(previewUserId: String) {
        launch {
            updateUiState { it.markPreviewLoading() }
            try {
                // Any error on the result is rethrown here, so the catch below turns it into
                // markPreviewFailed.
                val result = storyApi.getIrlPreview(previewUserId)
                result.error.throwIfHandled()
                val profile = (result.data as IRLFeedPreview).profile
                var stories: List<Story> = profile.irls.orEmpty()
                // Another user without stories gets a placeholder story with the default preview image.
                if (!UserContext.isCurrentUser(previewUserId) && stories.isEmpty()) {
                    // If the URL config or its preview link is missing, the placeholder image URL
                    // becomes empty.
                    val previewUrl = (UserContext.current().userConfigs().value as UserConfigs)
                        .urlConfig
                        ?.defaultIRLPreviewImageLink
                        .orEmpty()
                    val image = MultiSizeImage(1800.0, previewUrl, "image/jpeg", 1000.0)
                    stories = listOf(
                        Story("fake_irl_id", "", image, image, null, null),
                    )
                }
                // The result is passed along as well, because markPreviewLoaded reads the profile
                // from it again and swaps in the possibly replaced story list.
                updateUiState { it.markPreviewLoaded(stories, result) }
            } catch (throwable: Throwable) {
                logError(throwable)
                updateUiState { it.markPreviewFailed() }
            }
        }
    }

    private fun UiState.markPreviewLoading(): UiState {
        return copy(
            previewLoadState = previewLoadState.next(LoadState.LOADING),
        )
    }

    private fun UiState.markLoading(): UiState {
        return copy(
            isLoading = isLoading.next(true),
        )
    }

    /**
     * This matches finishSaving below: loading stops and done becomes true.
     */
    private fun UiState.markDone(): UiState {
        return copy(
            isLoading = isLoading.next(false),
            isDone = isDone.next(true),
        )
    }

    /**
     * This matches stopLoading below: loading stops and done becomes false.
     */
    private fun UiState.markFailed(): UiState {
        return copy(
            isLoading = isLoading.next(false),
            isDone = isDone.next(false),
        )
    }

    private fun UiState.markPreviewFailed(): UiState {
        return copy(
            previewLoadState = previewLoadState.next(LoadState.ERROR),
        )
    }

    /**
     * The profile's own irls are replaced with the stories passed in, so a placeholder story shows
     * up in previewFeed. The verification flags are taken from the profile's user.
     */
    private fun UiState.markPreviewLoaded(
        stories: List<Story>,
        result: Result<*>,
    ): UiState {
        val profile = (result.data as IRLFeedPreview).profile
        val nextLoadState = loadStateOf(stories, LoadState.SUCCESS)
        val updatedProfile = profile.copy(irls = stories)
        return copy(
            previewLoadState = previewLoadState.next(nextLoadState),
            previewFeed = previewFeed.next(updatedProfile),
            manualVerified = profile.user.manualVerified,
            autoVerify = profile.user.autoVerified,
        )
    }

    /**
     * A fresh flag set is built each time any of the four sources emits: user configs, the current
     * user, this view model's UiState, or the shared feed. Nothing is built until every source has
     * emitted at least once. Null configs and users are dropped, and a user equal to the last one
     * is skipped. collectLatest cancels a slow collection when the next value arrives.
     */
    fun observeUserState() {
        launch {
            val flow = combine(
                SettingsMappingFlow(
                    UserContext.current().userConfigs().filterNotNull()
                ),
                UserContext.current().userFlow().filterNotNull().distinctUntilChanged(),
                uiState,
                (UserContext
                    .current()
                    .getViewModel(IrlFeedViewModel::class.java)
                    .feedFlow),
            ) { settings, local, state, feed ->
                StatusFlagsBuilder().build(settings, local, state, feed)
            }
            flow.collectLatest(NoOpListCollector()::invoke)
        }
    }

    /**
     * The error is ignored. Whether the session finished, failed or was cancelled, the chat state
     * goes back to NONE.
     */
    private fun resetChatState(error: Throwable?) {
        uiStateFlow.update { it.copy(startChatState = LoadState.NONE) }
    }

    fun openPreviewChat(userId: String) {
        logEvent("irlPreviewChat")
        // Cancelling the previous session means only one preview chat runs at a time.
        chatJob?.cancel()
        val job = launch {
            MeetNearbyChatSession(
                userId = userId,
                model = this@StoryEditorViewModel,
            ).run()
        }
        // startChatState goes back to NONE whenever the current session ends, whether it finished,
        // failed or was cancelled; a replaced old job leaves the state alone.
        chatJob = job
        // chatJob is assigned before the handler is registered. If the job has already finished,
        // the handler runs right away and the identity check still holds.
        job.invokeOnCompletion { if (chatJob === job) resetChatState(it) }
    }

    fun startReactedChat(userId: String) {
        // isReacted is set before the like task starts, so the UI shows the reaction even while
        // the task is running.
        uiStateFlow.update { it.copy(isReacted = true) }
        launchChat(userId)
    }

    fun launchChat(previewUserId: String) {
        val job = launch {
            LikeUserTask(previewUserId)()
        }
        // Failures are only logged. A cancelled job also reaches the handler, with its
        // cancellation exception.
        job.invokeOnCompletion { it.logError() }
    }

    fun saveStory(
        maskEditorView: StoryMaskEditorView,
        story: ProfileStory,
        bitmap: Bitmap?,
        fromOnBoarding: Boolean,
        context: Context,
        fromBitmap: Bitmap?
    ) {
        viewModelScope.launch {
            // This is the target size of the final story image. The background, the foreground and
            // the output bitmap are all drawn to it.
            val size = storySize()
            Logger.info(msg = "createOrUpdateStory size = $size")
            try {
                // Only label stickers become label metadata for publishing. Every sticker is still
                // drawn onto the image later.
                val labels = maskEditorView
                    .getStickers().filterIsInstance<LabelSticker>()
                    .map { it.toLabelMeta() }

                var originFile: File? = null
                val uri = story.uri

                // An empty existing story counts as a new one: storyId stays null, and the create
                // path and event are used.
                val oldStory = story.story.takeIf { !it.isEmpty }
                val storyId = oldStory?.id

                var fromBitmapCopied = false
                var fromBitmapCopy: Bitmap? = null

                if (uri != null) {
                    // A timestamped name gives each save its own origin file in the upload cache.
                    originFile = Cache.get(
                        Cache.Type.UPLOAD,
                        "origin_${System.currentTimeMillis()}"
                    )

                    // Copying the picked image is the normal path. If it fails and no in-memory
                    // bitmap exists, the rethrown error skips straight to the catch at the end.
                    runCatching { ImageUtil.compressToFile(context, uri, originFile!!) }
                        .onFailure {
                            // Fall back to the bitmap already in memory when the picked image can't be copied
                            if (fromBitmap != null) {
                                // This immutable copy later replaces the rendered foreground. The
                                // original bitmap is written as a quality 100 JPEG into the origin
                                // file, so the origin upload still has data.
                                fromBitmapCopy = fromBitmap.copy(Bitmap.Config.ARGB_8888, false)
                                fromBitmapCopied = true
                                withContext(Dispatchers.IO) {
                                    originFile?.outputStream()?.use {
                                        fromBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                                    }
                                }
                            } else {
                                throw it
                            }
                        }
                }

                // This stays null when the story has no URI, and publishStory then gets no origin
                // image.
                var originImage: String? = null
                // The origin upload runs only when a file was created from a URI; a failed URI
                // copy without a fallback bitmap has already ended the save above.
                originFile?.let {
                    val body = Uri.fromFile(it)

                    originImage = imageUploader.uploadImage(
                        body,
                        ImageHeaderParser.ImageType.JPEG,
                        ImageKind.IRLOrigin.type
                    )
                }

                // A narrow screenshot is only reported; the save goes on. With a screen width of
                // 1080, any bitmap narrower than 540 pixels is reported.
                if (bitmap != null && bitmap.width < screenWidth() / 2) {
                    Logger.report(
                        throwable = IllegalStateException(
                            "Invalid screenShotBitmap ${bitmap.width} * ${bitmap.height}"
                        )
                    )
                }
                // A screenshot whose corners all match its centre pixel is most likely blank
                val isBlank = runCatching {
                    bitmap?.let {
                        val cx = it.width / 2
                        val cy = it.height / 2
                        val center = it.getPixel(cx, cy)
                        it.getPixel(0, 0) == center
                                && it.getPixel(it.width - 1, it.height - 1) == center
                                && it.getPixel(0, it.height - 1) == center
                                && it.getPixel(it.width - 1, 0) == center
                    }
                }.getOrNull()
                if (isBlank == true) {
                    Logger.report(
                        throwable = IllegalStateException("Invalid screenShotBitmap")
                    )
                }

                // The background is requested at reduced resolution. With a size of 1080 by 1920
                // and a scale of 10, a background that is 108 wide is expected.
                val scale = 10
                val background = withContext(Dispatchers.IO) {
                    createScreenshot(
                        context,
                        story,
                        size,
                        scale
                    )
                }

                val storyBitmap = Bitmap.createBitmap(
                    size.width, size.height, Bitmap.Config.ARGB_8888
                )
                val canvas = Canvas(storyBitmap)

                Logger.debug {
                    "sourceBitmap size: ${background.width}*${background.height}" + " -> $size"
                }

                // If the background has the reduced width, the whole of it is stretched over the
                // canvas. Otherwise only its top-left size.width by size.height region is used.
                // For example, a 108 by 192 background is scaled up tenfold to 1080 by 1920.
                canvas.drawBitmap(
                    background,
                    if (background.width == size.width / scale)
                        Rect(
                            0,
                            0,
                            background.width,
                            background.height
                        )
                    else Rect(0, 0, size.width, size.height),
                    RectF(0f, 0f, size.width.toFloat(), size.height.toFloat()),
                    null
                )

                val copied = if (fromBitmapCopied) fromBitmapCopy else null

                // The fallback copy, when one was made, stands in for the rendered foreground.
                // Otherwise the foreground is rendered on IO at the target size.
                val foreground = copied
                    ?: withContext(Dispatchers.IO) {
                        renderBitmap(
                            context,
                            story,
                            size
                        )
                    }
                // A null source rect draws the whole foreground, stretched over the full canvas on
                // top of the background.
                canvas.drawBitmap(
                    foreground,
                    null,

                    RectF(
                        0f,
                        0f,
                        size.width.toFloat(),
                        size.height.toFloat()
                    ),
                    null
                )
                // The copy is recycled only after it has been drawn. When no copy was made, this
                // is a no-op.
                fromBitmapCopy?.recycle()

                // Stickers are drawn last, so they sit above both bitmap layers.
                maskEditorView.drawStickers(canvas)

                val cacheFile = Cache.get(
                    Cache.Type.UPLOAD,
                    "${System.currentTimeMillis()}.jpeg"
                )
                // The composed bitmap is written to a new cache file, and the returned value is
                // used as the image URL when publishing.
                val imageUrl = withContext(Dispatchers.IO) {
                    saveEditedImage(
                        storyBitmap,
                        cacheFile,
                        this@StoryEditorViewModel
                    )
                }
                val result = withContext(Dispatchers.IO) {
                    publishStory(
                        storyId,
                        this@StoryEditorViewModel,
                        originImage,
                        imageUrl,
                        labels,
                        fromOnBoarding
                    )
                }

                // A missing payload throws here and ends in the catch below, which stops loading
                // and leaves done false.
                val data = result.data!!
                // When the server expects a clearer face, the result only replaces the preview's
                // stories and loading stops. No events are posted, the feed is not updated, and
                // the user is not refreshed.
                if (data.clearFaceExpected == true) {
                    updateUiState { expectClearFace(data, it) }
                    return@launch
                }

                EventBus.post(
                    StoryEvent(data)
                )
                // Onboarding saves post StoryAdded with no toast. Saves made elsewhere show the
                // updated toast instead.
                if (fromOnBoarding) {
                    trackEvent("changePhotoDone_v3")
                    EventBus.post(
                        StoryAdded(data)
                    )
                } else {
                    AppToast.show(R.string.irl_updated_success_toast)
                }

                // A null or empty id counts as a creation. For example, a brand-new story is
                // tracked as createIRL and an edited one as editIRL.
                if (storyId.orEmpty().isEmpty()) {
                    trackEvent("createIRL")
                } else {
                    trackEvent("editIRL")
                }

                UserContext.instance()
                    .getViewModel(IrlFeedViewModel::class.java)
                    .upsertStory(data)

                // Verification flags that come back with the saved story are copied onto the local
                // user before the full refresh.
                UserContext.instance()
                    .updateUserInfo { withVerification(data, it) }

                // The user's own data is out of date once a story changed: it is loaded again.
                UserContext.instance()
                    .refreshUser()

                updateUiState { finishSaving(it) }
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showUnhandledError()
                updateUiState { stopLoading(it) }
            }
        }
    }
}

/**
 * This is used when saving fails: loading stops and done is false.
 */
private fun stopLoading(state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    isDone = state.isDone.withValue(false)
)

/**
 * This is used when a save completes: loading stops and done is true.
 */
private fun finishSaving(state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    isDone = state.isDone.withValue(true)
)

/**
 * Only loading is turned off here and isDone is left as it was. If no feed has been loaded,
 * previewFeed stays unchanged.
 */
private fun expectClearFace(result: Story, state: StoryEditorViewModel.UiState): StoryEditorViewModel.UiState = state.copy(
    isLoading = state.isLoading.withValue(false),
    // The preview keeps the loaded feed's user and shows the result as its only story.
    previewFeed = state.previewFeed.data?.let { state.previewFeed.withValue(it.copy(irls = listOf(result))) } ?: state.previewFeed
)

/**
 * A null flag in the result keeps the user's current value. For example, if the result's
 * manualVerified is null and the user has true, it stays true.
 */
private fun withVerification(result: Story, it: UserInfo): UserInfo = it.copy(
    manualVerified = result.manualVerified ?: it.manualVerified,
    autoVerified = result.autoVerified ?: it.autoVerified
)
