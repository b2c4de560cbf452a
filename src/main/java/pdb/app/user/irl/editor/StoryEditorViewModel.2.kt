package pdb.app.user.irl.editor

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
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
import pdb.app.user.irl.editor.widgets.StoryMaskEditorView
import pdb.app.wording.R
import unnamed.API
import unnamed.BatchTask
import unnamed.ByPassDetection
import unnamed.Changeable
import unnamed.EventBus
import unnamed.ImageUploader
import unnamed.IrlApi
import unnamed.IrlFeedViewModel
import unnamed.LoadState
import unnamed.ProfileStory
import unnamed.StoryUploadedEvent
import unnamed.TrackUpdatedEvent
import unnamed.empty
import unnamed.loadStateOf
import unnamed.logError
import unnamed.logEvent
import unnamed.next
import unnamed.throwIfHandled

class StoryEditorViewModel() : BaseViewModel() {

    private val pendingStories: MutableList<Story> = mutableListOf()

    private val imageUploader: ImageUploader = ImageUploader()

    private val storyApi: IrlApi by lazy {
        createStoryApi()
    }

    private val mutableState: MutableLiveData<StoryEditorState> = MutableLiveData(null)

    val state: LiveData<StoryEditorState> = mutableState

    private val uiStateFlow: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    val uiState: StateFlow<UiState> = uiStateFlow

    private var chatJob: Job? = null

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
     * Read and write are separate steps, not atomic like update, so this relies on being called
     * from one thread at a time.
     */
    private fun updateUiState(reducer: (UiState) -> UiState) {
        uiStateFlow.value = reducer(uiStateFlow.value)
    }

    private fun Throwable?.logError() {
        this?.let { logError(it) }
    }

    /**
     * Stories still queued when the view model dies are handed to the user-level task runner as
     * one BatchTask so they outlive this screen; any failure to submit is swallowed so clearing
     * never throws.
     */
    override fun onCleared() {
        // The list is copied and cleared before submitting, so the batch holds its own snapshot
        // and the same stories are never submitted twice.
        val stories = pendingStories.toList()
        pendingStories.clear()
        if (stories.isNotEmpty()) {
            runCatching {
                UserContext.current().taskRunner().submit(BatchTask(stories))
            }
        }
        super.onCleared()
    }

    fun publishTrack(track: IRLTrack) {
        launch {
            updateUiState { it.markLoading() }
            try {
                val result = withContext(Dispatchers.IO) {
                    TrackSaveCall(this@StoryEditorViewModel, track)
                }
                // Errors flagged as handled are rethrown here, so the catch below turns them into
                // markFailed and the feed and event bus are left untouched.
                result.error.throwIfHandled()
                // The shared feed is updated only after the save succeeds, and before
                // TrackUpdatedEvent is posted, so listeners reading the feed see the new track.
                UserContext
                    .current()
                    .component(IrlFeedViewModel::class.java)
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
        // Loading is marked before launching, so the UI shows progress on this call rather than
        // when the coroutine first runs.
        updateUiState { it.markLoading() }
        launch {
            SaveStory(
                context = context,
                uCrop = story,
                croppedBitmap = cropped,
                storyMaskEditorView = maskEditorView,
                isFreeCrop = isFreeCrop,
                fullBitmap = fullBitmap,
                viewModel = this@StoryEditorViewModel,
            )
        }
    }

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
            .component(IrlFeedViewModel::class.java)
            .upsertStory(byPassDetection.story)
        // Marks the user context dirty after a new story so it is known to be out of date.
        UserContext.current().setDirty(true)
        updateUiState { it.markDone() }
    }

    fun loadPreview(previewUserId: String) {
        launch {
            updateUiState { it.markPreviewLoading() }
            try {
                val result = storyApi.fetchPreview(previewUserId)
                result.error.throwIfHandled()
                val profile = (result.data as IRLFeedPreview).profile
                var stories: List<Story> = profile.irls.orEmpty()
                // Another user without stories gets a placeholder story with the default preview image.
                if (!UserContext.isCurrentUser(previewUserId) && stories.isEmpty()) {
                    // A missing URL config or link yields an empty URL rather than failing the
                    // preview load.
                    val previewUrl = (UserContext.current().userConfigs().value as UserConfigs)
                        .urlConfig
                        ?.defaultIRLPreviewImageLink
                        .orEmpty()
                    val image = MultiSizeImage(1800.0, previewUrl, "image/jpeg", 1000.0)
                    stories = listOf(
                        Story("fake_irl_id", "", image, image, null, null),
                    )
                }
                // A failed preview never replaces the last loaded feed; only previewLoadState
                // moves to ERROR.
                updateUiState { it.markPreviewLoaded(stories, result) }
            } catch (throwable: Throwable) {
                logError(throwable)
                updateUiState { it.markPreviewFailed() }
            }
        }
    }

    /**
     * The reducers below advance Changeable fields with next rather than plain assignment, so
     * observers can see each change.
     */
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

    private fun UiState.markDone(): UiState {
        return copy(
            isLoading = isLoading.next(false),
            isDone = isDone.next(true),
        )
    }

    /**
     * Failure sets isDone to false as a fresh value, so a screen waiting on isDone also hears
     * about the failure.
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

    private fun UiState.markPreviewLoaded(
        stories: List<Story>,
        result: Result<*>,
    ): UiState {
        val profile = (result.data as IRLFeedPreview).profile
        // loadStateOf derives the final state from the stories, with SUCCESS as the fallback, so
        // an empty list may map to a different state.
        val nextLoadState = loadStateOf(stories, LoadState.SUCCESS)
        // The profile's irls are swapped for the list actually shown, which may be the single
        // placeholder story.
        val updatedProfile = profile.copy(irls = stories)
        return copy(
            previewLoadState = previewLoadState.next(nextLoadState),
            previewFeed = previewFeed.next(updatedProfile),
            manualVerified = profile.user.manualVerified,
            autoVerify = profile.user.autoVerified,
        )
    }

    fun observeUserState() {
        launch {
            // Combines settings, the current user, this view model's UI state and the shared feed;
            // a null config or user is filtered out, so nothing is emitted until both exist.
            val flow = combine(
                SettingsMappingFlow(
                    UserContext.current().userConfigs().filterNotNull()
                ),
                UserContext.current().userFlow().filterNotNull().distinctUntilChanged(),
                uiState,
                (UserContext
                    .current()
                    .component(IrlFeedViewModel::class.java)
                    .feedFlow),
            ) { settings, local, state, feed ->
                KFMainAppScope(settings, local, state, feed)
            }
            // collectLatest drops work for a stale combination as soon as a newer one arrives.
            flow.collectLatest {
            }
        }
    }

    private fun resetChatState(error: Throwable?) {
        uiStateFlow.update { it.copy(startChatState = LoadState.NONE) }
    }

    fun openPreviewChat(userId: String) {
        logEvent("irlPreviewChat")
        // Only one preview chat runs at a time: a new request cancels the previous session before
        // starting another.
        chatJob?.cancel()
        val job = launch {
            MeetNearbyChatSession(
                previewUserId = userId,
                viewModel = this@StoryEditorViewModel,
            )
        }
        // startChatState goes back to NONE whenever the session ends, whether it finished, failed
        // or was cancelled, so a cancelled old job also resets the state.
        job.invokeOnCompletion(::resetChatState)
        chatJob = job
    }

    fun startReactedChat(userId: String) {
        // isReacted is set before the chat task starts and is never cleared here.
        uiStateFlow.update { it.copy(isReacted = true) }
        launchChat(userId)
    }

    fun launchChat(previewUserId: String) {
        val job = launch {
            LikeUserTask(previewUserId)
        }
        // Failures of the like task are only logged; no UI state changes.
        job.invokeOnCompletion { it.logError() }
    }
}
