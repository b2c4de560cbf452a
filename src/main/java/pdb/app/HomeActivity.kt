/*
 * Hosts the signed-in home screen. A bottom navigation bar sends its clicks to applySelectedTab,
 * which drives the nested TabNavigator. TabNavigator adds, shows and hides one fragment per tab,
 * and tags each fragment with its tab id. Real setup happens in onUserReady rather than onCreate:
 * it inflates the binding, builds the tab list and navigator, then starts coroutines and bus
 * listeners for badges, configs, offers, onboarding and location. TabNavigator parks fragment
 * transactions while the FragmentManager state is saved, and onResume replays them through
 * applyPending. startObservers watches process-wide foreground returns, records notification-popup
 * results there and restarts the offer check.
 */
package pdb.app

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.format.DateUtils
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsets
import android.widget.FrameLayout
import android.widget.Toast

import androidx.collection.ArraySet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.toArgb
import androidx.core.app.NotificationManagerCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import com.google.android.material.transition.platform.MaterialContainerTransformSharedElementCallback

import floatwindow.FloatWindow

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.wigets.LottieBottomNavBar
import pdb.app.billing.BillingRepository
import pdb.app.billing.OfferManager
import pdb.app.chat.instant.InstantChat
import pdb.app.common.BaseUserActivity
import pdb.app.common.UserContext as PrefKeys
import pdb.app.common.UserContext
import pdb.app.common.featured.FeatureInfo
import pdb.app.common.featured.NewFeatureSheet
import pdb.app.common.rate.InAppRateSheet
import pdb.app.common.report.ReportRulesPickerSheet
import pdb.app.common.track.Track
import pdb.app.common.update.AppUpdateChecker
import pdb.app.community.HomeCommunityTab
import pdb.app.databinding.ActivityHomeBinding
import pdb.app.fundation.notification.NotifyPopupContent
import pdb.app.fundation.notification.NotifyPopupSheet
import pdb.app.fundation.premium.CheckInExcitationActiveSheet
import pdb.app.fundation.premium.CheckInExcitationActiveState
import pdb.app.fundation.premium.CheckInExcitationView
import pdb.app.inbox.InboxV2Fragment
import pdb.app.inbox.chats.HomeChatsV2Tab
import pdb.app.inbox.friends.HomeFriendsTab
import pdb.app.onboarding.OnboardingActivity
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.UserOnboarding
import pdb.app.search.discover.HomeDiscoverFragment
import pdb.app.user.center.UserCenterFragment
import pdb.app.user.coins.CoinsEngageActivity
import pdb.app.user.irl.HomeConnectTabFragment
import pdb.app.user.irl.IRLEnablePopup
import pdb.app.user.irl.IRLWelcomeBackSheet
import pdb.app.user.irl.guide.StoryGuideViewModel

import unnamed.ActivityStack
import unnamed.AdHolders
import com.google.firebase.Firebase
import unnamed.AppContext
import unnamed.Logger as AppLog
import unnamed.BannerAdManager
import unnamed.CheckInExcitationInfo as CheckInProgress
import unnamed.ConfigsUpdatedEvent
import unnamed.DarkAppColors as DarkPalette
import unnamed.AppPreferences.INSTANCE as DevSettings
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.HomeTab
import unnamed.HomeTabsPreloader
import pdb.app.common.rate.InAppRateSheet.ShowInAppRateEvent as InAppRateEvent
import unnamed.InitialPadding
import unnamed.InterstitialAdLoader
import unnamed.LightAppColors as LightPalette
import unnamed.LocationPermissions
import unnamed.LocationProvider as LocationTracker
import unnamed.LottieCelebration
import unnamed.NotificationPermissionDialog
import unnamed.OnboardingStore
import unnamed.OpenIrlTabEvent
import unnamed.PageStayTracker
import unnamed.Prefs
import unnamed.PurchaseCheckEvent
import unnamed.RelationGuideSkipEvent
import unnamed.RemoteConfigHelper as RemoteConfig
import unnamed.ContentType as ReportTarget
import unnamed.UserReportEvent as ReportUserEvent
import unnamed.RewardedAdLoader
import unnamed.ScreenshotObserver
import unnamed.StartupTasks
import unnamed.UserLocation
import pdb.app.common.UserContext as UserSession
import com.google.firebase.analytics.analytics
import unnamed.Insets2
import unnamed.installStoryGuideScreen
import unnamed.doOnDestroySafely
import unnamed.doOnResume
import unnamed.dpToPx
import unnamed.formatCount
import unnamed.isDarkMode
import unnamed.observeOnboarding
import unnamed.trackEvent
import unnamed.valueOrDefault as valueOrElse

/**
 * Implements ScreenshotObserver, so onScreenshot and shouldIgnoreScreenshot below decide
 * screenshot handling from the currently selected tab.
 */
@StabilityInferred(parameters = 0)
class HomeActivity : BaseUserActivity(listenNavBarHeight = true), ScreenshotObserver {
    companion object {
        /**
         * Static reference to track if HomeActivity is active
         */
        private var active = false

        /**
         * Check if HomeActivity is currently active
         */
        fun isHomeActive(): Boolean {
            // The flag is set true in onUserReady only after a session was found, and set false
            // again in finish and onDestroy. An instance that bounced to login therefore never
            // reports itself as active.
            return active
        }
    }

    /**
     * Stays null until onUserReady inflates the layout. getBinding asserts non-null, so it may
     * only be used after that point. Code that can run earlier, such as onResume and
     * onNavBarHeightChanged, guards with binding?. instead.
     */
    private var binding: ActivityHomeBinding? = null
    /**
     * Assigned in onUserReady from getUserContext().session(). onResume calls resume() on it only
     * inside the binding check, and binding is set after this field.
     */
    @get:JvmName("userSession")
    lateinit var userContext: UserSession
        private set
    /**
     * Created in onUserReady once the user id and isNewUser are known; stays null before that, so
     * callers use tabNavigator?.
     */
    private var tabNavigator: TabNavigator? = null
    /**
     * A full-window overlay added to the decor view the first time an irlRelationGuide fragment
     * result arrives. Later results reuse the same view.
     */
    private var relationGuideView: IRLRelationGuideView? = null
    /**
     * Read from the launching intent's isNewUser extra in onUserReady. It is passed to the
     * discover tab's arguments and to OnboardingActivity.
     */
    var isNewUser = false
        private set

    /**
     * Created once, on the first switch to the discover tab, and never replaced afterwards.
     */
    private var discoverTracker: PageStayTracker? = null

    /**
     * Shows the combined Chats plus Friends count on the navGame item. Counts above 100 display as
     * 99+, and any other count goes through formatCount. For example, Chats 3 plus Friends 4 shows
     * the formatted 7. The third argument is true when the Friends count alone is zero or less.
     * Nothing happens before the binding exists.
     */
    private fun updateUnreadBadges() {
        binding?.let { binding ->
            val count = getUserContext().badges().badgeSumOf("Chats", "Friends")
            binding.bottomNavBar.addBadge(
                R.id.navGame,
                if (count > 100) "99+" else formatCount(count, true).toString(),
                getUserContext().badges().badgeOf("Friends") <= 0
            )
        }
    }

    /**
     * Keeps the ordered tab list and the selected index, and maps each tab to one fragment in
     * fragmentRoot whose tag is the tab id as a string. Every transaction runs inside runCatching,
     * with failures reported. Work that cannot run while the FragmentManager state is saved is
     * parked in pendingIndex and pendingRemovals until applyPending.
     */
    class TabNavigator(
        private val fragmentManager: FragmentManager,
        private val userId: String,
        private val isNewUser: Boolean
    ) {
        /**
         * List order defines indices. selectIndex, selectedIndex and the saved tabIndex all refer
         * to positions in this list.
         */
        private val tabs = ArrayList<LottieBottomNavBar.Menu>()
        /**
         * -1 means nothing has been selected yet; currentTabId then returns null.
         */
        private var currentIndex = -1
        // Index to select once the fragment state can be changed again
        private var pendingIndex: Int? = null
        // Tags of fragments to remove once the fragment state can be changed again
        private val pendingRemovals = ArraySet<String>()

        /**
         * Called from onResume. It first removes the fragments parked by setTabs in a single
         * transaction, then retries the parked selection.
         */
        fun applyPending() {
            runCatching {
                val transaction = fragmentManager.beginTransaction()
                for (tag in pendingRemovals) {
                    fragmentManager.findFragmentByTag(tag)?.let { transaction.remove(it) }
                }
                transaction.commit()
            }.exceptionOrNull()?.let { ErrorHandling.report(it) }
            // The set is cleared even when the commit above failed, so a failed removal is not
            // retried.
            pendingRemovals.clear()
            // selectIndex clears pendingIndex itself and parks the index again if the state is
            // still saved.
            pendingIndex?.let { selectIndex(it) }
        }

        /**
         * Builds a new fragment for the tab id at index. Only the discover tab gets arguments: a
         * tag boolean carrying isNewUser. Ids outside these six throw, and selectIndex catches and
         * reports that.
         */
        private fun createFragment(index: Int): Fragment =
            when (tabs[index].id) {
                R.id.navGame -> HomeChatsV2Tab()
                R.id.navCommunity -> HomeCommunityTab()
                R.id.navConnect -> HomeFriendsTab()
                R.id.navHome -> {
                    HomeDiscoverFragment().apply {
                        arguments = Bundle().apply { putBoolean("tag", isNewUser) }
                    }
                }
                R.id.navIRL -> HomeConnectTabFragment()
                R.id.navProfile -> UserCenterFragment()
                else -> throw RuntimeException("unsupported tab index of $index")
            }

        /**
         * Looks up the fragment by tag, so it returns null for any tab that was never selected.
         */
        fun findFragment(tabId: Int): Fragment? =
            fragmentManager.findFragmentByTag(tabId.toString())

        private fun tagAt(index: Int) =
            tabs[index].id.toString()

        fun selectedIndex() = currentIndex
        fun currentTabId(): Int? = tabs.getOrNull(currentIndex)?.id

        /**
         * Replaces the tab list. Old tabs that also appear in newTabs keep their fragments.
         * Fragments of dropped tabs are removed now, or parked when the state is saved. Example:
         * old [A, B] and new [B, C] leave only A dropped, so only A's fragment is removed.
         */
        fun setTabs(newTabs: List<LottieBottomNavBar.Menu>) {
            // After this call, tabs holds only the tabs being dropped.
            tabs.removeIf { old ->
                newTabs.any { it.id == old.id }
            }
            // A tab that comes back in newTabs is taken out of the parked removals, so a deferred
            // removal cannot delete a fragment that is live again.
            pendingRemovals.removeAll(newTabs.map { it.id.toString() })
            if (tabs.isNotEmpty()) {
                if (!fragmentManager.isStateSaved) {
                    runCatching {
                        val transaction = fragmentManager.beginTransaction()
                        tabs.mapNotNull { item -> fragmentManager.findFragmentByTag(item.id.toString()) }
                            .forEach { transaction.remove(it) }
                        transaction.commit()
                    }.exceptionOrNull()?.let { ErrorHandling.report(it) }
                } else {
                    tabs.forEach { item -> pendingRemovals.add(item.id.toString()) }
                }
            }
            tabs.clear()
            tabs += newTabs
            // Reapplies the old index to the new list. With -1, as on first setup, nothing is
            // selected; an index past the new end is ignored too.
            selectIndex(currentIndex)
        }

        /**
         * Shows the fragment at index and hides every other visible fragment in this manager, all
         * in one transaction. The fragment is created and added on first use. Out-of-range indices
         * are ignored. When the state is saved, or the transaction throws, the index is parked in
         * pendingIndex for applyPending.
         */
        fun selectIndex(index: Int) {
            pendingIndex = null
            if (index in tabs.indices) {
                if (fragmentManager.isStateSaved) {
                    pendingIndex = index
                    return
                }
                runCatching {
                    val transaction = fragmentManager.beginTransaction()
                    val target = fragmentManager.findFragmentByTag(tagAt(index))
                        ?: createFragment(index).also { transaction.add(R.id.fragmentRoot, it, tagAt(index)) }
                    fragmentManager.fragments
                        .filter { it != target && !it.isHidden }
                        .forEach { transaction.hide(it) }
                    transaction.show(target)
                    // currentIndex is set before commitNow runs, so it already holds the new index
                    // if commitNow throws.
                    currentIndex = index
                    AppLog.log(msg = "Current Home Tab $index")
                    // commitNow applies the change synchronously. Fragment scans by type in the
                    // activity see the new state right after this call.
                    transaction.commitNow()
                }.exceptionOrNull()?.let {
                    ErrorHandling.report(it)
                    pendingIndex = index
                }
            }
        }

        fun selectTabId(tabId: Int) {
            // Tab ids missing from the list are ignored rather than falling back to another tab.
            tabs.indexOfFirst { it.id == tabId }.takeIf { it >= 0 }?.let { selectIndex(it) }
        }
    }

    /**
     * Runs checkOffer. On a foreground return, startObservers launches a new run only when this
     * job is no longer active.
     */
    private var guideJob: Job? = null
    /**
     * Kept so that a newer welcome-back request cancels the previous one before starting.
     */
    private var welcomeBackJob: Job? = null
    /**
     * Once this is set, applyOnboarding returns immediately. Onboarding is therefore launched from
     * there at most once per activity instance.
     */
    private var onboardingJob: Job? = null
    /**
     * Created on the first getBillingManager call, which only happens after the user context is
     * ready.
     */
    private val billingLazy = lazy {
        OfferManager(getUserContext(), BillingRepository.getInstance())
    }
    /**
     * Activity-scoped StoryGuideViewModel. It is shared by the location-permission callback, the
     * story guide screen, and applySelectedTab's prompt state.
     */
    private val storyGuideLazy = ViewModelLazy(
        StoryGuideViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Handle back button press:
     * - Registered back callbacks go first
     * - Otherwise, require double-tap to exit when no fragment is on the back stack
     */
    override fun onBackPressed() {
        // Callbacks registered by fragments or sheets take precedence over the double-tap rule.
        if (onBackPressedDispatcher.hasEnabledCallbacks()) {
            onBackPressedDispatcher.onBackPressed()
            return
        }

        // When there is a back-stack entry, back pops it at once and no exit hint is shown.
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
            return
        }

        // currentTime holds the previous press. The stored time is updated before the check, so
        // each press is measured against the one before it. Example: presses at 50000 and 51500 ms
        // give a difference of 1500, within 2000, so the activity closes. A second press at 53000
        // ms would instead show the hint again.
        val currentTime = lastBackPressTime
        lastBackPressTime = SystemClock.uptimeMillis()
        val diffTime = SystemClock.uptimeMillis() - currentTime
        if (diffTime > backPressInterval) {
            // Falls back to the app's own toast when the system toast throws.
            try {
                Toast.makeText(this, getString(R.string.app_press_again_to_exit), Toast.LENGTH_SHORT).show()
            } catch (t: Throwable) {
                AppToast.builder().setMessageRes(R.string.app_press_again_to_exit).show()
            }
        } else {
            super.onBackPressed()
        }
    }

    private var lastBackPressTime: Long = 0L
    private val backPressInterval = 2000L // 2 seconds for double-tap

    /**
     * The window feature and shared-element settings come before super.onCreate, because window
     * features must be requested before any content is set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)
        setExitSharedElementCallback(MaterialContainerTransformSharedElementCallback())
        // When location permission is resolved, the story-guide targets are refreshed.
        LocationPermissions.request(this) {
            getStoryGuideViewModel().refreshTargets()
        }
        window.apply {
            sharedElementsUseOverlay = false
            allowEnterTransitionOverlap = false
        }
        super.onCreate(savedInstanceState)
        // Global ad loaders from a previous home instance are destroyed, and the rewarded callback
        // cleared, before new loaders bound to this activity are installed. onDestroy clears them
        // again.
        AdHolders.rewardedAd()?.destroy()
        AdHolders.rewardedAd()?.setOnRewarded(null)
        AdHolders.interstitialAd()?.destroy()
        AdHolders.setInterstitialAd(InterstitialAdLoader(this))
        AdHolders.setRewardedAd(RewardedAdLoader(this))
        // On a reward, a celebration plays over whichever activity is on top. The user is
        // refreshed unless that top activity is CoinsEngageActivity.
        AdHolders.rewardedAd()?.setOnRewarded {
            ActivityStack.top()?.let { top ->
                LottieCelebration(top, "ad_rewarded_coins.json").show()
                if (top !is CoinsEngageActivity) {
                    getUserContext().launch {
                        UserContext.get().refreshUser()
                    }
                }
            }
        }
        // installStoryGuideScreen only runs when the binding already exists here. Its three
        // callbacks forward to the connect tab fragment and do nothing while that fragment has not
        // been created.
        if (binding == null) return
        installStoryGuideScreen(
            this,
            getStoryGuideViewModel(),
            getBinding().navBarLayout,
            { findConnectTabFragment()?.onGuidePrimaryClick() },
            { findConnectTabFragment()?.onGuideSecondaryClick() },
            { findConnectTabFragment()?.onGuideDismiss() }
        )
    }

    private fun getBillingManager() = billingLazy.value
    fun getStoryGuideViewModel() = storyGuideLazy.value

    override fun applyInitialPadding(view: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        // Any exception thrown while applying insets is swallowed, so the padding step cannot
        // crash the activity.
        runCatching {
            if (Build.VERSION.SDK_INT >= 30) {
                windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.navigationBars())
            }
            super.applyInitialPadding(view, windowInsets, initialPadding)
        }
    }

    override fun onScreenshot(path: String) {
        super.onScreenshot(path)
        // Counts a personality screenshot event only while the discover tab is current.
        tabNavigator?.currentTabId()?.takeIf { it == R.id.navHome }?.let {
            trackEvent("personalityScreenshot")
        }
    }

    override fun shouldIgnoreScreenshot(): Boolean {
        // Screenshots are ignored only on the IRL tab, and only when the connect fragment reports
        // protection. Every other case returns false.
        tabNavigator?.currentTabId()?.takeIf { it == R.id.navIRL }?.let {
            findConnectTabFragment()?.takeIf { fragment -> fragment.isScreenshotProtected() }?.let { return true }
        }
        return false
    }

    override fun finish() {
        super.finish()
        // Clears the static flag as soon as finishing starts, not only in onDestroy.
        active = false
    }

    // 最近一次的位置信息
    private var lastLocation: Location? = null

    /**
     * Main setup, run once the user is ready. Without a session it resets the user context, routes
     * to login and finishes. Otherwise it inflates the layout, builds the tabs and navigator, then
     * starts observers. isNewUser is read before TabNavigator is built, because the navigator
     * passes it to the discover fragment.
     */
    override fun onUserReady(savedInstanceState: Bundle?) {
        val session = runCatching {
            getUserContext().session().also { userContext = it }
        }.getOrNull()
        if (session == null) {
            AppLog.error("PDB_LOGIN", "home pager can't get userContext")
            UserContext.reset()
            trackEvent("restLoginByAuth")
            Router.toLogin()
            finish()
            return
        }

        active = true

        isNewUser = intent.getBooleanExtra("isNewUser", false)

        val uid = getUserContext().userId()
        // The binding is created here, not in onCreate, so anything calling getBinding must run
        // after this line.
        binding = ActivityHomeBinding.inflate(layoutInflater)
        setContentView(getBinding().root)
        // Either launches OnboardingActivity from the intent, or handles the intent's deeplink and
        // tabId extras.
        intent?.let { handleOnboardingIntent(it, uid) }
        Insets2.enableImmersive(this)

        // Adjust divider color based on theme
        val divider = getBinding().divider
        // Dark mode uses a gradient divider with no offset. Light mode uses a shadow that overlaps
        // the bar by one pixel through a -1 bottom margin.
        val dividerParams = divider.layoutParams as ViewGroup.MarginLayoutParams
        if (isDarkMode()) {
            getBinding().divider.setBackgroundResource(R.color.divider_bottom_gradient)
            dividerParams.bottomMargin = 0
        } else {
            getBinding().divider.setBackgroundResource(R.color.btm_shadow)
            dividerParams.bottomMargin = -1
        }
        divider.layoutParams = dividerParams

        val navigator = TabNavigator(supportFragmentManager, uid, isNewUser)
        tabNavigator = navigator

        // Calls showLanguagesGuide on every entry to RESUMED. The stored flag checked inside that
        // method makes the sheet appear only once.
        lifecycleScope.launch {
            lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                showLanguagesGuide()
            }
        }

        // Three tabs are built here: discover, IRL and chats, in that order, so index 0 is
        // discover. Other ids that applySelectedTab handles, such as community or profile, have no
        // entry here, and the navigator ignores them.
        val tabList = buildList<LottieBottomNavBar.Menu> {
            this += LottieBottomNavBar.Menu(
                R.id.navHome,
                R.drawable.ic_userprofile,
                "/hometab",
                "hometab/light/light_personality.json",
                "hometab/dark/dark_personality.json",
                getString(R.string.app_tab_discover)
            )
            this += LottieBottomNavBar.Menu(
                R.id.navIRL,
                R.drawable.ic_connect,
                "/hometab",
                "hometab/light/light_connect.json",
                "hometab/dark/dark_connect.json",
                getString(R.string.app_tab_connect)
            )
            this += LottieBottomNavBar.Menu(
                R.id.navGame,
                R.drawable.ic_chats,
                "/hometab",
                "hometab/light/light_chats.json",
                "hometab/dark/dark_chats.json",
                getString(R.string.app_tab_chats)
            )
        }
        // currentIndex is still -1 at this point, so this only stores the list and selects
        // nothing.
        navigator.setTabs(tabList)

        // Bar clicks go through applySelectedTab, which updates the navigator, bar, analytics and
        // popups together.
        getBinding().bottomNavBar.onMenuClick = { menu, fromUser ->
            applySelectedTab(navigator, menu.id, fromUser)
        }
        getBinding().bottomNavBar.setup(tabList)

        getBinding().bottomNavBar.launchTabSetup(
            lifecycle,
            R.id.navHome,
            R.id.navIRL,
            DevSettings.tabNamePersonality
        )

        updateUnreadBadges()

        //用缓存值匹配当前Tab
        navigator.currentTabId()?.let {
            getBinding().bottomNavBar.selectById(it)
            runCatching {
                navigator.selectTabId(it)
            }.exceptionOrNull()?.let { t -> ErrorHandling.report(t) }
        }

        lifecycleScope.launch {
            // The config's main tab is applied only on a fresh start. A restored start relies on
            // the tabIndex read in onRestoreInstanceState.
            if (savedInstanceState == null) {
                selectHomeTab(navigator, getUserContext().configs().value.selectedMainTab)
            }
        }

        // New users whose location is not yet known request it once.
        if (isNewUser && !UserLocation.isKnown()) {
            lifecycleScope.launch {
                UserLocation.request()
            }
        }

        getUserContext().refreshUser()
        // 观察后台定位更新
        val locationTracker = LocationTracker(this)
        // Updates stop after the first reported location. updateLocation additionally drops
        // repeats of the same coordinates.
        locationTracker.state.observe(this) { result ->
            result.location?.let { loc ->
                updateLocation(loc)
                locationTracker.stopUpdates()
            }
        }

        // 首帧之后执行一次非关键任务
        mainLooper.queue.addIdleHandler {
            if (UserContext.isLoggedIn()) {
                StartupTasks.onIdle(getUserContext())
                lifecycle.doOnResume(true) {
                    lifecycleScope.launch {
                        getUserContext().refreshConfigs(false)
                    }
                }
                lifecycleScope.launch {
                    updateUnreadBadges()
                }
                lifecycleScope.launch {
                    locationTracker.startLocationUpdates(this@HomeActivity)
                }
                // region: 每 24h 上报一次
                if (System.currentTimeMillis() - Prefs.getLong(PrefKeys.userKey("reportLocale"), 0L) > DateUtils.DAY_IN_MILLIS) {
                    // Runs only when more than DAY_IN_MILLIS has passed since the time stored
                    // under this user's reportLocale key. A missing key reads as 0, so the very
                    // first check passes.
                    lifecycleScope.launch {
                        ReportLocaleCoroutine(uid)(this)
                    }
                }
            }
            false
        }

        // Badges are refreshed only when the Chats node, the Friends node, or a direct child of
        // Friends changes.
        lifecycleScope.launch {
            getUserContext().badges().collectUpdates(
                { node -> node?.parent?.key == "Friends" || node?.key == "Friends" || node?.key == "Chats" },
                { updateUnreadBadges() }
            )
        }
        loadUserTabs(uid)
        lifecycleScope.launch {
            AppUpdateChecker(this@HomeActivity, false).checkForUpdate()
        }
        BillingRepository.getInstance().attach(this, this, uid)
        lifecycleScope.launch {
            RemoteConfig.fetchConfig(false)
        }
        // Bus events are handled for the activity's lifetime in lifecycleScope. Config and report
        // events wait until the activity is resumed. A rate event shows the sheet unless its scene
        // equals the last recorded one; in that case the record is cleared and nothing is shown.
        lifecycleScope.launch {
            EventBus.observe { event ->
                when (event) {
                    is OpenIrlTabEvent -> selectHomeTab(navigator, "irl")
                    is InAppRateEvent -> {
                        if (InAppRateSheet.getLastFromScene() == event.fromScene) {
                            InAppRateSheet.setLastFromScene(null)
                        } else {
                            InAppRateSheet.showRateSheet(supportFragmentManager, event.fromScene)
                        }
                    }
                    is ConfigsUpdatedEvent -> lifecycle.doOnResume(true) {
                        // After new configs arrive, the main tab is reapplied. If the bar then
                        // shows IRL, location permission is requested.
                        UserContext.get().configs().value.selectedMainTab?.let { selectHomeTab(navigator, it) }
                        if (getBinding().bottomNavBar.getCurrentId() == R.id.navIRL) {
                            LocationPermissions.request(this@HomeActivity)
                        }
                    }
                    is PurchaseCheckEvent -> getBillingManager().checkPendingPurchases(lifecycle)
                    is ReportUserEvent -> lifecycle.doOnResume(true) {
                        ReportRulesPickerSheet.show(supportFragmentManager, ReportTarget.USER, event.userId)
                    }
                }
            }
        }

        // startObservers also launches the first checkOffer run.
        checkOnboardingState(uid)
        registerRelationGuideListener()
        startObservers()
        updateNavBarColor()
    }

    /**
     * Central tab switch. It moves the navigator and syncs the bar. It hides the divider and
     * flattens the bar on IRL. It marks whether the story guide is on its target page and logs a
     * view event when the tab changed. It forwards reselection and recolours the bar. On a real
     * change it may show one popup: the notification sheet first, otherwise the IRL enable popup.
     */
    private fun applySelectedTab(tabNavigator: TabNavigator, tabId: Int, fromUser: Boolean) {
        val previousId = tabNavigator.currentTabId()
        tabNavigator.selectTabId(tabId)
        getBinding().bottomNavBar.selectById(tabId)
        getBinding().divider.visibility = if (tabId != R.id.navIRL) View.VISIBLE else View.GONE
        getBinding().navBarLayout.translationZ = if (tabId != R.id.navIRL) dpToPx(10) else 0.0f
        val guideState = getStoryGuideViewModel().promptState
        guideState.value = guideState.value?.copy(isOnTargetPager = tabId == R.id.navIRL)
        // changed is false on reselection, and also when selectTabId ignored an id missing from
        // the tab list.
        val changed = previousId != tabNavigator.currentTabId()
        when (tabId) {
            R.id.navChats -> if (changed) trackEvent("chatsTabView")
            R.id.navGame -> if (changed) trackEvent("chatsTabViewV2")
            R.id.navCommunity -> {
                // Reselecting the current tab forwards onReselected to its fragment, found by type
                // among all fragments.
                if (previousId == R.id.navCommunity && tabNavigator.currentTabId() == R.id.navCommunity) {
                    (supportFragmentManager.fragments.firstOrNull { it is HomeCommunityTab } as HomeCommunityTab?)
                        ?.onReselected()
                }
                if (changed) Track.communityTabView()
            }
            R.id.navConnect -> if (changed) trackEvent("friendsView")
            R.id.navInbox -> {
                if (previousId == R.id.navInbox && tabNavigator.currentTabId() == R.id.navInbox) {
                    (supportFragmentManager.fragments.firstOrNull { it is InboxV2Fragment } as InboxV2Fragment?)
                        ?.onReselected()
                }
            }
            R.id.navHome -> {
                if (previousId == R.id.navHome && tabNavigator.currentTabId() == R.id.navHome) {
                    (supportFragmentManager.fragments.firstOrNull { it is HomeDiscoverFragment } as HomeDiscoverFragment?)
                        ?.onReselected()
                }
                if (changed) {
                    Track.discoverTabView()
                    // The stay tracker is created on the first switch to discover and is never
                    // replaced afterwards.
                    if (discoverTracker == null) {
                        val tracker = PageStayTracker(lifecycle)
                        discoverTracker = tracker
                        tracker.start()
                    }
                }
            }
            R.id.navIRL -> if (changed) {
                trackEvent("connectTabClick")
                (supportFragmentManager.fragments.firstOrNull { it is HomeConnectTabFragment } as? HomeTab)
                    ?.onTabSelected()
            }
            R.id.navProfile -> if (changed) {
                trackEvent("profileTabView")
                (supportFragmentManager.fragments.firstOrNull { it is UserCenterFragment } as? HomeTab)
                    ?.onTabSelected()
            }
        }
        // setDarkMode may return null, and then the ad container colour is left as it is. IRL
        // always uses dark colours, whatever the theme.
        getBinding().bottomNavBar.setDarkMode(tabId == R.id.navIRL || isDarkMode())?.let { dark ->
            getBinding().adContainer.setBackgroundColor(
                (if (dark) DarkPalette.background else LightPalette.background).toArgb()
            )
        }
        // Only a real switch reconnects instant chat and considers the popups.
        if (changed) {
            InstantChat.ensureConnected(getUserContext())
            var popupShown = false
            // The notification sheet requires a user tap, notifications turned off, and the chats
            // or discover tab.
            if (fromUser && !NotificationManagerCompat.from(this).areNotificationsEnabled()
                && (tabId == R.id.navGame || tabId == R.id.navHome)
            ) {
                val chatPopup = getUserContext().configs().value.chatPopup
                val openNotifyPopup = getUserContext().configs().value.openNotifyPopup
                val chatActive = chatPopup != null && chatPopup.show
                // The first clause passes for an inactive chat popup, the chats tab, or 604800000
                // ms (seven days) since the last active popup. The second clause passes when the
                // chat popup is active, or when seven days have passed since the last inactive
                // popup, noSocialNotification is tab_coin, the notify popup is enabled, and offers
                // are not disabled. Example: an active chat popup on discover, shown three days
                // ago, fails the first clause; on the chats tab it passes.
                if ((!chatActive || tabId == R.id.navGame
                            || System.currentTimeMillis() - Prefs.getLong("activeChatPopup") >= 604800000L)
                    && (chatActive || System.currentTimeMillis() - Prefs.getLong("inactiveChatPopup") >= 604800000L
                            && valueOrElse(DevSettings.noSocialNotification) {
                                RemoteConfig.getString("noSocialNotification")
                            } == "tab_coin"
                            && openNotifyPopup != null && openNotifyPopup.show
                            && getUserContext().configs().value.disableSubscriptionOffer != true)
                ) {
                    // If permission is denied on API 33+ and a rationale may be shown, the
                    // settings page opens and the callback returns true; otherwise it returns
                    // false.
                    setNotifyCallback { granted, _ ->
                        if (!granted && Build.VERSION.SDK_INT >= 33
                            && shouldShowRequestPermissionRationale("android.permission.POST_NOTIFICATIONS")
                        ) {
                            NotificationPermissionDialog.openNotificationSettings(this, "homeChatTab")
                            true
                        } else {
                            false
                        }
                    }
                    val content = if (chatActive) {
                        NotifyPopupContent(
                            R.drawable.img_chat_notify_popup, chatPopup!!.title, chatPopup.desc,
                            chatPopup.action, chatPopup.image.picURL, "chatNotifPopupShow",
                            "chatNotifPopupClick"
                        )
                    } else {
                        NotifyPopupContent(
                            R.drawable.img_coin_notify_popup, openNotifyPopup!!.title,
                            openNotifyPopup.desc, openNotifyPopup.action,
                            openNotifyPopup.image.picURL, "CoinNotifPopupShow", "CoinNotifPopupClick"
                        )
                    }
                    // The show time is stored before the sheet appears, so dismissing the sheet
                    // still starts the seven-day wait.
                    val source = if (chatActive) {
                        Prefs.putLong("activeChatPopup", System.currentTimeMillis())
                        "chatTabActive"
                    } else {
                        Prefs.putLong("inactiveChatPopup", System.currentTimeMillis())
                        "chatTabInactive"
                    }
                    NotifyPopupSheet.show(supportFragmentManager, content, source, onResult = { accepted ->
                        if (accepted) {
                            if (!chatActive) {
                                Prefs.putBoolean("checkNotifyOnForCoin", true)
                            } else {
                                Prefs.putBoolean("chatNotifPopupDone", true)
                            }
                            if (Build.VERSION.SDK_INT >= 33) {
                                requestPostNotifications()
                            } else {
                                NotificationPermissionDialog.openNotificationSettings(this, "homeChatTab")
                            }
                        }
                    })
                    popupShown = true
                }
            }
            val enableIRLPopUp = getUserContext().configs().value.enableIRLPopUp
            // Shown only when no notification sheet was shown in this switch. The config must also
            // enable it for the connect or chats tab, and oldOpenIrl must resolve to pop.
            if (!popupShown && enableIRLPopUp != null
                && (tabId == R.id.navIRL && enableIRLPopUp.connectTab || tabId == R.id.navGame && enableIRLPopUp.chatTab)
                && valueOrElse(DevSettings.oldOpenIrl) { RemoteConfig.getString("oldOpenIrl") } == "pop"
            ) {
                IRLEnablePopup.show(supportFragmentManager, enableIRLPopUp)
            }
        }
    }

    /**
     * Maps a tab name from configs or events to a bar item. community falls back to IRL when its
     * selectById returns false. Unknown names and null go to discover, or to index 0 when discover
     * cannot be selected. If the navigator and bar then disagree, the navigator follows the bar;
     * if they agree but nothing was handled, both reset to index 0.
     */
    fun selectHomeTab(tabNavigator: TabNavigator, tab: String?) {
        AppLog.log(msg = "Selected Home tab $tab, isNewUser = $isNewUser")
        val handled = when (tab) {
            "community" -> getBinding().bottomNavBar.selectById(R.id.navCommunity, true)
                    || getBinding().bottomNavBar.selectById(R.id.navIRL, true)
            "friends" -> getBinding().bottomNavBar.selectById(R.id.navConnect, true)
            "profile" -> getBinding().bottomNavBar.selectById(R.id.navProfile, true)
            "me" -> getBinding().bottomNavBar.selectById(R.id.navProfile, true)
            "irl" -> getBinding().bottomNavBar.selectById(R.id.navIRL, true)
            "user" -> getBinding().bottomNavBar.selectById(R.id.navProfile, true)
            "chats" -> getBinding().bottomNavBar.selectById(R.id.navGame, true)
            "inbox" -> getBinding().bottomNavBar.selectById(R.id.navConnect, true)
            else -> {
                if (getBinding().bottomNavBar.selectById(R.id.navHome, true)) {
                    // Re-selects the navigator's current index. This is ignored while the index is
                    // still -1.
                    tabNavigator.selectIndex(tabNavigator.selectedIndex())
                    Track.discoverTabView()
                } else {
                    tabNavigator.selectIndex(0)
                    getBinding().bottomNavBar.selectIndex(0)
                    trackTabView(tabNavigator.currentTabId())
                }
                true
            }
        }
        if (tabNavigator.currentTabId() != getBinding().bottomNavBar.getCurrentId()) {
            getBinding().bottomNavBar.getCurrentId()?.let { id ->
                tabNavigator.selectTabId(id)
                trackTabView(id)
            }
        } else if (!handled) {
            tabNavigator.selectIndex(0)
            getBinding().bottomNavBar.selectIndex(0)
            trackTabView(tabNavigator.currentTabId())
        }
        // Same colour rule as in applySelectedTab, but based on the navigator's resulting tab.
        getBinding().bottomNavBar.setDarkMode(tabNavigator.currentTabId() == R.id.navIRL || isDarkMode())?.let { dark ->
            getBinding().adContainer.setBackgroundColor(
                (if (dark) DarkPalette.background else LightPalette.background).toArgb()
            )
        }
    }

    /**
     * Waits for configs that carry disableSubscriptionOffer, refreshing them first when the value
     * is missing. It then uses only the first matching config to load the flash-sale offer. Reward
     * status either shows the revealing sheet once resumed, or places a check-in progress view in
     * the floating window.
     */
    private suspend fun checkOffer(ignoreTime: Boolean = false) {
        if (getUserContext().configs().value.disableSubscriptionOffer == null) {
            getUserContext().refreshConfigs(true)
        }
        getUserContext().configs()
            .filter { it.disableSubscriptionOffer != null }
            .take(1)
            .collectLatest {
                trackEvent("checkOfferHome")
                getBillingManager().loadFlashSaleOffer(
                    this@HomeActivity,
                    ignoreTime,
                    revalReward = { status ->
                        if (status.revealing) {
                            lifecycle.doOnResume(true) {
                                trackEvent("revealRewardRevealing")
                                CheckInExcitationActiveSheet.show(
                                    supportFragmentManager,
                                    CheckInExcitationActiveState(
                                        status.revealingTitle ?: getString(R.string.check_in_revealing_title),
                                        status.revealingAction ?: getString(R.string.check_in_revealing_action),
                                        status.maxDay,
                                        status.revealEndDate!!
                                    )
                                )
                            }
                        } else {
                            // In-progress status logs the current day, then builds the progress
                            // view inside the factory passed to getOrCreateView, storing the popup
                            // time there.
                            trackEvent("revealRewardsInProgress") { putInt("day", status.day) }
                            FloatWindow.getInstance().getOrCreateView("CheckInExcitation") { context ->
                                Prefs.putLong("checkInPopupTime", System.currentTimeMillis())
                                val view = CheckInExcitationView(context)
                                view.state.value = CheckInProgress(
                                    status.inProgressTitle ?: getString(R.string.check_in_in_progress_title),
                                    status.day,
                                    status.maxDay
                                )
                                view
                            }
                        }
                    },
                    showIRLWelcomeBackCall = {
                        welcomeBackJob?.cancel()
                        welcomeBackJob = IRLWelcomeBackSheet.maybeShow(lifecycle, supportFragmentManager)
                    }
                )
            }
    }

    private fun checkOnboardingState(uid: String) {
        // Skips the fetch while an onboarding screen is already showing. The fetch runs on IO, and
        // a null result does nothing.
        if (!OnBoarding.isUserOnboardingShowing()) {
            lifecycleScope.launch {
                withContext(Dispatchers.IO) { OnBoarding.fetch(uid) }?.let { applyOnboarding(it) }
            }
        }
    }

    override fun onNavBarHeightChanged(height: Int) {
        super.onNavBarHeightChanged(height)
        // Pads the ad container's bottom by the navigation bar height so it sits above the bar.
        // Before the binding exists nothing happens.
        binding?.adContainer?.apply {
            setPadding(paddingLeft, paddingTop, paddingRight, height)
        }
    }

    /**
     * Launches OnboardingActivity at most once per activity: the first call sets onboardingJob,
     * and every later call returns. Only the first value from observeOnboarding counts. If that
     * value is false, no screen starts, and onboardingJob stays set.
     */
    fun applyOnboarding(userOnboarding: UserOnboarding) {
        if (onboardingJob != null) return
        onboardingJob = lifecycleScope.launch {
            // The store lookup runs on the IO dispatcher.
            val store = withContext(Dispatchers.IO) { getUserContext().get(OnboardingStore::class.java) }
            observeOnboarding(store, true)
                .take(1)
                .filter { ready -> ready }
                .collectLatest {
                    val onboardingIntent = Intent(this@HomeActivity, OnboardingActivity::class.java)
                    onboardingIntent.putExtra("userOnboarding", userOnboarding)
                    onboardingIntent.putExtra("isNewUser", isNewUser)
                    startActivity(onboardingIntent)
                }
        }
    }

    /**
     * Throws if called before onUserReady inflated the layout, or after the missing-session exit.
     */
    private fun getBinding(): ActivityHomeBinding = binding!!

    private fun loadUserTabs(uid: String) {
        lifecycleScope.launch {
            // Preloading runs in lifecycleScope and is cancelled when the activity is destroyed.
            HomeTabsPreloader.preload(uid)
        }
    }

    private fun updateNavBarColor() {
        val navBar = getBinding().bottomNavBar
        // Same rule as tab switches: dark colours on IRL or in the dark theme. The ad background
        // follows whatever setDarkMode returns, if anything.
        val shouldUseDarkColors: Boolean? = navBar.setDarkMode(
            tabNavigator?.currentTabId() == R.id.navIRL || isDarkMode()
        )
        shouldUseDarkColors?.let { dark ->
            getBinding().adContainer.setBackgroundColor(
                (if (dark) DarkPalette.background else LightPalette.background).toArgb()
            )
        }
    }

    private fun registerRelationGuideListener() {
        // Listens for irlRelationGuide results with this activity as lifecycle owner. The overlay
        // is created once, and the per-user shown flag is stored at that time. Each result
        // replaces the target bitmap and region, both required non-null. The overlay is hidden
        // unless the IRL tab is current.
        supportFragmentManager.setFragmentResultListener("irlRelationGuide", this) { key, result ->
            if (key == "irlRelationGuide") {
                if (relationGuideView == null) {
                    val view = IRLRelationGuideView(this, onTargetClick = {
                        EventBus.post(RelationGuideSkipEvent())
                        true
                    })
                    (window.decorView as? FrameLayout)?.addView(
                        view,
                        ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    )
                    relationGuideView = view
                    Prefs.putBoolean("IRLRelationGuideShow:" + UserContext.currentUserId(), true)
                }

                relationGuideView?.setTargetBitmap(result.getParcelable<Bitmap>("bitmap")!!)
                relationGuideView?.setRegion(result.getParcelable<Rect>("codee")!!)
                relationGuideView?.visibility =
                    if (tabNavigator?.currentTabId() == R.id.navIRL) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * Starts the first checkOffer run and registers a process-wide lifecycle observer, so
     * foreground returns of the whole app are seen. The observer is removed when this activity is
     * destroyed.
     */
    private fun startObservers() {
        guideJob = lifecycleScope.launch {
            checkOffer()
        }

        // ON_START sets the flag and ON_PAUSE clears it, so ON_RESUME acts only after a start. A
        // pause and resume without a stop is skipped. Adding the observer replays events up to the
        // current process state, so the handler also runs at registration when the app is already
        // resumed.
        var ignoreFirstEvent = true
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_PAUSE) {
                ignoreFirstEvent = false
            } else if (event == Lifecycle.Event.ON_START) {
                ignoreFirstEvent = true
            } else if (ignoreFirstEvent && event == Lifecycle.Event.ON_RESUME) {
                runCatching { InstantChat.ensureConnected(getUserContext()) }
                //检测首页通知Popup
                val pc = Prefs
                // These flags are set when a notification popup was accepted. Only the first set
                // flag, in the order checked, logs an event. All four are then cleared, so each
                // acceptance is handled once.
                if (pc.getBoolean("checkNotifyOnForCoin") || pc.getBoolean("checkNotifyOnForCoinOBD")
                    || pc.getBoolean("chatNotifBannerDone") || pc.getBoolean("chatNotifPopupDone")
                ) {
                    var offerOn = false
                    if (pc.getBoolean("checkNotifyOnForCoin")) {
                        offerOn = true
                        trackEvent("CoinNotifPopupDone")
                    } else {
                        if (pc.getBoolean("checkNotifyOnForCoinOBD")) {
                            offerOn = true
                            trackEvent("CoinNotifPopupOBDDone")
                        } else {
                            if (pc.getBoolean("chatNotifBannerDone")) {
                                trackEvent("chatNotifBannerDone")
                            } else if (pc.getBoolean("chatNotifPopupDone")) {
                                trackEvent("chatNotifPopupDone")
                            }
                        }
                    }

                    pc.putBoolean("checkNotifyOnForCoin", false)
                    pc.putBoolean("checkNotifyOnForCoinOBD", false)
                    pc.putBoolean("chatNotifBannerDone", false)
                    pc.putBoolean("chatNotifPopupDone", false)
                    // The current notification status is reported as a user property whether or
                    // not the permission was granted.
                    val notifyStatus =
                        if (NotificationManagerCompat.from(AppContext.get()).areNotificationsEnabled()) "on" else "off"
                    Firebase.analytics.setUserProperty("notification_status", notifyStatus)
                    // Only the two coin flags trigger a user refresh.
                    if (offerOn) {
                        getUserContext().launch {
                            UserContext.get().refreshUser()
                        }
                    }
                }

                val job = guideJob
                // A new checkOffer starts only if the previous run finished or was cancelled, so
                // runs never overlap.
                if (job == null || !job.isActive) {
                    guideJob = lifecycleScope.launch { checkOffer() }
                }
            }
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
        // Removal is tied to this activity's destruction, because the process lifecycle outlives
        // it.
        lifecycle.doOnDestroySafely {
            ProcessLifecycleOwner.get().lifecycle.removeObserver(observer)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        active = false
        // Destroys and clears the global ad loaders that onCreate installed.
        AdHolders.rewardedAd()?.destroy()
        AdHolders.interstitialAd()?.destroy()
        AdHolders.setInterstitialAd(null)
        AdHolders.setRewardedAd(null)
        AppLog.log(msg = "HomeActivity Destroy")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // New intents go straight to handleIntent, without the onboarding check done for the first
        // intent.
        handleIntent(intent)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restores the tab saved by onSaveInstanceState. A missing key or missing binding leaves
        // the tab as it is. The navigator parks the index if fragment state is still saved.
        val index = savedInstanceState.getInt("tabIndex", -1)
        if (index >= 0 && binding != null) {
            getBinding().bottomNavBar.selectIndex(index, true)
            tabNavigator?.selectIndex(index)
        }
    }

    override fun onResume() {
        super.onResume()
        binding?.let { binding ->
            BannerAdManager.getInstance().attach(this, binding.adContainer)
            userContext.resume()
            // Runs here because fragment state is no longer saved after resume, so deferred
            // removals and selection can now commit. The bar then mirrors the navigator.
            tabNavigator?.applyPending()
            tabNavigator?.currentTabId()?.let { binding.bottomNavBar.selectById(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Activity and fragment state is saved only when the remote flag allows it. tabIndex is
        // written either way, as 0 when there is no navigator.
        if (RemoteConfig.isHomeSaveStateEnabled()) {
            super.onSaveInstanceState(outState)
        }
        outState.putInt("tabIndex", tabNavigator?.selectedIndex() ?: 0)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Routes a deeplinkUrl extra at once and removes it, so it is not handled twice. A tabId
     * extra, where Int.MAX_VALUE means absent, is removed and applied on resume. Codes 2, 200,
     * 300, 400 and 500 select inbox, IRL, connect, discover and chats. Code 600 selects IRL and
     * opens relationships if that fragment exists. Other codes do nothing.
     */
    private fun handleIntent(intent: Intent) {
        intent.getParcelableExtra<Uri>("deeplinkUrl")?.let {
            Router.tryRoute(it)
            intent.removeExtra("deeplinkUrl")
        }
        intent.getIntExtra("tabId", Int.MAX_VALUE).takeIf { it != Int.MAX_VALUE }?.let { tabId ->
            intent.removeExtra("tabId")
            lifecycle.doOnResume(true) {
                when (tabId) {
                    2 -> binding?.bottomNavBar?.selectById(R.id.navInbox, true)
                    200 -> binding?.bottomNavBar?.selectById(R.id.navIRL, true)
                    300 -> binding?.bottomNavBar?.selectById(R.id.navConnect, true)
                    400 -> binding?.bottomNavBar?.selectById(R.id.navHome, true)
                    500 -> binding?.bottomNavBar?.selectById(R.id.navGame, true)
                    600 -> {
                        binding?.bottomNavBar?.selectById(R.id.navIRL, true)
                        (tabNavigator?.findFragment(R.id.navIRL) as? HomeConnectTabFragment)?.showRelationships()
                    }
                }
            }
        }
    }

    private fun handleOnboardingIntent(intent: Intent, uid: String) {
        // Starts onboarding from the intent when none is showing, this user has not completed it,
        // and either the passed data needs onboarding or the mock flag is on. With the mock flag,
        // userOnboarding may be null and is passed as is. Otherwise the deeplink and tab extras
        // are processed.
        val userOnboarding = intent.getBundleExtra("OnBoarding")?.getParcelable<UserOnboarding>("userOnboarding")
        if (!OnBoarding.isUserOnboardingShowing() && !OnBoarding.onboardingDoneUser.contains(uid)
            && (userOnboarding != null && userOnboarding.needOnBoarding(uid) || DevSettings.mockOnboardingUser == true)
        ) {
            // The extra is removed and the global flags are set before the activity starts, so
            // checkOnboardingState skips its own fetch.
            intent.removeExtra("OnBoarding")
            OnBoarding.setUserOnboardingShowing(true)
            OnBoarding.setFromIntent(true)
            trackEvent("onboardingFromIntent")
            val onboardingIntent = Intent(this, OnboardingActivity::class.java)
            onboardingIntent.putExtra("userOnboarding", userOnboarding)
            onboardingIntent.putExtra("isNewUser", isNewUser)
            startActivity(onboardingIntent)
        } else {
            handleIntent(intent)
        }
    }

    private fun trackTabView(tabId: Int?) {
        // Only discover and community views are tracked here; other tab ids, and null, log
        // nothing.
        if (tabId == R.id.navHome) {
            Track.discoverTabView()
        } else if (tabId == R.id.navCommunity) {
            Track.communityTabView()
        }
    }

    fun showLanguagesGuide() {
        val prefs = Prefs
        // The flag is written right after the sheet is shown, so the guide appears once per stored
        // preference, whatever the user does in the sheet.
        if (!prefs.getStore().getBoolean("AddLanguagesGuide", false)) {
            NewFeatureSheet.show(
                supportFragmentManager,
                FeatureInfo(
                    UserContext.get().configs().value.urlConfig?.languagesNewFeaturedImageLink,
                    R.drawable.img_feature_languages,
                    getString(R.string.feature_languages_title),
                    getString(R.string.feature_languages_desc),
                    "",
                    "AddLanguagesGuide",
                    getString(R.string.feature_got_it)
                )
            ) { }
            trackEvent("newFeatureLanguageShow")
            prefs.getStore().putBoolean("AddLanguagesGuide", true)
        }
    }

    /**
     * Finds the fragment by type rather than by tag, and returns null until the IRL tab has been
     * selected once.
     */
    private fun findConnectTabFragment(): HomeConnectTabFragment? =
        supportFragmentManager.fragments.firstOrNull { it is HomeConnectTabFragment } as HomeConnectTabFragment?

    private fun updateLocation(location: Location) {
        // Skips identical coordinates. The first location always passes because lastLocation
        // starts null.
        if (lastLocation?.latitude == location.latitude && lastLocation?.longitude == location.longitude) {
            return
        }
        lastLocation = location
        // The update runs in lifecycleScope, so it is cancelled if the activity is destroyed
        // first.
        lifecycleScope.launch {
            UserLocation.update(location)
        }
    }
}
