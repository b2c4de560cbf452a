package pdb.app.common

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import pdb.app.network.UserConfigs
import pdb.app.repo.user.EditProfileProgressData
import pdb.app.repo.user.UserInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.InboxSummaryModel
import unnamed.ApiClientProvider
import unnamed.BadgeNode
import unnamed.BadgeTree
import unnamed.CmsRepository
import kotlinx.coroutines.flow.filterNotNull
import unnamed.CoinState
import unnamed.CoinsApi
import pdb.app.repo.coin.CoinsCheckInData
import unnamed.AppContext
import unnamed.Logger
import unnamed.UserApi
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext

/**
 * The signed-in user's session. One instance per signed-in user id; the companion holds the
 * current one. Who is signed in is kept in the app's MMKV store "pdb" (the one MmkvStore opens)
 * under "user_id" and "user_name", the tokens under "access_token", "refresh_token" and
 * "expired_at": LauncherActivity and DeviceIdentity read those keys there.
 *
 * The instance is a coroutine scope that lives as long as the session: reset and logout cancel it.
 */
class UserContext private constructor(userId: String) : CoroutineScope {

    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main.immediate

    @get:JvmName("userIdValue")
    val userId: String = userId

    @get:JvmName("uidValue")
    val uid: String
        get() = userId

    @get:JvmName("currentUserIdValue")
    val currentUserId: String
        get() = userId

    fun userId(): String = userId

    fun getUserId(): String = userId

    fun uid(): String = userId

    fun currentUserId(): String = userId

    /**
     * A milestone of the user's use of the app, such as "FiveProfiles" for every fifth profile
     * opened: it asks for an app rating, with the milestone as the rating's scene.
     */
    fun onSignalReceive(signal: String) {
        unnamed.EventBus.post(pdb.app.common.rate.InAppRateSheet.ShowInAppRateEvent(signal))
    }

    /** Shared objects that live as long as this session, one per class. */
    private val sessionObjects = ConcurrentHashMap<Class<*>, Any>()

    /** The session's object of the given class, made with its no-argument constructor on first use. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getViewModel(cls: Class<T>): T =
        sessionObjects.getOrPut(cls) { cls.getDeclaredConstructor().newInstance() } as T

    fun <T : Any> obtain(cls: Class<T>): T = getViewModel(cls)

    fun <T : Any> get(cls: Class<T>): T = getViewModel(cls)

    /** Makes the given object the session's one of its class. */
    fun register(obj: Any) {
        sessionObjects[obj.javaClass] = obj
    }

    private val userInfoState = MutableStateFlow<UserInfo?>(null)
    private val userConfigsState = MutableStateFlow(UserConfigs())

    /** The signed-in user's info, null until loaded. */
    val userInfo: StateFlow<UserInfo?>
        get() = userInfoState

    @get:JvmName("userInfoFlowValue")
    val userInfoFlow: StateFlow<UserInfo?>
        get() = userInfoState

    val userInfoLive: StateFlow<UserInfo?>
        get() = userInfoState

    val userData: StateFlow<UserInfo?>
        get() = userInfoState

    /** The id of the user's own profile: the user id. */
    val profileId: String
        get() = userId

    fun userInfo(): StateFlow<UserInfo?> = userInfoState

    fun userInfoFlow(): StateFlow<UserInfo?> = userInfoState

    fun getUserInfoFlow(): StateFlow<UserInfo?> = userInfoState

    fun userFlow(): StateFlow<UserInfo?> = userInfoState

    /** The signed-in user's own info once known, as it changes (with who visited them). */
    fun visitorFlow(): Flow<UserInfo> = userInfoState.filterNotNull()

    fun currentUser(): StateFlow<UserInfo?> = userInfoState

    /** The configs the server gives this user (all unset until loaded). */
    @get:JvmName("userConfigsValue")
    val userConfigs: StateFlow<UserConfigs>
        get() = userConfigsState

    @get:JvmName("configsValue")
    val configs: StateFlow<UserConfigs>
        get() = userConfigsState

    val userConfig: StateFlow<UserConfigs>
        get() = userConfigsState

    fun userConfigs(): StateFlow<UserConfigs> = userConfigsState

    fun getUserConfigs(): StateFlow<UserConfigs> = userConfigsState

    fun userConfigsFlow(): StateFlow<UserConfigs> = userConfigsState

    fun userConfigsState(): StateFlow<UserConfigs> = userConfigsState

    fun getUserConfigFlow(): StateFlow<UserConfigs> = userConfigsState

    fun configs(): StateFlow<UserConfigs> = userConfigsState

    fun getConfigs(): StateFlow<UserConfigs> = userConfigsState

    fun configsFlow(): StateFlow<UserConfigs> = userConfigsState

    fun configFlow(): StateFlow<UserConfigs> = userConfigsState

    /** Replaces the user info with what transform makes of it; nothing happens before it is loaded. */
    fun updateUserInfo(transform: (UserInfo) -> UserInfo) {
        userInfoState.update { old -> old?.let(transform) }
    }

    /** Sets the user info (as loaded from the server). */
    fun updateUserInfo(info: UserInfo?, force: Boolean = false) {
        if (force || info != userInfoState.value) userInfoState.value = info
    }

    fun updateConfigs(transform: (UserConfigs) -> UserConfigs) {
        userConfigsState.update(transform)
    }

    /** Sets the configs (as loaded from the server). */
    fun updateConfigs(configs: UserConfigs) {
        userConfigsState.value = configs
    }

    /** Whether the user has a premium (pro) subscription, as the server's user info says. */
    private val inboxSummary by lazy { InboxSummaryModel(this, userId) }

    /** The inbox's unread counts for this user, polled while the session lasts. */
    fun inboxSummaryModel(): InboxSummaryModel = inboxSummary

    fun inboxRepository(): InboxSummaryModel = inboxSummary

    fun isPremium(): Boolean = userInfoState.value?.isProUser() == true

    private val coinStateFlow = MutableStateFlow(CoinState())

    /** The user's coin balance, as last loaded by [refreshBalance]. */
    fun coinState(): StateFlow<CoinState> = coinStateFlow

    /** Loads the user's coin balance from the server into [coinState]; a failure keeps the last one. */
    fun refreshBalance() {
        launch {
            runCatching { ApiClientProvider.retrofit().create(UserApi::class.java).getCoinBalance(userId) }
                .onSuccess { r -> r.data?.takeIf { r.error.code.isEmpty() }?.let { coinStateFlow.value = CoinState(it.coins) } }
                .onFailure { Logger.logError("UserContext", it) }
        }
    }

    private val checkInStateFlow = MutableStateFlow<CoinsCheckInData?>(null)

    /** The user's daily coin check-in, as last loaded by [refreshCheckIn]; null until loaded. */
    fun checkInData(): StateFlow<CoinsCheckInData?> = checkInStateFlow

    /** Loads the user's check-in from the server into [checkInData]; a failure keeps the last one. */
    fun refreshCheckIn() {
        launch {
            runCatching { ApiClientProvider.retrofit().create(CoinsApi::class.java).checkInData() }
                .onSuccess { r -> r.data?.takeIf { r.error.code.isEmpty() }?.let { checkInStateFlow.value = it } }
                .onFailure { Logger.logError("UserContext", it) }
        }
    }

    private val editProgressState = MutableStateFlow(EditProfileProgressData(0))
    private val editProgressLoaded = MutableStateFlow<EditProfileProgressData?>(null)

    /** How much of the profile the user has filled in (0 until [refreshEditProfileProgress] loads it). */
    fun editProfileProgressFlow(): StateFlow<EditProfileProgressData> = editProgressState

    /** The same progress, null until it was loaded. */
    fun profileStateFlow(): StateFlow<EditProfileProgressData?> = editProgressLoaded

    /** Loads the profile's edit progress from the server; a failure keeps the last one. */
    fun refreshEditProfileProgress() {
        launch {
            runCatching { ApiClientProvider.retrofit().create(UserApi::class.java).getEditProfileProgress(userId) }
                .onSuccess { r -> r.data?.takeIf { r.error.code.isEmpty() }?.let { editProgressState.value = it; editProgressLoaded.value = it } }
                .onFailure { Logger.logError("UserContext", it) }
        }
    }

    // The chat requests' counts under "Friends", as the inbox's loaders set them: received and sent.
    private val badgeTree = BadgeTree().apply {
        addNode(null, BadgeNode("Friends", 0))
        addNode("Friends", BadgeNode("received", 0))
        addNode("Friends", BadgeNode("sent", 0))
    }

    /** The session's unread badges. */
    fun badges(): BadgeTree = badgeTree

    /** Reloads the user's info from the server, in this session's scope. */
    fun refreshUser() {
        launch { Companion.refreshUser() }
    }

    /** Brings the session up to date when the home screen comes back to the front. */
    fun resume() {
        refreshUser()
    }

    /** Loads the user's configs ([force]: from the server, not the cache) into configs(). */
    suspend fun refreshConfigs(force: Boolean) {
        try {
            CmsRepository.fetchUserConfigs(userId, force).filterNotNull().collect { updateConfigs(it) }
        } catch (e: kotlinx.coroutines.CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger.logError("UserContext", e)
        }
    }

    /** Lets configs() deliver the user's configs before the home screen loads them: loads them ([enabled]) in this session's scope. */
    fun setConfigsEnabled(enabled: Boolean) {
        if (enabled) launch { refreshConfigs(false) }
    }

    fun session(): UserContext = this

    fun isSelf(id: String?): Boolean = id != null && id == userId

    /** Throws when this session is no longer the signed-in one. */
    fun ensureValid() {
        check(isLogin() && storedUserId() == userId) { "UserContext of $userId is no longer signed in" }
    }

    /** Ends this session (see the companion's reset). */
    fun reset() {
        Companion.reset()
    }

    /** Forgets the stored sign-in, as after the server sign-out. */
    fun clearLoginState() {
        logout()
    }

    /** Signs this user out: ends the session and forgets the stored sign-in. */
    fun signOut() {
        logout()
    }

    /** Records that this user went through onboarding (kept per user). */
    fun setOnboardingDone(done: Boolean) {
        prefs().putBoolean(KEY_ONBOARDING_DONE + userId, done)
    }

    fun isOnboardingDone(): Boolean = prefs().getBoolean(KEY_ONBOARDING_DONE + userId, false)

    /** Records that this user was shown the coin consume prompt (kept per user). */
    fun setConsumeNotified(notified: Boolean) {
        prefs().putBoolean(KEY_CONSUME_NOTIFIED + userId, notified)
    }

    private val collectionQueue by lazy { unnamed.BoardTaskQueue(this) }

    /** The queue that saves to and removes from the user's collections. */
    fun collectionQM(): unnamed.BoardTaskQueue = collectionQueue

    /** The same queue, as the settings and profile updates (push switches, app language) reach it. */
    val settingsUpdater: unnamed.BoardTaskQueue get() = collectionQueue

    fun userUpdater(): unnamed.BoardTaskQueue = collectionQueue

    private val imageUploads by lazy { unnamed.ImageUploadQueue(this) }

    /** The queue that uploads the user's avatar and background changes. */
    fun uploadQueue(): unnamed.ImageUploadQueue = imageUploads

    companion object {
        private const val KEY_USER_ID = "user_id"
        private const val KEY_USER_NAME = "user_name"
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_EXPIRED_AT = "expired_at"
        private const val KEY_WANDERER = "user_is_wanderer"
        private const val KEY_FAKE_LOGOUT = "user_fake_logout"
        private const val KEY_ONBOARDING_DONE = "onboardingDone"
        private const val KEY_CONSUME_NOTIFIED = "consumeNotified"

        @Volatile
        private var active: UserContext? = null

        /** The store MmkvStore opens ("pdb"); MMKV is initialized with the application first if need be. */
        private fun prefs(): MMKV {
            if (MMKV.getRootDir() == null) {
                MMKV.initialize(AppContext.get())
            }
            return MMKV.mmkvWithID("pdb", MMKV.SINGLE_PROCESS_MODE, "CRYPT_KEY_PLACEHOLDER")
        }

        private fun storedUserId(): String? = prefs().getString(KEY_USER_ID, null)?.takeIf { it.isNotEmpty() }

        /** The session of the stored signed-in user, or null when nobody is signed in. */
        @Synchronized
        fun instanceOrNull(): UserContext? {
            if (!isLogin()) return null
            val uid = storedUserId() ?: return null
            val current = active
            if (current != null && current.userId == uid) return current
            current?.cancel()
            return UserContext(uid).also { active = it }
        }

        /** The signed-in user's session; throws when nobody is signed in. */
        fun current(): UserContext = instanceOrNull() ?: throw IllegalStateException("No signed-in user")

        fun instance(): UserContext = current()

        /** The signed-in user's session, as the holder of the user's task queues. */
        fun getUserComponent(): UserContext = current()

        fun get(): UserContext = current()

        fun getInstance(): UserContext = current()

        fun requireInstance(): UserContext = current()

        fun session(): UserContext = current()

        fun account(): UserContext = current()

        fun currentContext(): UserContext = current()

        fun currentUser(): UserContext = current()

        fun currentUserOrNull(): UserContext? = instanceOrNull()

        fun currentAccount(): UserContext? = instanceOrNull()

        fun userRepo(): UserContext = current()

        fun userRepository(): UserContext = current()

        fun repository(): UserContext = current()

        fun store(): UserContext = current()

        fun configRepo(): UserContext = current()

        fun configRepository(): UserContext = current()

        fun getUserManager(): UserContext = current()

        fun appScope(): UserContext = current()

        fun appViewModels(): UserContext = current()

        fun coroutineScope(): UserContext = current()

        val current: UserContext
            get() = current()

        @get:JvmName("instanceValue")
        val instance: UserContext
            get() = current()

        val currentUser: UserContext?
            get() = instanceOrNull()

        val scope: UserContext
            get() = current()

        val appState: UserContext
            get() = current()

        /**
         * Reloads the signed-in user's info from the server into the session; nobody signed in,
         * nothing to do. A failed request keeps the info there is and is logged.
         */
        suspend fun refreshUser() {
            val session = instanceOrNull() ?: return
            runCatching {
                ApiClientProvider.retrofit().create(UserApi::class.java).getUserInfo(session.userId)
            }.onSuccess { if (it.error.code.isEmpty()) session.updateUserInfo(it.data.userInfo) }
                .onFailure { Logger.logError("UserContext", it) }
        }

        suspend fun refresh() = refreshUser()

        /** The signed-in user's id, or "" when nobody is signed in. */
        fun currentUserId(): String = instanceOrNull()?.userId ?: ""

        fun getCurrentUserId(): String = currentUserId()

        fun userId(): String = currentUserId()

        fun getUserId(): String = currentUserId()

        fun uid(): String = currentUserId()

        fun getUid(): String = currentUserId()

        fun currentUid(): String = currentUserId()

        fun viewerId(): String = currentUserId()

        fun accountId(): String = currentUserId()

        @get:JvmName("currentUserIdValue")
        val currentUserId: String
            get() = currentUserId()

        @get:JvmName("userIdValue")
        val userId: String
            get() = currentUserId()

        @get:JvmName("uidValue")
        val uid: String
            get() = currentUserId()

        val myUid: String
            get() = currentUserId()

        /** The id that feedback mail carries to say who sends it. */
        fun feedbackEmail(): String = currentUserId()

        fun feedbackRecipient(): String = currentUserId()

        fun getFeedbackEmail(): String = currentUserId()

        /** The signed-in user's info, or null when nobody is signed in or it isn't loaded yet. */
        fun currentUserInfo(): UserInfo? = instanceOrNull()?.userInfo?.value

        /** The signed-in user's configs, or null when nobody is signed in. */
        fun userConfigs(): UserConfigs? = instanceOrNull()?.userConfigs?.value

        /** Whether the server's configs (A/B test "visitorSort") list the user's visitors newest first. */
        fun prefersNewSort(): Boolean = userConfigs()?.abTests?.get("visitorSort") == "NEW"

        fun isPremium(): Boolean = instanceOrNull()?.isPremium() == true

        fun isPro(): Boolean = isPremium()

        fun isVip(): Boolean = isPremium()

        fun isPremiumUser(): Boolean = isPremium()

        /** The signed-in user's avatar (cover) url, when the user info is loaded. */
        fun avatarUrl(): String? = currentUserInfo()?.coverUrl()

        fun coverUrl(): String? = avatarUrl()

        fun selfCoverUrl(): String? = avatarUrl()

        fun currentUserCoverUrl(): String? = avatarUrl()

        fun currentAvatarUrl(): String? = avatarUrl()

        fun currentAvatar(): String? = avatarUrl()

        fun currentUserAvatar(): String? = avatarUrl()

        fun userAvatar(): String? = avatarUrl()

        /** The signed-in user's name: from the loaded user info, else the one stored at sign-in. */
        fun currentUserName(): String? = currentUserInfo()?.name() ?: prefs().getString(KEY_USER_NAME, null)


        fun currentUsername(): String? = currentUserName()

        fun isCurrentUser(id: String?): Boolean = id != null && id.isNotEmpty() && id == currentUserId()

        fun isMe(id: String?): Boolean = isCurrentUser(id)

        fun isSelf(id: String?): Boolean = isCurrentUser(id)

        /** Lists drop blocked users once the user has blocked anyone in this run. */
        fun isFilteringEnabled(): Boolean = unnamed.UserBlockedEvent.blockedIds().isNotEmpty()

        fun isBlocked(id: String?): Boolean = id != null && id in unnamed.UserBlockedEvent.blockedIds()

        /** A key of the signed-in user's own, for values kept per user: the key followed by the user id. */
        fun userKey(key: String): String = key + currentUserId()

        fun userScopedKey(key: String): String = userKey(key)

        fun prefKey(key: String): String = userKey(key)

        fun key(key: String): String = userKey(key)

        /** What userKey appends: the signed-in user's id. */
        fun userKeySuffix(): String = currentUserId()

        /** The stored access token, or "" when there is none. */
        fun token(): String = prefs().getString(KEY_ACCESS_TOKEN, null).orEmpty()

        /** Keeps the tokens of a sign-in; expiredAt is when the access token expires (ms). */
        fun saveTokens(accessToken: String, refreshToken: String?, expiredAt: Long) {
            prefs().edit()
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putString(KEY_REFRESH_TOKEN, refreshToken.orEmpty())
                .putLong(KEY_EXPIRED_AT, expiredAt)
                .apply()
        }

        /** A user is signed in when an id is stored and the session was not ended by a (fake) logout. */
        fun isLogin(): Boolean = storedUserId() != null && !isFakeLogout()

        fun isLoggedIn(): Boolean = isLogin()

        /** The access token ran out and there is no refresh token to get a new one with. */
        fun isLoginExpired(): Boolean {
            val store = prefs()
            val expiredAt = store.getLong(KEY_EXPIRED_AT, 0L)
            return expiredAt in 1 until System.currentTimeMillis() &&
                store.getString(KEY_REFRESH_TOKEN, null).isNullOrEmpty()
        }

        /** True after a logout that kept the stored sign-in (setLoggedOut(true)). */
        fun isFakeLogout(): Boolean = prefs().getBoolean(KEY_FAKE_LOGOUT, false)

        /**
         * Marks the session logged out (true) while keeping the stored sign-in, so that it can be
         * taken up again without signing in anew (canLoginDirectly).
         */
        fun setLoggedOut(loggedOut: Boolean) {
            prefs().putBoolean(KEY_FAKE_LOGOUT, loggedOut)
            if (loggedOut) dropSession()
        }

        /** A stored sign-in is kept from a fake logout and can be taken up again. */
        fun canLoginDirectly(): Boolean = isFakeLogout() && storedUserId() != null

        /** Whether the signed-in user signed up as a "Wanderer" (a guest-like account). */
        fun isWanderer(): Boolean = prefs().getBoolean(KEY_WANDERER, false)

        /** The Google sign-in client that signs the user out of the Google account. */
        fun authClient(): GoogleSignInClient =
            GoogleSignIn.getClient(AppContext.get(), GoogleSignInOptions.DEFAULT_SIGN_IN)

        /** Records a sign-in of the given user and makes it the current session. */
        fun onLogin(userId: String, isWanderer: Boolean) {
            setUserInfo(userId, isWanderer)
            commit()
        }

        /** Stores the signed-in user's id and kind; commit makes it the current session. */
        fun setUserInfo(userId: String, isWanderer: Boolean) {
            prefs().edit()
                .putString(KEY_USER_ID, userId)
                .putBoolean(KEY_WANDERER, isWanderer)
                .putBoolean(KEY_FAKE_LOGOUT, false)
                .apply()
        }

        /** Stores the signed-in user's id. */
        fun updateUser(userId: String) {
            prefs().putString(KEY_USER_ID, userId)
        }

        /** Makes the stored signed-in user the current session. */
        fun commit() {
            instanceOrNull()
        }

        /** Starts the session of a stored sign-in (as LauncherActivity does with the stored id and name). */
        fun initUser(userId: String, userName: String?) {
            val edit = prefs().edit().putString(KEY_USER_ID, userId)
            if (userName != null) edit.putString(KEY_USER_NAME, userName)
            edit.apply()
            instanceOrNull()
        }

        /** Ends the current session; the stored sign-in stays. */
        fun reset() {
            dropSession()
        }

        /** Signs out: ends the session and forgets the stored sign-in and tokens. */
        fun logout() {
            dropSession()
            prefs().edit()
                .remove(KEY_USER_ID)
                .remove(KEY_USER_NAME)
                .remove(KEY_ACCESS_TOKEN)
                .remove(KEY_REFRESH_TOKEN)
                .remove(KEY_EXPIRED_AT)
                .remove(KEY_WANDERER)
                .remove(KEY_FAKE_LOGOUT)
                .apply()
        }

        @Synchronized
        private fun dropSession() {
            active?.cancel()
            active = null
        }
    }
}
