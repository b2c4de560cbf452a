/*
 * Drives a screen that creates or edits an AI friend. All form fields and separate progress states
 * (initState for loading, createState for creating, loadState for deleting, editTextState for text
 * edits) live in one immutable UiState, published through a StateFlow and replaced only through
 * updateState. load must run first: it stores aiFriendId and picks the mode. With no id, create
 * mode keeps every edit in state until create builds the full request. With an id, edit mode
 * writes each change to state and also sends a partial update to the server. setAvatar starts an
 * upload job that create waits for, so the uploaded avatar metadata is in state before the request
 * body is built.
 */
package pdb.app.fundation.ai

import android.net.Uri
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.launch
import com.bumptech.glide.load.ImageHeaderParser
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.fundation.CropImageFragment
import pdb.app.network.Language
import pdb.app.network.Result
import pdb.app.repo.ai.AIFriendBean
import pdb.app.repo.ai.CreateAIFriendBody
import pdb.app.repo.ai.PreCheckBody
import pdb.app.wording.R as WordingR
import unnamed.AIFriendApi
import unnamed.AIFriendChangedEvent
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.CommonDialog
import unnamed.ContentType
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.ImageUploader2
import unnamed.LoadState
import unnamed.RemoveAiFriendEvent
import unnamed.UIState
import unnamed.createChangeTracker
import unnamed.findActivity
import unnamed.getColorCompat
import unnamed.getCurrentLanguage
import unnamed.withValue

/**
 * Mode depends on aiFriendId, which only load sets, so setAvatar, setLanguage and
 * setStoryTropesEnabled talk to the server only after load received an id.
 */
class ManageAIFriendViewModel : UserViewModel() {

    /**
     * The Retrofit client is built on the first access of api, not when the view model is
     * constructed.
     */
    private val apiLazy: Lazy<AIFriendApi> = lazy { createApi() }
    private val api: AIFriendApi by apiLazy

    private val imageUploader = ImageUploader2()
    /**
     * Holds the most recent avatar upload; setAvatar replaces it and create joins it before
     * reading the avatar metadata.
     */
    private var cropJob: Job? = null

    /**
     * Every field is a UIState wrapper made by createChangeTracker. Updates never change these
     * wrappers in place: they build a new UiState with copy and swap one field through withValue.
     */
    data class UiState(
        val name: UIState<String?> = createChangeTracker(UIState),
        val bio: UIState<String?> = createChangeTracker(UIState),
        val profession: UIState<String?> = createChangeTracker(UIState),
        val secretInstruction: UIState<String?> = createChangeTracker(UIState),
        val language: UIState<Language?> = createChangeTracker(UIState),
        val flairs: UIState<List<Any>?> = createChangeTracker(UIState),
        val persona: UIState<Router.SearchResult?> = createChangeTracker(UIState),
        val avatar: UIState<CropImageFragment.CropResult?> = createChangeTracker(UIState),
        val editTextState: UIState<LoadState?> = createChangeTracker(UIState),
        val loadState: UIState<LoadState?> = createChangeTracker(UIState),
        val initState: UIState<LoadState?> = createChangeTracker(UIState),
        val createState: UIState<LoadState?> = createChangeTracker(UIState),
        val storyTropes: UIState<Boolean?> = createChangeTracker(UIState),
        val aiFriend: UIState<AIFriendBean?> = createChangeTracker(UIState)
    )

    /**
     * Only updateState writes here, so every change goes through a copy of the whole state.
     */
    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private fun createApi() = ApiClientProvider.retrofit().create(AIFriendApi::class.java)

    // Creates the AI friend from the current state once a pending avatar upload has finished
    fun create() {
        launch {
            // LOADING is set before the join, so the UI shows progress while a pending avatar
            // upload is still finishing.
            updateState { copy(createState = withValue(createState, LoadState.LOADING)) }
            // A null job, meaning no avatar was picked in this session, skips the wait.
            cropJob?.join()
            try {
                val result = withContext(Dispatchers.IO) {
                    // createBodyFromState throws when a required field is still null; that
                    // exception lands in the catch below and ends in ERROR.
                    api.createAIFriend(createBodyFromState())
                }
                ErrorHandling.handleApiError(result.error)
                updateState { copy(createState = withValue(createState, LoadState.SUCCESS)) }
                // This runs after SUCCESS is already set, so a null data here reaches the catch
                // and turns the state into ERROR.
                EventBus.post(
                    requireNotNull(result.data).let { AIFriendChangedEvent(it.communityAIFriend, it.showCreateAIFriend) }
                )
            } catch (e: Throwable) {
                ErrorHandling.showError(e)
                updateState { copy(createState = withValue(createState, LoadState.ERROR)) }
            }
        }
    }

    fun delete(id: String) {
        launch {
            // Deletion reports through loadState, not createState, and leaves it in RESET rather
            // than SUCCESS when it succeeds.
            updateState { copy(loadState = withValue(loadState, LoadState.LOADING)) }
            try {
                withContext(Dispatchers.IO) {
                    // A failure is thrown by handleApiError and lands in the catch.
                    ErrorHandling.handleApiError(api.deleteAIFriend(id).error)
                }

                updateState { copy(loadState = withValue(loadState, LoadState.RESET)) }
                EventBus.post(RemoveAiFriendEvent(id))
            } catch (e: Throwable) {
                // Unlike create, a failed delete only sets ERROR and shows no error message.
                updateState { copy(loadState = withValue(loadState, LoadState.ERROR)) }
            }
        }
    }

    // Asks the server whether a new AI friend may be created; if not, explains why in a dialog
    private suspend fun runPreCheck(): Boolean {
        // The request is sent before the activity check, so it is made even when no dialog could
        // be shown.
        val result = api.preCheck(PreCheckBody(null))

        // With no current activity the method returns false, shows no dialog and leaves initState
        // untouched.
        val activity = ActivityHolder.current() ?: return false

        // A missing result and pass == false are both treated as a refusal.
        if (result.data?.pass != true) {
            // Whether the user is pro decides which dialog explains the refusal: an upsell for
            // non-pro users, a plain notice for pro users.
            val isPro = UserContext.isPro()

            val title: String
            val content: String

            if (!isPro) {
                title = activity.getString(WordingR.string.ai_create_friend_not_pro_alert_title)
                content = activity.getString(WordingR.string.ai_create_friend_not_pro_alert_content)

                // Every button resets the init state; the OK button opens the subscription page first
                fun onClick(it: View) {
                    if (it.id == R.id.common_ok) {
                        // If the found activity is not a FragmentActivity, the subscription page
                        // is skipped but the init state is still reset below.
                        val fragmentActivity = activity.findActivity() as? FragmentActivity
                        if (fragmentActivity != null) {
                            BillingSubscriberFragment.show(fragmentActivity.supportFragmentManager)
                        }
                    }
                    updateState { copy(initState = withValue(initState, LoadState.RESET)) }
                }

                CommonDialog(
                    activity,
                    title,
                    content,
                    buttonListener = { onClick(it) }
                ).setButtons(
                    arrayOf(
                        // LATER (cancel)
                        CommonDialog.DialogButton(
                            id = R.id.common_cancel,
                            text = activity.getString(WordingR.string.maybe_later),
                            isBold = false
                        ),
                        // GO_PREMIUM (ok)
                        CommonDialog.DialogButton(
                            id = R.id.common_ok,
                            text = activity.getString(WordingR.string.go_premium),
                            textColor = activity.getColorCompat(R.color.pbdgreen_04),
                            isBold = true
                        )
                    ),
                    uniSize = true
                ).show()
            } else {
                title = activity.getString(WordingR.string.ai_create_friend_pro_alert_title)
                content = ""

                // The notice has only one button, and pressing it resets the init state.
                fun onClick(it: View) {
                    updateState { copy(initState = withValue(initState, LoadState.RESET)) }
                }

                CommonDialog(
                    activity,
                    title,
                    content,
                    buttonListener = { onClick(it) }
                ).setButtons(
                    arrayOf(
                        CommonDialog.DialogButton(
                            id = R.id.common_cancel,
                            text = activity.getString(WordingR.string.common_ok),
                            isBold = true
                        )
                    )
                ).show()
            }
        }

        // The result is ignored by load, so a refusal acts only through the dialog and the
        // initState reset.
        return result.data?.pass == true
    }

    // Without an id a new friend is being created: run the pre-check and pick a default language.
    // With an id the existing friend's details are loaded into the state.
    fun load(id: String?, searchResult: Router.SearchResult?) {
        // The id is stored before branching, so later setters see the same value that chose the
        // mode here.
        this.aiFriendId = id

        // A null id and an empty id both lead to create mode.
        if (id.isNullOrEmpty()) {
            // The pre-check runs in the background and is not awaited, so the default language
            // below is set at once, even while a refusal dialog may still appear.
            launch {
                runPreCheck()
            }

            val defaultLanguageId = userContext.userConfigs.value.communityAIConfig?.defaultLanguage
            val languages = getAvailableLanguages()
            // Order of preference: the app's current language (matched ignoring case), then the
            // configured default, then the first available language. Example: current "EN" with
            // languages [es, en] picks en.
            val preferredLanguage =
                languages.firstOrNull { it.id.equals(getCurrentLanguage(), ignoreCase = true) }
                    ?: languages.firstOrNull { it.id == defaultLanguageId }
                    ?: languages.first()
            updateState {
                copy(
                    language = withValue(language, preferredLanguage),
                    persona = withValue(persona, searchResult)
                )
            }

            return
        }

        launch {
            updateState { copy(initState = withValue(initState, LoadState.LOADING)) }

            // Any exception from the request, handleApiError or requireNotNull ends in onFailure,
            // which sets ERROR.
            runCatching {
                withContext(Dispatchers.IO) {
                    val result = api.getAIFriendDetail(id)
                    ErrorHandling.handleApiError(result.error)
                    val bean = requireNotNull(result.data).communityAIFriend
                    updateState {
                        val profile = bean.profile
                        // A friend without a profile gets a null persona, which
                        // createBodyFromState would reject if create were called.
                        val profileResult = if (profile != null) {
                            Router.SearchResult(profile.id, profile.name, ContentType.PROFILE.text)
                        } else {
                            null
                        }
                        val avatarUri = Uri.parse(bean.avatar?.picURL ?: "")
                        copy(
                            name = withValue(name, bean.name),
                            bio = withValue(bio, bean.bio),
                            profession = withValue(profession, bean.profession),
                            secretInstruction = withValue(secretInstruction, bean.instruction),
                            language = withValue(language, bean.language),
                            flairs = withValue(flairs, bean.personalities),
                            persona = withValue(persona, profileResult),
                            avatar = withValue(
                                avatar,
                                CropImageFragment.CropResult(avatarUri, ImageHeaderParser.ImageType.JPEG)
                            ),
                            storyTropes = withValue(storyTropes, bean.enableStoryTropes),
                            aiFriend = withValue(aiFriend, bean)
                        )
                    }
                }
            }.onFailure {
                updateState { copy(initState = withValue(initState, LoadState.ERROR)) }
            }.onSuccess {
                updateState { copy(initState = withValue(initState, LoadState.SUCCESS)) }
            }
        }
    }


    /**
     * Declared after its first use; non-null means edit mode for the setters below.
     */
    private var aiFriendId: String? = null

    /**
     * Reads the current state, applies the block with that state as receiver and publishes the
     * UiState the block returns.
     */
    fun updateState(update: UiState.() -> UiState) {
        mutableUiState.value = mutableUiState.value.update()
    }

    /**
     * Only instruction may be null; every other text field, the avatar, the language and the
     * persona must be set, or requireNotNull throws. A null storyTropes is sent as false.
     */
    private fun createBodyFromState() = CreateAIFriendBody(
        avatarMetadata = requireNotNull(uiState.value.avatar.value).metadata,
        bio = requireNotNull(uiState.value.bio.value),
        enableStoryTropes = uiState.value.storyTropes.value == true,
        languageID = requireNotNull(uiState.value.language.value).id,
        name = requireNotNull(uiState.value.name.value),
        relatedProfileID = requireNotNull(uiState.value.persona.value).id,
        instruction = uiState.value.secretInstruction.value,
        profession = requireNotNull(uiState.value.profession.value)
    )

    fun setAvatar(cropResult: CropImageFragment.CropResult) {
        // The crop result goes into state right away without metadata, so the UI can show the
        // picked image before the upload ends.
        updateState { copy(avatar = withValue(avatar, cropResult)) }

        // Any earlier upload job is cancelled and replaced, so create joins only the latest
        // upload.
        cropJob?.cancel()

        cropJob = launch {
            try {
                val ds = imageUploader.uploadImage(cropResult.uri, cropResult.imageType)

                updateState {
                    // The stored avatar gets the metadata the uploader returned, and create reads
                    // that metadata from here.
                    copy(avatar = withValue(avatar, cropResult.copy(metadata = ds)))
                }

                val id = aiFriendId
                // In edit mode the new avatar is saved to the server as soon as it is uploaded; in
                // create mode it waits for create.
                if (id != null) {
                    ErrorHandling.handleApiError(
                        api.updateAIFriend(
                            id,
                            CreateAIFriendBody(avatarMetadata = ds)
                        ).error
                    )
                }
            } catch (e: Throwable) {
                // A cancelled upload is rethrown, so replacing an upload ends the old job without
                // an error dialog.
                if (e is CancellationException) throw e
                ErrorHandling.showError(e)
            }
        }
    }

    /**
     * Returns true when id is null, meaning the text is only kept in state for a later create. The
     * value is returned at once, before the launched work finishes. This method uses the id
     * parameter, not aiFriendId.
     */
    fun editTextField(editType: AIFriendTextEditFragment.EditType, id: String?, text: String): Boolean {
        launch {
            updateState { copy(editTextState = withValue(editTextState, LoadState.LOADING)) }
            runCatching {
                var response: Result<*>? = null
                when (editType) {
                    AIFriendTextEditFragment.EditType.Name -> {
                        // The state changes before the request and is not rolled back if the
                        // server rejects it.
                        updateState { copy(name = withValue(name, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(name = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Bio -> {
                        updateState { copy(bio = withValue(bio, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(bio = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Profession -> {
                        updateState { copy(profession = withValue(profession, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(profession = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Instruction -> {
                        updateState { copy(secretInstruction = withValue(secretInstruction, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(instruction = text)
                            )
                    }
                }
                // The error is checked only when a request was actually sent; create mode leaves
                // response null and succeeds.
                response?.error?.let { ErrorHandling.handleApiError(it) }
            }.onFailure {
                ErrorHandling.showError(it)
                // A failure resets editTextState to NONE rather than ERROR, after showing the
                // error.
                updateState { copy(editTextState = withValue(editTextState, LoadState.NONE)) }
            }.onSuccess {
                updateState { copy(editTextState = withValue(editTextState, LoadState.SUCCESS)) }
            }
        }

        return id == null
    }

    /**
     * Builds a new list on each call; when the config has no languages list, the list holds only
     * English.
     */
    fun getAvailableLanguages(): List<Language> = buildList {
        // Reads the shared UserContext instance, not the inherited userContext used in load.
        val communityAIConfig = UserContext.instance().userConfigs.value.communityAIConfig
        val configLanguages = communityAIConfig?.languages
        if (configLanguages != null) {
            addAll(configLanguages)
        } else {
            add(Language("en", "English"))
        }
    }

    /**
     * The state change is not rolled back when the server update fails; only an error is shown.
     */
    fun setLanguage(lang: Language) {
        updateState {
            copy(language = withValue(language, lang))
        }
        val id = aiFriendId
        if (id != null)
            launch {
                try {
                    val result = api.updateAIFriend(
                        id, CreateAIFriendBody(languageID = lang.id)
                    )
                    ErrorHandling.handleApiError(result.error)

                } catch (e: Throwable) {
                    ErrorHandling.showError(e)
                }
            }
    }

    fun setStoryTropesEnabled(enableStoryTropes: Boolean) {
        // For a new friend the flag is set only through state and sent with the create body.
        updateState {
            copy(storyTropes = withValue(storyTropes, enableStoryTropes))
        }
        val id = aiFriendId ?: return
        launch {
            try {
                val result = api.updateAIFriend(
                    id, CreateAIFriendBody(enableStoryTropes = enableStoryTropes)
                )
                // A rejected update throws here, so the rollback in the catch below runs.
                ErrorHandling.handleApiError(result.error)

            } catch (e: Throwable) {
                ErrorHandling.showError(e)
                // Roll the switch back when the server rejects the change
                updateState {
                    // Example: turning the switch on with a failing request sets storyTropes to
                    // true and then back to false.
                    copy(storyTropes = withValue(storyTropes, !enableStoryTropes))
                }
            }
        }
    }
}
