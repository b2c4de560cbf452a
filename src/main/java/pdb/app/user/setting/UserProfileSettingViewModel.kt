/*
 * Backs the profile settings screen. It loads the user's interests, admin divisions, works,
 * institution, IRL stories and music. It saves edits to username, bio, location, pronouns and
 * options, age and region visibility, images, job and education. Each save runs in its own
 * coroutine and calls the user or IRL API; on success it mirrors the change into userContext's
 * user info, which observeUserInfo turns into settingState for the rows. Username, bio, location
 * and pronoun saves report progress through their own StateFlows, while everything else lives in
 * one UiState that is only ever replaced through statUpdateOf. Work and institution are read from
 * a per-user response cache before the server, and image changes show locally at once, then go to
 * the upload queue.
 */
package pdb.app.user.setting

import unnamed.launch
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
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
import pdb.app.common.UserContext
import pdb.app.common.UserViewModel
import pdb.app.network.ShownBody
import pdb.app.network.bean.Image
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.analysis.VoteReqBody
import pdb.app.repo.user.GenderStatus
import pdb.app.repo.user.InstitutionBody
import pdb.app.repo.user.PronounBody
import pdb.app.repo.user.InstitutionData
import pdb.app.repo.user.UpdateBioBody
import pdb.app.repo.user.UpdateFromBody
import pdb.app.repo.user.UpdateUsernameBody
import pdb.app.repo.user.UpdateUserInfoResult
import pdb.app.repo.user.UserInterestData
import pdb.app.repo.user.WorkBody
import pdb.app.wording.R
import unnamed.ApiClientProvider
import unnamed.ApiException
import unnamed.ImageChange
import unnamed.IrlFeedViewModel
import unnamed.IrlApi
import unnamed.ProfileSettingState
import pdb.app.repo.deezer.EmptyDeezerTrack
import unnamed.LoadState
import unnamed.Logger
import unnamed.RemoteConfig
import unnamed.StoryCard
import unnamed.CardItem
import unnamed.UIState
import unnamed.UploadRequest
import unnamed.UserApi
import unnamed.catchError
import unnamed.handleError
import unnamed.initial
import unnamed.showError
import unnamed.throwIfError
import unnamed.withValue

class UserProfileSettingViewModel : UserViewModel() {

    /**
     * Held so updateRegion can cancel a still-running visibility request before it starts the next
     * one.
     */
    var regionJob: Job? = null

    /**
     * Held so updateAgeStatus can cancel a still-running age request before it starts the next
     * one.
     */
    var ageStatusJob: Job? = null

    val limit = 3

    /**
     * Created on first use from the shared Retrofit client; every user-profile call in this class
     * and in Repository goes through this one instance.
     */
    private val profileApi by lazy {
        ApiClientProvider.retrofit().create(UserApi::class.java)
    }

    /**
     * null before the first username save; updateUsername then moves it to LOADING, and ends in
     * ERROR or in SUCCESS followed at once by NONE.
     */
    private val usernameState = MutableStateFlow<LoadState?>(null)
    val usernameFlow: StateFlow<LoadState?> = usernameState

    /**
     * Same life cycle as usernameState, driven by updateBio.
     */
    private val bioState = MutableStateFlow<LoadState?>(null)
    val bioFlow: StateFlow<LoadState?> = bioState

    /**
     * Same life cycle as usernameState, driven by updateLocation.
     */
    private val fromState = MutableStateFlow<LoadState?>(null)
    val fromFlow: StateFlow<LoadState?> = fromState

    /**
     * Unlike the nullable states above, it starts at NONE; only updateOptionsList changes it.
     */
    private val pronounState = MutableStateFlow(LoadState.NONE)
    val pronounFlow: StateFlow<LoadState> = pronounState

    /**
     * Set by updateAvatar with 2 and by updateBackground with 1, plus the picked URI, so
     * collectors can tell the two apart; it is set even when no user info is loaded.
     */
    val cropState = MutableStateFlow<CropResult?>(null)
    val cropFlow: StateFlow<CropResult?> = cropState

    /**
     * Private, so every write goes through statUpdateOf, which swaps in a whole edited copy.
     */
    private val uiStateMutable = MutableStateFlow(UiState())
    val uiStateFlow: StateFlow<UiState> = uiStateMutable
    val uiState: StateFlow<UiState> get() = uiStateFlow

    init {
        // Its request runs in its own coroutine, as does the divisions request below, so their
        // results may arrive in either order.
        loadProfileOptions()

        launch {
            // A failure here is caught and dropped, which leaves divisionData at its initial
            // state.
            runCatching {
                val division = profileApi.getAdminDivisions(userContext.userId())
                division.error.throwIfError(false)
                statUpdateOf {
                    it.copy(divisionData = it.divisionData.withValue(division.data))
                }
            }
        }
        // The feed, track and IRL configs are combined, so a change in any one of them
        // republishes the stories (with their placeholders), the track and the IRL state.
        launch {
            // updateMusic, removeMusic and refreshUser obtain the feed model through userContext
            // in the same way, to change its track or reload it.
            val feedViewModel = userContext.obtain(IrlFeedViewModel::class.java)
            feedViewModel.loadFeed()
            // collectLatest cancels an update still running when a newer combined value arrives,
            // so only the latest feed, track and config end up in UiState.
            combine(
                feedViewModel.feedFlow,
                feedViewModel.trackFlow,
                IrlConfigFlow(userContext.userConfigs())
            ) { feed, track, lk ->
                IrlZipper().zip(feed, track, lk)
            }.collectLatest { IrlStateUpdate(this@UserProfileSettingViewModel).update(it) }
        }
    }

    fun loadWork(ignoreCache: Boolean = false) {
        launch {
            // One cache entry per user; for user id 42 the key is userProfileWork42.
            val cacheKey = "userProfileWork" + userContext.userId()
            if (!ignoreCache) {
                // Show the cached works first, then refresh them from the server
                val cachedWork = Cache.loadFromCache<WorkBody>(Cache.Type.RESPONSE, cacheKey)
                if (cachedWork != null) {
                    statUpdateOf {
                        it.copy(works = it.works.withValue(cachedWork))
                    }
                }
            }
            runCatching {
                // The request runs on the IO dispatcher; the statUpdateOf calls that follow run
                // back in the launching coroutine.
                val workRes = withContext(Dispatchers.IO) {
                    LoadWorkBody.run(this@UserProfileSettingViewModel)
                }
                // Any failure inside runCatching is dropped, so a failed refresh leaves the cached
                // or earlier works on screen.
                workRes.error.throwIfError(false)
                // A reply without data ends the step quietly, with UiState, user info and cache
                // all left as they were.
                val works = workRes.data ?: return@runCatching
                statUpdateOf {
                    it.copy(works = it.works.withValue(works))
                }
                userContext.updateUserInfo {
                    it.copy(userWorks = works)
                }
                // Written only after UiState and user info hold the new works, so the next load
                // that uses the cache starts from them.
                Cache.put(works, Cache.Type.RESPONSE, cacheKey)
            }
        }
    }

    /**
     * Null interest data ends the step without an update; otherwise the data goes to
     * ProfileInterestsUpdate along with this view model.
     */
    fun loadProfileOptions() {
        launch {
            runCatching {
                val interests = profileApi.getUserInterests(userContext.userId())
                interests.error.throwIfError(false)
                ProfileInterestsUpdate(this@UserProfileSettingViewModel, interests.data ?: return@runCatching).update()
            }
        }
    }

    fun updateOptionsList(
        options: List<OptionPickerListView.Option>?,
        pronounOption: OptionPickerListView.Option?
    ) {
        launch {
            try {
                // LOADING is set inside the try, so any failure, including one from a SaveOption
                // step, ends in ERROR.
                pronounState.value = LoadState.LOADING
                // A mutable holder passed to every SaveOption step and then to
                // UpdateUserAfterSave, so anything a step stores in it reaches the final user
                // update.
                val genderStatus = Ref.ObjectRef<GenderStatus?>()
                // The flow exists so onCompletion runs after the requests, with the cause telling
                // success apart from failure; an exception still reaches the catch below. The
                // pronoun option, when given, goes last, through its own endpoint; the others are
                // votes on their first picked value ("0" when none is picked).
                flow {
                    // When both options and pronounOption are null nothing is emitted, but
                    // onCompletion still runs with a null cause, so the after-save update and the
                    // user refresh happen anyway.
                    options?.forEach { emit(it) }
                    pronounOption?.let { emit(it) }
                }.onEach { selected ->
                    SaveOption.run(this@UserProfileSettingViewModel, selected, genderStatus)
                }.onCompletion { cause ->
                    if (cause == null) {
                        UpdateUserAfterSave.run(this@UserProfileSettingViewModel, options, genderStatus)
                        UserContext.refreshUser()
                    }
                }.collect()
                // SUCCESS is followed at once by NONE, which is then the resting state before the
                // next save.
                pronounState.value = LoadState.SUCCESS
                pronounState.value = LoadState.NONE
            } catch (e: Throwable) {
                Logger.error(TAG, e)
                e.showError()
                pronounState.value = LoadState.ERROR
            }
        }
    }

    fun updateAgeStatus(checked: Boolean) {
        ageStatusJob?.cancel()
        ageStatusJob = launch {
            runCatching {
                // The server's reply, not the checked value, becomes ageStatus in user info; a
                // reply without data sets it to null.
                val res = profileApi.updateAgeShown(userContext.userId(), ShownBody(checked))
                res.error.throwIfError(false)
                userContext.updateUserInfo {
                    it.copy(ageStatus = res.data?.ageStatus)
                }
            }.onFailure { e ->
                if (e !is ApiException) {
                    e.showError()
                }
            }
        }
    }

    fun updateAvatar(uploadImageInfo: UploadRequest) {
        cropState.value = CropResult(2, uploadImageInfo.uri)

        // Without loaded user info the method stops here, with nothing changed locally and no
        // upload queued.
        val userProfile = userContext.userInfoFlow().value ?: return
        val context = userContext
        // The new image shows at once from its local URI, before the upload has run.
        context.updateUserInfo(
            userProfile.copy(
                image = Image(uploadImageInfo.uri.toString())
            )
        )

        // The queued change gets userProfile as it was before the local edit and the current
        // background as cover. It holds this view model only weakly, so a waiting upload does not
        // keep the view model alive.
        userContext.uploadQueue().enqueue(
            ImageChange(
                userContext,
                userProfile,
                uploadImageInfo.uri,
                uploadImageInfo.body,
                cover = userProfile.backgroundImage,
                viewModel = WeakReference(this)
            )
        )
    }

    fun updateBio(bio: String) {
        viewModelScope.launch {
            try {
                bioState.value = LoadState.LOADING
                // The bio is sent exactly as given.
                val result = profileApi.updateBio(userContext.userId(), UpdateBioBody(bio))
                // A handled server error sets ERROR, as in updateUsername.
                if (result.error.handleError()) {
                    bioState.value = LoadState.ERROR
                    return@launch
                }

                val ctx = userContext
                // If no user info is loaded yet the server update has still succeeded; only the
                // local copy is left unchanged.
                userContext.userInfoFlow().value?.let { user -> ctx.updateUserInfo(user.copy(bio = bio)) }
                // SUCCESS is followed at once by NONE, as in updateUsername.
                bioState.value = LoadState.SUCCESS
                bioState.value = LoadState.NONE
            } catch (e: Throwable) {
                // Unlike the handled server errors above, thrown failures are shown and logged
                // before ERROR is set.
                e.showError()
                Logger.error(TAG, e)
                bioState.value = LoadState.ERROR
            }
        }
    }

    fun updateBackground(uploadImageInfo: UploadRequest) {
        cropState.value = CropResult(1, uploadImageInfo.uri)

        // Without loaded user info, only cropState has changed by this point.
        val userProfile = userContext.userInfoFlow().value ?: return
        val context = userContext
        context.updateUserInfo(
            userProfile.copy(
                backgroundImage = Image(uploadImageInfo.uri.toString())
            )
        )

        // Unlike updateAvatar, no cover is passed to the queued change.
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
                fromState.value = LoadState.LOADING
                // On success, ctx.refreshUser() is called instead of copying the new value into
                // user info the way updateBio does.
                val result = profileApi.updateFrom(userContext.userId(), UpdateFromBody(from))
                // As with the bio, a handled error sets ERROR before returning.
                if (result.error.handleError()) {
                    fromState.value = LoadState.ERROR
                    return@launch
                }

                val ctx = userContext
                // If no user info is loaded yet the server update has still succeeded; only the
                // refresh of the local copy is skipped.
                userContext.userInfoFlow().value?.let { ctx.refreshUser() }
                fromState.value = LoadState.SUCCESS
                fromState.value = LoadState.NONE
            } catch (e: Throwable) {
                e.showError()
                Logger.error(TAG, e)
                fromState.value = LoadState.ERROR
            }
        }
    }

    fun updateEducation(educationLevel: String, institutionStr: String, graduationYear: Int) {
        launch {
            // LOADING is published before the IO call, so the row can show progress while it runs.
            statUpdateOf {
                it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState.LOADING))
            }
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher; the error in its result decides between the
                    // success and failure paths.
                    SaveEducation.run(this@UserProfileSettingViewModel, educationLevel, institutionStr, graduationYear)
                }
                result.error.throwIfError(false)

                AppToast.show(R.string.common_succes)
                statUpdateOf {
                    it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState.SUCCESS))
                }
                // Forces a server reload that skips the cache, so the saved institution replaces
                // the cached one; it runs in a new coroutine after SUCCESS is already set.
                loadInstitution(true)
            }.onFailure { e ->
                e.showError()
                statUpdateOf {
                    it.copy(institutionUpdateState = it.institutionUpdateState.withValue(LoadState.ERROR))
                }
            }
        }
    }

    fun updateJob(job: String, company: String) {
        launch {
            statUpdateOf {
                it.copy(workUpdateState = it.workUpdateState.withValue(LoadState.LOADING))
            }
            runCatching {
                val res = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher, as in updateEducation; the error in its result
                    // picks SUCCESS or ERROR.
                    SaveWork.run(this@UserProfileSettingViewModel, job, company)
                }
                res.error.throwIfError(false)
                AppToast.show(R.string.common_succes)
                statUpdateOf {
                    it.copy(workUpdateState = it.workUpdateState.withValue(LoadState.SUCCESS))
                }
                // Forces a server reload that skips the cache, so the cached works are replaced by
                // the saved ones.
                loadWork(true)
            }.onFailure { e ->
                e.showError()
                statUpdateOf {
                    it.copy(workUpdateState = it.workUpdateState.withValue(LoadState.ERROR))
                }
            }
        }
    }

    fun updateRegion(checked: Boolean) {
        regionJob?.cancel()
        regionJob = launch {
            runCatching {
                // The server's reply, not the checked value, becomes region in user info; a reply
                // without data sets it to null.
                val res = profileApi.updateRegionVisibility(userContext.userId(), ShownBody(checked))
                res.error.throwIfError(false)
                userContext.updateUserInfo {
                    it.copy(region = res.data?.region)
                }
            }.onFailure { e ->
                if (e !is ApiException) {
                    e.showError()
                }
            }
        }
    }

    fun updateUsername(username: String) {
        viewModelScope.launch {
            try {
                usernameState.value = LoadState.LOADING
                val result = profileApi.updateUsername(userContext.userId(), UpdateUsernameBody(username))
                // Same flow as updateBio: a handled error stops with ERROR; otherwise the local
                // username is replaced, but only when user info is loaded.
                if (result.error.handleError()) {
                    usernameState.value = LoadState.ERROR
                    return@launch
                }
                val ctx = userContext
                userContext.userInfoFlow().value?.let { user -> ctx.updateUserInfo(user.copy(username = username)) }
                usernameState.value = LoadState.SUCCESS
                usernameState.value = LoadState.NONE
            } catch (e: Throwable) {
                e.showError()
                Logger.error(TAG, e)
                usernameState.value = LoadState.ERROR
            }
        }
    }

    /**
     * null until observeUserInfo first sees user info that is not null.
     */
    private val settingStateMutable = MutableStateFlow<ProfileSettingState?>(null)

    /** What the settings rows show, as [observeUserInfo] builds it; null until the user's info is loaded. */
    val settingState: StateFlow<ProfileSettingState?> = settingStateMutable

    /**
     * Keeps [settingState] in step with the user's info and the IRL music for as long as the
     * caller's coroutine runs.
     */
    suspend fun observeUserInfo() {
        // Music may be set while it is enabled and the stories have none.
        val noMusic = uiStateMutable.map { (it.enableMusic.data as Boolean?) == true && it.irlTrack.data?.trackID.isNullOrEmpty() }
        // A change in either the user's info or the no-music flag rebuilds the whole state. This
        // call never returns on its own; collection lasts until the calling coroutine is
        // cancelled.
        combine(userContext.userInfo(), noMusic) { info, showNoMusic ->
            info to showNoMusic
        }.collectLatest { (info, showNoMusic) ->
            if (info == null) return@collectLatest
            val languages = info.selectedLanguages
            // Flairs list personality names first, then pronouns, and either missing list counts
            // as empty. Languages list speaking ones before learning ones, joined with a comma and
            // a space. For example, speaking English and learning French give "English, French",
            // and no languages at all give null.
            settingStateMutable.value = ProfileSettingState(
                username = info.username,
                flairs = info.personalities.orEmpty().map { it.personality } + info.genderStatus?.pronouns.orEmpty(),
                bio = info.bio,
                languageDisplay = languages?.speaking.orEmpty().plus(languages?.learning.orEmpty())
                    .joinToString { it.display }.ifEmpty { null },
                profession = info.userWorks?.display,
                education = info.userInstitution?.display,
                avatarImgModel = info.coverUrl(),
                bgImgModel = info.backgroundImage?.picURL,
                audio = info.audio?.firstOrNull(),
                showAudio = info.canEditVoiceMessage,
                showIRLMusicFalse = showNoMusic,
            )
        }
    }

    /** Saves [track] as the music of the user's IRL stories. */
    fun updateMusic(track: IRLTrack) {
        launch {
            runCatching {
                // The track in the server's reply is preferred; when the reply has no data, the
                // track that was sent goes to the feed instead.
                val res = irlApi.updateIrlTrack(userContext.userId(), track)
                res.error.throwIfError(false)
                userContext.obtain(IrlFeedViewModel::class.java).setTrack(res.data ?: track)
            }.onFailure { it.showError() }
        }
    }

    /** Takes the music off the user's IRL stories. */
    fun removeMusic() {
        launch {
            runCatching {
                irlApi.deleteIrlTrack(userContext.userId()).error.throwIfError(false)
                // Only after the server delete succeeds does the feed get a track wrapping the
                // shared empty instance, rather than null.
                userContext.obtain(IrlFeedViewModel::class.java).setTrack(IRLTrack(EmptyDeezerTrack.INSTANCE))
            }.onFailure { it.showError() }
        }
    }

    /**
     * Created on first use from the same Retrofit client as profileApi.
     */
    private val irlApi by lazy { ApiClientProvider.retrofit().create(IrlApi::class.java) }

    fun refreshUser() {
        launch {
            runCatching {
                // The feed is reloaded, with true, only after the user refresh returns; a failure
                // in either step is shown.
                UserContext.refreshUser()
                userContext.obtain(IrlFeedViewModel::class.java).loadFeed(true)
            }.onFailure { e ->
                e.showError()
            }
        }
    }


    /** Deletes the story of [storyCard] (on the server unless it is only local) and drops it from the feed. */
    fun deleteStory(storyCard: StoryCard) {
        launch {
            // DeleteStoryCard receives this view model along with the card; any failure it throws
            // is shown.
            runCatching { DeleteStoryCard(storyCard, this@UserProfileSettingViewModel).delete() }
                .onFailure { it.showError() }
        }
    }

    fun loadInstitution(ignoreCache: Boolean = false) {
        launch {
            // One cache entry per user, built like the works key: for user id 42 it is
            // userProfileInstitution42.
            val cacheKey = "userProfileInstitution" + userContext.userId()
            if (!ignoreCache) {
                // Show the cached institution first, then refresh it from the server
                val cachedInstitution = Cache.loadFromCache<InstitutionData>(Cache.Type.RESPONSE, cacheKey)
                if (cachedInstitution != null) {
                    statUpdateOf {
                        it.copy(institution = it.institution.withValue(cachedInstitution))
                    }
                }
            }
            runCatching {
                val result = withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher; as with works, any failure inside runCatching is
                    // dropped and leaves the earlier institution on screen.
                    FetchInstitution(this@UserProfileSettingViewModel).fetch()
                }
                result.error.throwIfError(false)
                val institution = result.data ?: return@runCatching
                statUpdateOf {
                    it.copy(institution = it.institution.withValue(institution))
                }
                userContext.updateUserInfo {
                    it.copy(userInstitution = institution)
                }
                // Written only after UiState and user info hold the new institution, so the next
                // load that uses the cache starts from it.
                Cache.put(institution, Cache.Type.RESPONSE, cacheKey)
            }
        }
    }

    /** The user API and the personality votes, as the model's steps ([LoadWorkBody], [FetchInstitution], [SaveWork], [SaveEducation], [SaveOption]) call them. */
    inner class Repository {
        /**
         * Returns the lazily created profileApi, so reaching it from here also builds it on first
         * use.
         */
        val userApi: UserApi get() = profileApi

        /** Votes [value] (an option's id, "0" for none) in the typing system [systemId] for [userId]. */
        suspend fun voteOn(userId: String, systemId: String, value: String) =
            profileApi.updatePersonality(userId, VoteReqBody(systemId, value)).error.throwIfError(false)
    }

    /**
     * Returns a fresh Repository on each call; it keeps no state of its own beyond its link to
     * this view model.
     */
    fun getRepositoryOf() = Repository()

    /**
     * Reads the current UiState, applies v and stores the result. An update that yields an equal
     * UiState emits nothing, since StateFlow skips values equal to the current one.
     */
    private fun statUpdateOf(
        v: (UiState) -> UiState
    ) {
        uiStateMutable.value = v(uiStateMutable.value)
    }

    /**
     * Public entry to the same update, for callers outside the class.
     */
    fun applyStateUpdate(v: (UiState) -> UiState) = statUpdateOf(v)

    /**
     * Every field starts as UIState.initial() or null; stories and interestData are plain nullable
     * values rather than UIState wrappers.
     */
    data class UiState(
        val divisionData: UIState<Any?> = UIState.initial(),
        val works: UIState<WorkBody> = UIState.initial(),
        val workUpdateState: UIState<LoadState> = UIState.initial(),
        val institution: UIState<InstitutionData> = UIState.initial(),
        val institutionUpdateState: UIState<LoadState> = UIState.initial(),
        val stories: List<CardItem>? = null,
        val irlTrack: UIState<IRLTrack?> = UIState.initial(),
        val irlState: UIState<LoadState> = UIState.initial(),
        val enableMusic: UIState<Boolean> = UIState.initial(),
        val irlContentBlock: UIState<Any> = UIState.initial(),
        val hobbies: UIState<Any> = UIState.initial(),
        val interestData: UserInterestData? = null
    )
}
