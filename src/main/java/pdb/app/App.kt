/*
 * Starts the application process. Logging sinks are set up in every process. Only the main process
 * goes on to set up storage, crash reporting, preferences, toasts, routing, chat, ads, push
 * handling and in-app messaging. Work that can wait runs in AppScope coroutines, while providers
 * and callbacks that later code reads are set synchronously in onCreate. An activity lifecycle
 * callback feeds two methods: one logs a first open, refreshes ad sessions and shows pending
 * updates, and the other runs when an activity is destroyed and may show a gift sheet on the
 * current top activity. The class also serves as Coil's image loader factory, with memory, disk
 * and decoder settings.
 */
package pdb.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.webkit.WebView
import android.support.multidex.MultiDex
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.core.app.NotificationManagerCompat
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleObserver
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.SvgDecoder
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.crashlytics.crashlytics
import com.google.firebase.inappmessaging.inAppMessaging
import com.google.firebase.inappmessaging.model.Action
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.messaging.RemoteMessage
import com.safedk.android.internal.DexBridge
import com.safedk.android.utils.Logger
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import java.io.File
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pdb.app.base.common.ActivityCallBack
import pdb.app.base.router.Router
import pdb.app.base.toast.AppToast
import pdb.app.base.ui.header.WaterDropHeader
import pdb.app.billing.BillingSubscriberFragment
import pdb.app.billing.PremiumUnlimitedRewinds
import pdb.app.chat.instant.InstantChatService
import pdb.app.common.UserChecks
import pdb.app.common.UserContext
import pdb.app.common.update.AppUpdateChecker as UpdateChecker
import pdb.app.fundation.ActionAlertSheet
import pdb.app.fundation.fortune.GiftFortuneTokensSheet
import pdb.app.inbox.InboxActivity
import pdb.app.notification.PDBFirebaseMessagingService
import pdb.app.profilebase.listdetail.ProfileListDetailActivity
import pdb.app.profilebase.post.PostCommentDetailActivity
import pdb.app.user.center.UserCenterActivity
import pdb.app.user.profile.ProfileDetailActivity
import pdb.app.user.subconscious.SubconsciousActivity
import unnamed.ActionRouter
import unnamed.ActivityHolder
import unnamed.AdSessionManager
import unnamed.ApiClientProvider
import unnamed.AppConfig
import unnamed.AppContext
import unnamed.Logger as AppLogger
import unnamed.AppPreferences
import unnamed.AppScope
import unnamed.AppVersionInfo
import unnamed.ChannelConfig
import unnamed.ChatManager
import unnamed.CmsRepository
import unnamed.DebugLogger as ConsoleLogSink
import unnamed.EnvironmentConfig
import unnamed.ErrorHandling
import unnamed.EventBus
import unnamed.EventWrapper
import unnamed.FileLogger
import unnamed.MmkvStore.INSTANCE as GMDBHelper
import unnamed.AppLanguageManager.INSTANCE as LanguageManager
import unnamed.NotificationChannels
import unnamed.ProcessUtils
import unnamed.PushHandler
import unnamed.ReportLogSink
import unnamed.RouterDelegate
import unnamed.AnalyticsTracker as Tracker
import unnamed.getColorCompat as colorOf
import unnamed.doOnResume as runOnResume
import unnamed.withColor

/**
 * Application subclass that Coil asks for its ImageLoader through ImageLoaderFactory, with
 * companion state kept once per process.
 */
@StabilityInferred(parameters = 0)
open class App : Application(), LifecycleObserver, ImageLoaderFactory {

    /**
     * Nullable activity reference; handleActivityResumed sets it back to null when that same
     * activity is destroyed, so the application stops holding it.
     */
    @JvmField
    var currentActivity: Activity? = null

    /**
     * Coil calls this to build its loader. Crossfade is on, and RGB_565 is allowed, which uses 2
     * bytes per pixel instead of 4 for images without alpha. The memory cache is a quarter of the
     * memory Coil computes as available, and the disk cache lives in the app cache directory.
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .crossfade(true)
            .allowRgb565(true)
            .memoryCache { MemoryCache.Builder(this).maxSizePercent(0.25).build() }
            .diskCache {
                // 1073741824 bytes is 1 GiB (1024 × 1024 × 1024); cleanup of old entries runs on
                // the IO dispatcher.
                DiskCache.Builder()
                    .directory(File(cacheDir, "coil_image_cache"))
                    .maxSizeBytes(1073741824L)
                    .cleanupDispatcher(Dispatchers.IO)
                    .build()
            }
            .components(
                ComponentRegistry.Builder()
                    .apply {
                        // On API 28 and above the platform ImageDecoder handles animated images;
                        // older devices fall back to the GIF-only decoder. SVG support is added in
                        // both cases.
                        if (Build.VERSION.SDK_INT >= 28) {
                            add(ImageDecoderDecoder.Factory())
                        } else {
                            add(GifDecoder.Factory())
                        }
                        add(SvgDecoder.Factory())
                    }.build()
            )
            .build()
    }

    public override
    /**
     * MultiDex.install needs the base context, so it must come after super.attachBaseContext, and
     * it has to finish before onCreate touches classes from secondary dex files.
     */
    fun attachBaseContext(
        base: Context?,
    ) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override
    fun onCreate() {
        Logger.d("SafeDK|SafeDK: App> Lpdb/app/App;->onCreate()V")
        DexBridge.appClassOnCreateBefore(this)
        super.onCreate()
        // Start time for the total onCreate duration logged near the end of this method;
        // elapsedRealtime is not affected by wall-clock changes.
        val t0 = SystemClock.elapsedRealtime()
        // 0，处理一下多进程
        val myProcess = ProcessUtils.currentProcessName(this)
        // These two sinks are added before the process check, so secondary processes still get
        // console and report logging.
        AppLogger.addSink(ConsoleLogSink(false))
        AppLogger.addSink(ReportLogSink())
        AppLogger.e(msg = "App onCreate $myProcess")
        // Secondary processes stop here. Everything below, including AppContext.init, runs only in
        // the process whose name equals the package name.
        if (myProcess != this.packageName) return
        AppContext.init(this)

        // 0，初始化 Logger
        val debugLog = FileLogger(AppConfig.logDir())
        // The build line is queued lazily on the file logger before that sink joins AppLogger, so
        // it is the first entry in the file log.
        debugLog.debugLazy(AppLogger.DEFAULT_TAG) { "Build:2.68.1(1636)android(${Build.BOARD} - ${Build.MODEL})" }
        AppLogger.addSink(debugLog)

        // The same version code 1636 is compared with the stored code in the install/update check
        // further down.
        AppVersionInfo.setCode(1636)
        AppVersionInfo.setName("2.68.1")
        if (!"googlePlay".contains("google")) {
            ChannelConfig.setSessionProvider { AppConfig.sessionStore() }
        }
        // The channel sound is a raw resource URI built from the package name. Calling
        // ApiClientProvider.retrofit() on Dispatchers.Default forces it to be created off the main
        // thread and lets its cost be timed; the hashCode value is discarded.
        AppScope.launch {
            val soundUri = "android.resource://${this@App.packageName}/${R.raw.activities}".toUri()
            val notifyMgr = NotificationManagerCompat.from(this@App)
            NotificationChannels.createChannel(notifyMgr, "Pdbee Notify", "Activities", sound = soundUri)
            withContext(Dispatchers.Default) {
                val start = System.currentTimeMillis()
                ApiClientProvider.retrofit().hashCode()
                val cost = System.currentTimeMillis() - start
                AppLogger.d { "retrofit init cost $cost" }
            }
        }

        // 2，初始化 GMDB
        GMDBHelper.initialize(this)
        // 3，初始化 Crashlytics
        Firebase.crashlytics
            .setCustomKey("Debug", false)
        Firebase.crashlytics
            .setCustomKey("Lang", Locale.getDefault().language)
        Firebase.crashlytics
            .setCustomKey("Country", Locale.getDefault().country)
        Firebase.crashlytics
            .setCustomKey("API", Build.VERSION.SDK_INT)
        // 4，初始化 @AppPreferences
        AppPreferences.init(this)
        // 5，同步初始化 Toast
        AppToast.init(this)

        // These are lambdas, so ActionRouter reads the user id, the paid check and the token each
        // time it needs them rather than values fixed now.
        ActionRouter.setUserIdProvider { UserContext.userId() }
        ActionRouter.setUserChecker { isPaidUser(it) }
        ActionRouter.setTokenProvider { UserContext.token() }

        // 6，异步初始化一批组件
        AppScope.launch {
            UserContext.refresh()
            // The fallback -1 is AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, used until a
            // dark_mode value has been stored.
            AppCompatDelegate.setDefaultNightMode(GMDBHelper.store.getInt("dark_mode", -1))
            val start = System.currentTimeMillis()
            LanguageManager.applyStoredLanguage()
            val cost = System.currentTimeMillis() - start
            AppLogger.d { "applyLanguage cost $cost" }
            // Worked example: on a fresh install the stored code is 0, so 1636 > 0 holds. The
            // current install count of 0 is recorded as a non-fatal, the stored code becomes 1636,
            // the count becomes 1, and Pair(0, 1636) is posted on EventBus. The next launch reads
            // 1636 and skips the block until a build with a higher code is installed.
            val lastVersionCode = GMDBHelper.store.getInt("PDBAppVersionCode", 0)
            // first launch after an install or an update
            if (1636 > lastVersionCode) {
                val installCount = GMDBHelper.store.getInt("PDBAppUpdateInstallCount", 0)
                Firebase.crashlytics.recordException(
                    RuntimeException("New update or install, count = $installCount")
                )
                GMDBHelper.store.putInt("PDBAppVersionCode", 1636)
                GMDBHelper.store.putInt("PDBAppUpdateInstallCount", installCount + 1)
                EventBus.post(EventWrapper.of(Pair(lastVersionCode, 1636)))
            }
            // ChatManager.sync runs on Default only after the earlier steps of this coroutine have
            // finished.
            withContext(Dispatchers.Default) {
                ChatManager.sync()
            }
        }
        ChatManager.init()
        // ActivityCallBack sends resumes to onFirstActivityResumed and destroys to
        // handleActivityResumed.
        val activityCallBack = ActivityCallBack()
        activityCallBack.setOnResumedCallback(::onFirstActivityResumed)
        activityCallBack.setOnDestroyedCallback(::handleActivityResumed)
        registerActivityLifecycleCallbacks(activityCallBack)
        Firebase.analytics.logEvent("app_open", null)

        AppScope.launch {
            val t0 = System.currentTimeMillis()
            runCatching {
                if ("googlePlay".equals("canary", ignoreCase = true)) {
                    WebView.setWebContentsDebuggingEnabled(true)
                }
                if (Build.VERSION.SDK_INT >= 28) {
                    if (!myProcess.isNullOrEmpty()) {
                        if (this@App.packageName != myProcess) {
                            WebView.setDataDirectorySuffix(myProcess)
                        }
                    }
                }
            }.onFailure {
                ErrorHandling.report(it)
            }
            // The ad setup is awaited, so Router.retryLatestPendingUri runs only after it
            // completes or returns early for ad-free users.
            async(Dispatchers.Default) {
                if (AppConfig.isAdFree()) {
                    return@async
                }
                val start = System.currentTimeMillis()
                if (AppConfig.isTestDevice()) {
                    val configuration = RequestConfiguration.Builder()
                        .setTestDeviceIds(listOf("C843C4412C1334B818E2A1D0E1ED2CC1"))
                        .build()
                    MobileAds.setRequestConfiguration(configuration)
                }
                // AdSessionManager receives the application context held by AppContext, which was
                // set earlier in onCreate.
                AdSessionManager.init(AppContext.get())
                AppLogger.e(msg = "MobileAd init cost ${System.currentTimeMillis() - start}")
            }.await()
            Router.retryLatestPendingUri()
            AppLogger.e(msg = "Async init cost = ${System.currentTimeMillis() - t0}")
        }
        // Every SmartRefreshLayout created afterwards gets a WaterDropHeader as its default
        // refresh header.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
            WaterDropHeader(context)
        }

        CmsRepository.refreshWording()
        InstantChatService.start()

        AppScope.launch {
            // collectLatest cancels handling of an earlier error when a newer one arrives. The
            // sheet appears only if the top activity is a FragmentActivity. clearError runs after
            // every emitted value, whatever its code.
            ErrorHandling.getErrorStateFlow().collectLatest { error ->
                // request limit reached: offer the premium subscription
                if (error?.code == "E403151") {
                    (ActivityHolder.topActivity() as? FragmentActivity)?.let { activity ->
                        val context: Context = this@App
                        Tracker.track("requestLimitReachShow")
                        // Only the action with id 2131362234 leads to the subscription sheet,
                        // shown on the same fragment manager as this sheet; the other action has
                        // no click handling here.
                        ActionAlertSheet.show(
                            activity.supportFragmentManager,
                            ActionAlertSheet.Style(
                                2131232084,
                                AnnotatedString(context.getString(2132018311)),
                                AnnotatedString(context.getString(2132018310)),
                                listOf(
                                    ActionAlertSheet.Action(
                                        2131362234,
                                        context.getString(2132019425)
                                            .withColor(Color(context.colorOf(2131100613))),
                                        Color(context.colorOf(2131099832))
                                    ),
                                    ActionAlertSheet.Action(
                                        2131362223,
                                        AnnotatedString(context.getString(2132018309)),
                                        Color(context.colorOf(2131099837))
                                    )
                                )
                            ),
                            onActionClick = { action ->
                                if (action.id == 2131362234) {
                                    Tracker.track("requestLimitReachClick")
                                    BillingSubscriberFragment.show(
                                        activity.supportFragmentManager,
                                        PremiumUnlimitedRewinds()
                                    )
                                }
                            }
                        )
                    }
                }
                ErrorHandling.clearError()
            }
        }

        // 启动时间
        AppLogger.e(msg = "App create cost = ${SystemClock.elapsedRealtime() - t0}")
        // The handler installed before this one is captured and called first, so existing crash
        // reporting still gets the throwable. runCatching keeps a failure there from skipping
        // AppLogger.crash.
        val crashLog = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            runCatching {
                crashLog?.uncaughtException(thread, e)
            }.onFailure {
                AppLogger.d { "defaultHandler: ${it.message}" }
            }
            AppLogger.d { "Uncaught Exception : ${thread.name}" }
            AppLogger.crash(throwable = e)
        }

        // Function references keep the listeners small; the click listener also tries to route the
        // message's routerUrl.
        Firebase.inAppMessaging.addImpressionListener(::trackInAppImpression)
        Firebase.inAppMessaging.addClickListener(::trackInAppClick)
        // onMessageReceived returns false when there is no notification payload, when messageType
        // is not FORTUNE, or when the body is missing. It returns true without showing anything
        // while SubconsciousActivity is on top. Otherwise it shows a toast that opens jumpURL
        // (empty if absent), tags the event as inAppNotifyOpen with the message type, and returns
        // true.
        PDBFirebaseMessagingService.addHandler(
            object : PushHandler {
                override fun onNewToken(token: String) {
                }

                override fun onMessageReceived(remoteMessage: RemoteMessage): Boolean {
                    val notification = remoteMessage.notification ?: return false
                    val messageType = remoteMessage.data["messageType"]
                    if (messageType != "FORTUNE") {
                        return false
                    }
                    if (ActivityHolder.topActivity() is SubconsciousActivity) {
                        return true
                    }
                    // gift notify
                    val toast = AppToast.builder().setTitle(notification.title ?: "")
                    val body = notification.body ?: return false
                    toast.setMessage(body)
                        .icon(R.drawable.subconscious_bg_l)
                        .setLabel(AppContext.get().getString(R.string.subconscious_unlock_gift_card_msg))
                        .setUrl(remoteMessage.data["jumpURL"] ?: "")
                        .setParams(
                            mapOf(
                                "name" to "inAppNotifyOpen",
                                "label" to messageType
                            )
                        ).show()
                    return true
                }
            }
        )
        // EnvironmentConfig.setup runs on IO with isCanary fixed to false.
        AppScope.launch {
            val isCanary = false
            withContext(Dispatchers.IO) {
                EnvironmentConfig.setup(isCanary)
            }
        }
        // RouterDelegate is the last thing set in onCreate.
        ActionRouter.setDelegate(RouterDelegate())
    }

    /**
     * The signed-in user's own id always yields false. For any other id the result comes from
     * UserChecks.isPaid on UserContext.current(). An exception becomes null through getOrNull, and
     * null or false both give false, since only exactly true passes.
     */
    private fun isPaidUser(userId: String): Boolean {
        if (UserContext.isSelf(userId)) {
            return false
        }
        return runCatching { UserChecks.isPaid(UserContext.current()) }.getOrNull() == true
    }

    private fun trackInAppImpression(inAppMessage: InAppMessage) {
        Tracker.track("inAppMessagingImpression")
    }

    /**
     * The block given to track adds the button text under "button" when present and also attempts
     * a route to routerUrl from the message data.
     */
    private fun trackInAppClick(inAppMessage: InAppMessage, action: Action) {
        Tracker.track("inAppMessagingClick") {
            action.button?.text?.text?.let { putString("button", it) }
            inAppMessage.data?.get("routerUrl")?.let { Router.tryRoute(it) }
        }
    }

    /**
     * firstOpenTracked lives in the companion, so app_open_new is logged at most once per process
     * no matter how often this runs. AdSessionManager.refresh and the pending-update check run on
     * every call.
     */
    fun onFirstActivityResumed(it: Activity) {
        if (!firstOpenTracked) {
            firstOpenTracked = true
            Firebase.analytics.logEvent("app_open_new", null)
        }
        AdSessionManager.refresh()
        UpdateChecker.showPendingUpdate(it)
    }

    /**
     * Receives the activity being destroyed. Setting activityEvents to it and then straight back
     * to null makes the value a brief pulse that rests at null, so later readers never see the
     * stale activity.
     */
    fun handleActivityResumed(it: Activity) {
        if (it == currentActivity) {
            currentActivity = null
        }
        AppContext.activityEvents().value = it
        AppContext.activityEvents().value = null
        // When one of these five screens goes away and GiftFortuneTokensSheet.shouldShow allows
        // it, the gift sheet is shown on whatever FragmentActivity is now on top.
        if (
            (it is ProfileDetailActivity
                    || it is PostCommentDetailActivity
                    || it is InboxActivity
                    || it is UserCenterActivity
                    || it is ProfileListDetailActivity)
            && GiftFortuneTokensSheet.shouldShow()
        ) {
            ActivityHolder.topActivity()?.let { activity ->
                (activity as? FragmentActivity)?.let {
                    // Showing a DialogFragment after the fragment manager has saved its state
                    // throws IllegalStateException, so the show waits for the next resume.
                    if (it.supportFragmentManager.isStateSaved()) {
                        // 等待Resume
                        it.lifecycle.runOnResume(true) {
                            GiftFortuneTokensSheet().show(
                                it.supportFragmentManager,
                                "GiftFortuneTokensSheet"
                            )
                        }
                    } else {
                        GiftFortuneTokensSheet().show(
                            it.supportFragmentManager,
                            "GiftFortuneTokensSheet"
                        )
                    }
                }
            }
        }
    }

    override
    /**
     * Only logs; no caches are released here.
     */
    fun onLowMemory() {
        super.onLowMemory()
        AppLogger.i("APP", "onLowMemory")
    }

    override
    /**
     * level is the ComponentCallbacks2 trim level. As with onLowMemory, it is only logged.
     */
    fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        AppLogger.i("APP", "onTrimMemory $level")
    }

    companion object {
        /**
         * A static field shared by all code in the process; it resets only when the process
         * restarts.
         */
        @JvmField
        var firstOpenTracked = false
    }
}
