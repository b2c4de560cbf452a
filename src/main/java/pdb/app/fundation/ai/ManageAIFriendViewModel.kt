package pdb.app.fundation.ai

import android.net.Uri
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.launch
import com.bumptech.glide.load.ImageHeaderParser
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
import unnamed.AIFriendDeletedEvent
import unnamed.ActivityTracker
import unnamed.ActivityUtils
import unnamed.AppEnvironment
import unnamed.AppEvents
import unnamed.CommonDialog
import unnamed.ErrorHandling
import unnamed.ImageUploader
import unnamed.LoadStatus
import unnamed.ResourceUtils
import unnamed.SearchType
import unnamed.UiField
import unnamed.UiFields

@StabilityInferred(parameters = 0)
class ManageAIFriendViewModel : UserViewModel() {

    private val apiLazy: Lazy<AIFriendApi> = lazy { createApi() }
    private val api: AIFriendApi by apiLazy

    private val imageUploader = ImageUploader()
    private var cropJob: Job? = null

    data class UiState(
        val name: UiField<String?> = UiFields.initial(UiField),
        val bio: UiField<String?> = UiFields.initial(UiField),
        val profession: UiField<String?> = UiFields.initial(UiField),
        val secretInstruction: UiField<String?> = UiFields.initial(UiField),
        val language: UiField<Language?> = UiFields.initial(UiField),
        val flairs: UiField<List<Any>?> = UiFields.initial(UiField),
        val persona: UiField<Router.SearchResult?> = UiFields.initial(UiField),
        val avatar: UiField<CropImageFragment.CropResult?> = UiFields.initial(UiField),
        val editTextState: UiField<LoadStatus?> = UiFields.initial(UiField),
        val loadState: UiField<LoadStatus?> = UiFields.initial(UiField),
        val initState: UiField<LoadStatus?> = UiFields.initial(UiField),
        val createState: UiField<LoadStatus?> = UiFields.initial(UiField),
        val storyTropes: UiField<Boolean?> = UiFields.initial(UiField),
        val aiFriend: UiField<AIFriendBean?> = UiFields.initial(UiField)
    )

    private val mutableUiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = mutableUiState

    private fun createApi() = AppEnvironment.retrofit().create(AIFriendApi::class.java)

    // Creates the AI friend from the current state once a pending avatar upload has finished
    fun loadInitialState() {
        launch {
            updateState { copy(createState = UiFields.update(createState, LoadStatus.LOADING)) }
            // Waits for any avatar upload still running, so createBodyFromState reads the uploaded
            // avatarUrl rather than a crop result that has no URL yet.
            cropJob?.join()
            try {
                val result = withContext(Dispatchers.IO) {
                    api.createAIFriend(createBodyFromState())
                }
                // Turns an error in the response into a throw, so the catch below marks the create
                // as ERROR and no changed event is posted.
                ErrorHandling.handleApiError(result.error)
                updateState { copy(createState = UiFields.update(createState, LoadStatus.SUCCESS)) }
                // Posted only after a successful create, so listeners always receive the server's
                // friend and its showCreateAIFriend flag.
                AppEvents.post(
                    AIFriendChangedEvent(result.data.communityAIFriend, result.data.showCreateAIFriend)
                )
            } catch (e: Throwable) {
                ErrorHandling.showError(e)
                updateState { copy(createState = UiFields.update(createState, LoadStatus.ERROR)) }
            }
        }
    }

    fun loadFriendById(id: String) {
        launch {
            updateState { copy(loadState = UiFields.update(loadState, LoadStatus.LOADING)) }
            try {
                withContext(Dispatchers.IO) {
                    // Despite its name, this method deletes the friend with the given id; a
                    // failure is thrown by handleApiError and lands in the catch.
                    ErrorHandling.handleApiError(api.deleteAIFriend(id).error)
                }

                // RESET, not SUCCESS, marks a completed delete; the deleted event is posted only
                // when the delete went through.
                updateState { copy(loadState = UiFields.update(loadState, LoadStatus.RESET)) }
                AppEvents.post(AIFriendDeletedEvent(id))
            } catch (e: Throwable) {
                // A failed delete only marks ERROR and shows no message, unlike the create path.
                updateState { copy(loadState = UiFields.update(loadState, LoadStatus.ERROR)) }
            }
        }
    }

    // Asks the server whether a new AI friend may be created; if not, explains why in a dialog
    private suspend fun runPreCheck(): Boolean {
        val result = api.preCheck(PreCheckBody(null))

        // With no current activity there is nowhere to show a dialog, so the check reports false
        // even when the server passed.
        val activity = ActivityTracker.currentActivity() ?: return false

        // The dialog is shown only when the server refuses; a pass returns true with no UI.
        if (!result.data.pass) {
            val isPro = UserContext.isPro()

            val title: String
            val content: String

            if (!isPro) {
                title = activity.getString(WordingR.string.ai_create_friend_not_pro_alert_title)
                content = activity.getString(WordingR.string.ai_create_friend_not_pro_alert_content)

                // Every button resets the init state; the OK button opens the subscription page first
                fun onClick(it: View) {
                    // Only the OK button opens the subscription page; the cancel button falls
                    // through to the reset below.
                    if (it.id == R.id.common_ok) {
                        val fragmentActivity = ActivityUtils.resolve(activity) as? FragmentActivity
                        if (fragmentActivity != null) {
                            BillingSubscriberFragment.show(fragmentActivity.supportFragmentManager)
                        }
                    }
                    updateState { copy(initState = UiFields.update(initState, LoadStatus.RESET)) }
                }

                CommonDialog(
                    activity,
                    title,
                    content,
                    onPositiveClick = { onClick(it) }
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
                            textColor = ResourceUtils.getColor(activity, R.color.pbdgreen_04),
                            isBold = true
                        )
                    ),
                    uniSize = true
                ).show()
            } else {
                title = activity.getString(WordingR.string.ai_create_friend_pro_alert_title)
                // The pro dialog has a title only, with a single OK button, since a pro user has
                // nothing to buy.
                content = ""

                fun onClick(it: View) {
                    updateState { copy(initState = UiFields.update(initState, LoadStatus.RESET)) }
                }

                CommonDialog(
                    activity,
                    title,
                    content,
                    onPositiveClick = { onClick(it) }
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

        // The result is ignored by initialize, so a refusal acts only through the dialog and the
        // initState reset.
        return result.data.pass
    }

    // Without an id a new friend is being created: run the pre-check and pick a default language.
    // With an id the existing friend's details are loaded into the state.
    fun initialize(id: String?, searchResult: Router.SearchResult?) {
        // Stored before either branch so later edits (avatar, language, tropes) know whether to
        // send updates to the server.
        this.aiFriendId = id

        if (id.isNullOrEmpty()) {
            launch {
                // Runs in the background; the default language below is set at once, without
                // waiting for the check.
                runPreCheck()
            }

            val defaultLanguageId = userContext.userConfigs.value.communityAIConfig?.defaultLanguage
            val languages = getAvailableLanguages()
            // Order of choice: the app's language code (case-insensitive), then the config
            // default, then the first entry. getAvailableLanguages never returns an empty list, so
            // first() cannot throw.
            val preferredLanguage =
                languages.firstOrNull { it.id.equals(AppEnvironment.languageCode(), ignoreCase = true) }
                    ?: languages.firstOrNull { it.id == defaultLanguageId }
                    ?: languages.first()
            updateState {
                copy(
                    language = language.copy(value = preferredLanguage),
                    persona = UiFields.update(persona, searchResult)
                )
            }

            // The create path stops here; nothing is fetched from the server.
            return
        }

        launch {
            updateState { copy(initState = UiFields.update(initState, LoadStatus.LOADING)) }

            runCatching {
                withContext(Dispatchers.IO) {
                    val result = api.getAIFriendDetail(id)
                    // An API error throws here and ends in onFailure, so the state is left
                    // untouched and initState becomes ERROR.
                    ErrorHandling.handleApiError(result.error)
                    val bean = result.data.communityAIFriend
                    updateState {
                        val profile = bean.profile
                        val profileResult = if (profile != null) {
                            Router.SearchResult(profile.id, profile.name, SearchType.PROFILE.text)
                        } else {
                            null
                        }
                        // A missing picture URL gives an empty Uri instead of null; the avatar is
                        // always marked JPEG whatever the real format.
                        val avatarUri = Uri.parse(bean.avatar?.picURL ?: "")
                        copy(
                            name = UiFields.update(name, bean.name),
                            bio = UiFields.update(bio, bean.bio),
                            profession = UiFields.update(profession, bean.profession),
                            secretInstruction = UiFields.update(secretInstruction, bean.instruction),
                            language = UiFields.update(language, bean.language),
                            flairs = UiFields.update(flairs, bean.personalities),
                            persona = UiFields.update(persona, profileResult),
                            avatar = UiFields.update(
                                avatar,
                                CropImageFragment.CropResult(avatarUri, ImageHeaderParser.ImageType.JPEG)
                            ),
                            storyTropes = UiFields.update(storyTropes, bean.enableStoryTropes),
                            aiFriend = UiFields.update(aiFriend, bean)
                        )
                    }
                }
            }.onFailure {
                updateState { copy(initState = UiFields.update(initState, LoadStatus.ERROR)) }
            }.onSuccess {
                updateState { copy(initState = UiFields.update(initState, LoadStatus.SUCCESS)) }
            }
        }
    }


    private var aiFriendId: String? = null

    fun updateState(update: UiState.() -> UiState) {
        mutableUiState.value = mutableUiState.value.update()
    }

    /**
     * Throws IllegalArgumentException when the avatar, bio, language, name, persona or profession
     * is unset. The tropes flag counts as false when unset, and the secret instruction may be
     * null.
     */
    private fun createBodyFromState() = CreateAIFriendBody(
        avatarUrl = requireNotNull(uiState.value.avatar.value).avatarUrl,
        bio = requireNotNull(uiState.value.bio.value),
        tropesFlag = uiState.value.storyTropes.value == true,
        langId = requireNotNull(uiState.value.language.value).id,
        name = requireNotNull(uiState.value.name.value),
        persona = requireNotNull(uiState.value.persona.value).id,
        secretInstruction = uiState.value.secretInstruction.value,
        profession = requireNotNull(uiState.value.profession.value)
    )

    fun onImageCropped(cropResult: CropImageFragment.CropResult) {
        // The cropped image shows at once; its avatarUrl is filled in only after the upload
        // finishes.
        updateState { copy(avatar = UiFields.update(avatar, cropResult)) }

        // Cancels an earlier upload still running, so only the newest crop is uploaded and written
        // to the state.
        cropJob?.cancel()

        cropJob = launch {
            val ds = imageUploader.uploadImage(cropResult.uri, cropResult.imageType)

            updateState {
                copy(avatar = UiFields.update(avatar, cropResult.copy(avatarUrl = ds)))
            }

            // Only an existing friend gets the new avatar saved right away; a new friend picks it
            // up at create time through cropJob.
            val id = aiFriendId
            if (id != null) {
                ErrorHandling.handleApiError(
                    api.updateAIFriend(
                        id,
                        CreateAIFriendBody(avatarUrl = ds)
                    ).error
                )
            }
        }
    }

    /**
     * Returns true when there is no id, meaning the edit stays local until the friend is created.
     */
    fun editTextField(editType: AIFriendTextEditFragment.EditType, id: String?, text: String): Boolean {
        launch {
            updateState { copy(editTextState = UiFields.update(editTextState, LoadStatus.LOADING)) }
            runCatching {
                // Stays null when there is no id, so the local-only edit succeeds without a server
                // call.
                var response: Result<*>? = null
                when (editType) {
                    AIFriendTextEditFragment.EditType.Name -> {
                        updateState { copy(name = UiFields.update(name, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(name = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Bio -> {
                        updateState { copy(bio = UiFields.update(bio, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(bio = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Profession -> {
                        updateState { copy(profession = UiFields.update(profession, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(profession = text)
                            )
                    }

                    AIFriendTextEditFragment.EditType.Instruction -> {
                        updateState { copy(secretInstruction = UiFields.update(secretInstruction, text)) }
                        if (id != null)
                            response = api.updateAIFriend(
                                id, CreateAIFriendBody(secretInstruction = text)
                            )
                    }
                }
                response?.error?.let { ErrorHandling.handleApiError(it) }
            }.onFailure {
                ErrorHandling.showError(it)
                // NONE rather than ERROR, so the editor goes back to idle once the error has been
                // shown.
                updateState { copy(editTextState = UiFields.update(editTextState, LoadStatus.NONE)) }
            }.onSuccess {
                updateState { copy(editTextState = UiFields.update(editTextState, LoadStatus.SUCCESS)) }
            }
        }.invokeOnCompletion {
            updateState { copy(editTextState = UiFields.update(editTextState, LoadStatus.NONE)) }
        }

        return id == null
    }

    /**
     * Falls back to English when the config has no language list, so the result always has at
     * least one entry.
     */
    fun getAvailableLanguages(): List<Language> = buildList {
        // Reads the shared UserContext instance, not the inherited userContext used in initialize.
        val communityAIConfig = UserContext.instance().userConfigs.value.communityAIConfig
        val configLanguages = communityAIConfig?.languages
        if (configLanguages != null) {
            addAll(configLanguages)
        } else {
            add(Language("en", "English"))
        }
    }

    fun changeLanguage(lang: Language) {
        updateState {
            // The local change is applied first and is not rolled back if the server update fails.
            copy(language = UiFields.update(language, lang))
        }
        val id = aiFriendId
        if (id != null)
            launch {
                try {
                    val result = api.updateAIFriend(
                        id, CreateAIFriendBody(langId = lang.id)
                    )
                    ErrorHandling.handleApiError(result.error)

                } catch (e: Throwable) {
                    ErrorHandling.showError(e)
                }
            }
    }

    fun setStoryTropesEnabled(enableStoryTropes: Boolean) {
        // Has no effect before the friend exists; for a new friend the flag is set only through
        // state and sent with the create body.
        val id = aiFriendId ?: return
        launch {
            updateState {
                copy(storyTropes = UiFields.update(storyTropes, enableStoryTropes))
            }
            try {
                val result = api.updateAIFriend(
                    id, CreateAIFriendBody(tropesFlag = enableStoryTropes)
                )
                ErrorHandling.handleApiError(result.error)

            } catch (e: Throwable) {
                ErrorHandling.showError(e)
                // Roll the switch back when the server rejects the change
                updateState {
                    // Restores the previous value by negating the requested one, which is correct
                    // only when the switch really flipped.
                    copy(storyTropes = UiFields.update(storyTropes, !enableStoryTropes))
                }
            }
        }
    }
}
