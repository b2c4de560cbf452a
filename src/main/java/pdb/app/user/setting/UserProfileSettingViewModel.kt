package pdb.app.user.setting

import unnamed.launch
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.app.base.toast.show
import pdb.app.base.wigets.OptionPickerListView
import pdb.app.common.UserViewModel
import pdb.app.network.ShownBody
import pdb.app.network.bean.Image
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.InstitutionData
import pdb.app.repo.user.UpdateUserInfoResult
import pdb.app.repo.user.UserInterestData
import pdb.app.repo.user.WorkBody
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.ApiException
import unnamed.ImageChange
import unnamed.ImageUploadInfo
import unnamed.ImageUploader
import unnamed.IrlFeedViewModel
import unnamed.LoadState as LoadState3
import unnamed.Logger
import unnamed.ProfileApi
import unnamed.StoryCard
import unnamed.UIState
import unnamed.UserRepo
import unnamed.catchError
import unnamed.checkError
import unnamed.divisionFlow
import unnamed.handleError
import unnamed.initial
import unnamed.profileOptionsFlow
import unnamed.saveIrlTrack
import unnamed.showMessage
import unnamed.showToast
import unnamed.withValue

class UserProfileSettingViewModel : UserViewModel() {

    var regionJob: Job? = null

    var ageStatusJob: Job? = null

    val limit = 3

    private val repository = UserRepo()

    val uiEventChannel = ImageUploader()

    private val profileApi by lazy {
        ApiClientProvider.retrofit().create(ProfileApi::class.java)
    }

    private val usernameState = MutableStateFlow<LoadState3?>(null)
    val usernameFlow: StateFlow<LoadState3?> = usernameState

    private val bioState = MutableStateFlow<LoadState3?>(null)
    val bioFlow: StateFlow<LoadState3?> = bioState

    private val fromState = MutableStateFlow<LoadState3?>(null)
    val fromFlow: StateFlow<LoadState3?> = fromState

    private val pronounState = MutableStateFlow(LoadState3.NONE)
    val pronounFlow: StateFlow<LoadState3> = pronounState

    val cropState = MutableStateFlow<CropResult?>(null)
    val cropFlow: StateFlow<CropResult?> = cropState

    private val uiState = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiState

    init {
        loadProfileOptions()

        launch {
            repository.api.divisionFlow(userContext.userId(), userContext.userId())
                .collectLatest { division ->
                    statUpdateOf {
                        it.copy(divisionData = it.divisionData.withValue(division))
                    }
                }
        }
        // The feed, track and music setting are combined, so a change in any one of them
        // republishes all three into the UI state.
        launch {
            // The feed ViewModel is obtained from the user context rather than owned here, and it
            // is cleared in onCleared.
            val feedViewModel = userContext.obtain(IrlFeedViewModel::class.java)
            feedViewModel.loadFeed()
            combine(
                feedViewModel.feedFlow,
                feedViewModel.trackFlow,
                userContext.settingsFlow().map { it?.enableMusic }
            ) { feed, track, enableMusic ->
                Triple(feed, track, enableMusic)
            }.collectLatest { (feed, track, enableMusic) ->
                statUpdateOf {
                    it.copy(
                        irlState = it.irlState.withValue(feed),
                        irlTrack = it.irlTrack.withValue(track),
                        enableMusic = it.enableMusic.withValue(enableMusic)
                    )
                }
            }
        }
    }

    fun loadWork(ignoreCache: Boolean = false) {
        launch {
            // The key includes the user id, so the cached works of one account are never shown for
            // another.
            val cacheKey = "userProfileWork" + userContext.userId()
            // With ignoreCache, as after an edit, the cached value is skipped, so stale data is
            // not shown before the fresh response arrives.
            if (!ignoreCache) {
                // Show the cached works first, then refresh them from the server
                val cachedWork = Cache.get<WorkBody>(Cache.Type.RESPONSE, cacheKey)
                if (cachedWork != null) {
                    statUpdateOf {
                        it.copy(works = it.works.withValue(cachedWork))
                    }
                }
            }
            // Fetch failures are swallowed, so the cached value, if any, stays on screen and no
            // error state is set.
            runCatching {
                val workRes = withContext(Dispatchers.IO) {
                    profileApi.getWorks(userContext.userId())
                }
                workRes.error.checkError()
                statUpdateOf {
                    it.copy(works = it.works.withValue(workRes.data))
                }
                userContext.updateUserInfo {
                    it.copy(works = workRes.data)
                }
                // The cache is written only after a successful response; a failed request leaves
                // the old cache entry in place.
                Cache.put(workRes.data, Cache.Type.RESPONSE, cacheKey)
            }
        }
    }

    fun loadProfileOptions() {
        launch {
            repository.api.profileOptionsFlow(userContext.userId())
                .catchError()
                .collectLatest { options ->
                    statUpdateOf {
                        it.copy(hobbies = it.hobbies.withValue(options))
                    }
                }
        }
    }

    fun updateOptionsList(
        options: List<OptionPickerListView.Option>,
        pronounOption: OptionPickerListView.Option
    ) {
        launch {
            try {
                pronounState.value = LoadState3.LOADING
                var response: UpdateUserInfoResult? = null
                // The single-element flow exists so onCompletion runs after the request, with the
                // cause telling success apart from failure; an exception still reaches the catch
                // below.
                flow {
                    emit(options + pronounOption)
                }.onEach { selected ->
                    response = repository.updateProfileOptions(userContext.userId(), selected)
                }.onCompletion { cause ->
                    if (cause == null && response?.error.handleError() == false) {
                        userContext.updateUserInfo { it.copy(profileOptions = options) }
                    }
                }.collect()
                pronounState.value = LoadState3.SUCCESS
                // SUCCESS is set and then NONE straight after, so collectors of the StateFlow see
                // SUCCESS only if they are quick enough; a slow collector may skip it, because a
                // StateFlow keeps only the latest value.
                pronounState.value = LoadState3.NONE
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showToast()
                pronounState.value = LoadState3.ERROR
            }
        }
    }

    fun updateAgeStatus(checked: Boolean) {
        // Cancelling the previous job means rapid toggles send only the most recent request to
        // completion, so an older response cannot overwrite a newer choice.
        ageStatusJob?.cancel()
        ageStatusJob = launch {
            runCatching {
                val res = repository.api.setAgeShown(userContext.userId(), ShownBody(checked))
                res.error.checkError()
                userContext.updateUserInfo {
                    it.copy(ageStatus = res.data.ageStatus)
                }
            }.onFailure { e ->
                if (e !is ApiException) {
                    e.showToast()
                }
            }
        }
    }

    fun updateAvatar(uploadImageInfo: ImageUploadInfo) {
        // The crop result type is 2 for the avatar and 1 for the background, and it is published
        // before the profile check, so it is emitted even when no user info is loaded.
        cropState.value = CropResult(2, uploadImageInfo.uri)

        // The local profile is switched to the picked URI right away for instant display; the
        // upload runs later through the queue and gets the profile from before this change.
        val userProfile = userContext.userInfoFlow().value ?: return
        val context = userContext
        context.setUserInfo(
            userProfile.copy(
                avatar = Image(uploadImageInfo.uri.toString())
            )
        )

        userContext.uploadQueue().enqueue(
            ImageChange(
                userContext,
                userProfile,
                uploadImageInfo.uri,
                uploadImageInfo.body,
                cover = userProfile.backgroundCover(),
                viewModel = WeakReference(this)
            )
        )
    }

    fun updateBio(bio: String) {
        viewModelScope.launch {
            try {
                bioState.value = LoadState3.LOADING
                val result = repository.updateBio(userContext.userId(), bio)
                // On a handled server error bioState stays LOADING, unlike updateUsername, which
                // sets ERROR in that case.
                if (result.error.handleError()) return@launch

                val ctx = userContext
                // If no user info is loaded yet the server update has still succeeded, but the
                // local copy and state are left unchanged.
                val user = userContext.userInfoFlow().value ?: return@launch

                ctx.setUserInfo(user.copy(bio = bio))
                bioState.value = LoadState3.SUCCESS
                bioState.value = LoadState3.NONE
            } catch (e: Throwable) {
                e.showToast()
                Logger.error(TAG, e)
                bioState.value = LoadState3.ERROR
            }
        }
    }

    fun updateBackground(uploadImageInfo: ImageUploadInfo) {
        // Type 1 marks a background crop; unlike the avatar path, no cover is passed to the
        // upload.
        cropState.value = CropResult(1, uploadImageInfo.uri)

        val userProfile = userContext.userInfoFlow().value ?: return
        val context = userContext
        context.setUserInfo(
            userProfile.copy(
                background = Image(uploadImageInfo.uri.toString())
            )
        )

        userContext.uploadQueue().enqueue(
            ImageChange(
                userContext,
                userProfile,
                uploadImageInfo.uri,
                uploadImageInfo.body,
                viewModel = WeakReference(this)
            )
        )
    }

    fun updateLocation(from: String) {
        viewModelScope.launch {
            try {
                fromState.value = LoadState3.LOADING
                val result = repository.updateFrom(userContext.userId(), from)
                // As with the bio, a handled error returns early and leaves fromState at LOADING.
                if (result.error.handleError()) return@launch

                val ctx = userContext
                val user = userContext.userInfoFlow().value ?: return@launch

                ctx.setUserInfo(user.copy(from = from))
                fromState.value = LoadState3.SUCCESS
                fromState.value = LoadState3.NONE
            } catch (e: Throwable) {
                e.showToast()
                Logger.error(TAG, e)
                fromState.value = LoadState3.ERROR
            }
        }
    }

    fun updateEducation(educationLevel: String, institutionStr: String, graduationYear: Int) {
        launch {
            statUpdateOf {
                it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState3.LOADING))
            }
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    profileApi.updateEducation(
                        userContext.userId(),
                        educationLevel,
                        institutionStr,
                        graduationYear
                    )
                }
                result.error.checkError()

                AppToast.show(R.string.common_succes)
                statUpdateOf {
                    it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState3.SUCCESS))
                }
                // Reloading with ignoreCache true shows the saved education rather than the cached
                // value from before the update.
                loadInstitution(true)
            }.onFailure { e ->
                e.showMessage()
                statUpdateOf {
                    it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState3.ERROR))
                }
            }
        }
    }

    fun updateJob(job: String, company: String) {
        launch {
            statUpdateOf {
                it.copy(workUpdateState = it.workUpdateState.withValue(LoadState3.LOADING))
            }
            runCatching {
                val res = withContext(Dispatchers.IO) {
                    profileApi.updateWork(userContext.userId(), job, company)
                }
                res.error.checkError()
                AppToast.show(R.string.common_succes)
                statUpdateOf {
                    it.copy(workUpdateState = it.workUpdateState.withValue(LoadState3.SUCCESS))
                }
                // Reloading with ignoreCache true makes the new job appear at once, without a
                // stale cached flash first.
                loadWork(true)
            }.onFailure { e ->
                e.showMessage()
                statUpdateOf {
                    it.copy(workUpdateState = it.workUpdateState.withValue(LoadState3.ERROR))
                }
            }
        }
    }

    fun updateRegion(checked: Boolean) {
        // Same as the age toggle: only the most recent region request is allowed to finish and
        // update the user info.
        regionJob?.cancel()
        regionJob = launch {
            runCatching {
                val res = repository.api.setRegionShown(userContext.userId(), ShownBody(checked))
                res.error.checkError()
                userContext.updateUserInfo {
                    it.copy(region = res.data.region)
                }
            }.onFailure { e ->
                if (e !is ApiException) {
                    e.showToast()
                }
            }
        }
    }

    fun updateIrlTrack(track: IRLTrack) {
        launch {
            saveIrlTrack(track)
        }
    }

    fun updateUsername(username: String) {
        viewModelScope.launch {
            try {
                usernameState.value = LoadState3.LOADING
                val result = repository.updateUsername(userContext.userId(), username)
                // A handled server error sets ERROR before returning, so the field does not stay
                // in the loading state.
                if (result.error.handleError()) {
                    usernameState.value = LoadState3.ERROR
                    return@launch
                }
                val ctx = userContext
                val user = userContext.userInfoFlow().value ?: return@launch
                ctx.setUserInfo(user.copy(username = username))
                usernameState.value = LoadState3.SUCCESS
                usernameState.value = LoadState3.NONE
            } catch (e: Throwable) {
                e.showToast()
                Logger.error(TAG, e)
                usernameState.value = LoadState3.ERROR
            }
        }
    }

    fun refreshUser() {
        launch {
            runCatching {
                withContext(Dispatchers.IO) {
                    profileApi.refreshProfile(userContext.userId())
                }
                // The feed is refreshed only after the profile refresh succeeds; a failure shows a
                // message and skips it.
                userContext.obtain(IrlFeedViewModel::class.java).refresh(null)
            }.onFailure { e ->
                e.showMessage()
            }
        }
    }

    fun addStoryCard(storyCard: StoryCard) {
        launch {
            // This call has no error handling in this method; any exception is left to the scope's
            // own handling.
            profileApi.addStoryCard(userContext.userId(), storyCard)
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Clearing the shared feed ViewModel is wrapped in runCatching so that a failure there
        // cannot break teardown.
        runCatching {
            userContext.obtain(IrlFeedViewModel::class.java).clear()
        }
    }

    fun loadInstitution(ignoreCache: Boolean = false) {
        launch {
            // The key is per user, so one account's institution is never shown for another.
            val cacheKey = "userProfileInstitution" + userContext.userId()
            if (!ignoreCache) {
                // Show the cached institution first, then refresh it from the server
                val cachedInstitution = Cache.get<InstitutionData>(Cache.Type.RESPONSE, cacheKey)
                if (cachedInstitution != null) {
                    statUpdateOf {
                        it.copy(institution = it.institution.withValue(cachedInstitution))
                    }
                }
            }
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    profileApi.getInstitution(userContext.userId())
                }
                result.error.checkError()
                statUpdateOf {
                    it.copy(institution = it.institution.withValue(result.data))
                }
                userContext.updateUserInfo {
                    it.copy(institution = result.data)
                }
                Cache.put(result.data, Cache.Type.RESPONSE, cacheKey)
            }
        }
    }

    private fun statUpdateOf(
        v: (UiState) -> UiState
    ) {
        // Read-modify-write on the current value; two callers running on different threads could
        // lose one update, since this is not an atomic update on the flow.
        uiState.value = v(uiState.value)
    }

    data class UiState(
        val divisionData: UIState<Any> = UIState.initial(),
        val works: UIState<WorkBody> = UIState.initial(),
        val workUpdateState: UIState<LoadState3> = UIState.initial(),
        val institution: UIState<InstitutionData> = UIState.initial(),
        val institutionUpdateState: UIState<LoadState3> = UIState.initial(),
        val stories: List<StoryCard>? = null,
        val irlTrack: UIState<IRLTrack> = UIState.initial(),
        val irlState: UIState<Any> = UIState.initial(),
        val enableMusic: UIState<Boolean> = UIState.initial(),
        val irlContentBlock: UIState<Any> = UIState.initial(),
        val hobbies: UIState<Any> = UIState.initial(),
        val interestData: UserInterestData? = null
    )
}
