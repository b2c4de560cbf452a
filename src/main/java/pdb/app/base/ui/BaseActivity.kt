/*
 * Base activity that sets up the window from its constructor flags and reports window changes to
 * subclasses. When immersion is on, it enables immersive layout and picks the status-bar mode,
 * either from forceLightStatusBar or from night mode. When fragmentContainer is on, it builds the
 * content view, with an ad bar below the container if showNavBannerAd is set. An InsetsObserver on
 * the decor view feeds keyboardHeight and navBarHeight and then the overridable hooks.
 * Notification-permission results combine a pending-request flag with the time of the last pause
 * to decide whether a quick denial opens the app's notification settings. A lazily built
 * screenshot host follows the start, resume, pause and stop callbacks.
 */
package pdb.app.base.ui

import android.Manifest
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.MutableLiveData
import pdb.app.base.R
import pdb.app.base.inset.InsetsObserver
import pdb.app.wording.R as WordingR
import unnamed.AppContext as AppContextHolder
import unnamed.Logger as AppLogger
import unnamed.AudioPermissionDialog
import unnamed.BackPressDispatcher
import unnamed.BackPressListener
import unnamed.FeatureFlags2
import com.google.firebase.analytics.FirebaseAnalytics
import unnamed.InitialPadding
import unnamed.Insets2
import unnamed.InsetsPair
import unnamed.LoadingDialog
import unnamed.NoOpScreenshotHost
import unnamed.RequestPermission
import unnamed.ScreenshotDetector
import unnamed.ScreenshotHost
import unnamed.ScreenshotObserver

/**
 * BaseActivity — Activity 基类
 *
 * 监听键盘高度与导航栏高度的变化，并以回调方式通知子类。
 */
abstract class BaseActivity(
    private val fragmentContainer: Boolean = false,
    private val immersion: Boolean = true,
    private val inverseDarkStatusBar: Boolean = false,
    private val forceLightStatusBar: Boolean? = null,
    private val showNavBannerAd: Boolean = false,
    private val detectScreenshot: Boolean = false
) : AppCompatActivity(),
    ScreenshotDetector.ScreenshotListener,
    BackPressListener {

    private var firstStart: Boolean = true

    /*-- view -------------------------------------------------------------*/

    /**
     * 返回事件分发器
     */
    val dispatcher = BackPressDispatcher()

    /*-- foundation --------------------------------------------------------*/

    private var permissionRequested = false

    /**
     * Set from elapsedRealtime in onPause while a request is pending, and reset to 0 after every
     * result. A result arriving within 200 ms of this time counts as a quick answer.
     */
    private var lastPermissionRequestTime = 0L

    /**
     * One-shot callback: it is invoked with the next result and then cleared.
     */
    private var permissionCallback: ((Boolean) -> Unit)? = null

    /**
     * Becomes true on the first onceNotifyPermissionObserver call and is not reset anywhere in
     * this class.
     */
    private var permissionObserverSet = false

    /**
     * Unlike permissionCallback, this survives across results until it is replaced or onDestroy
     * clears it. Returning true consumes the result, so the settings page is not opened.
     */
    private var notifyCallback: ((granted: Boolean, isFirstNotify: Boolean) -> Boolean)? = null

    /*-- observer ---------------------------------------------------------*/

    var insetsObserver: InsetsObserver? = null
        /**
         * Assigned in onCreate and set to null in onDestroy.
         */
        private set

    /** 截屏监听器（可选） */
    private val screenShotListenerHolder = lazy { createScreenShotListener() }
    /**
     * The first access creates the host and registers this activity as its listener, so
     * onDestroy's call also creates it if nothing touched it before.
     */
    val screenShotListener: ScreenshotHost
        get() = screenShotListenerHolder.value

    /*-- fragment container ------------------------------------------------*/

    /**
     * fragment 容器的 View id
     */
    val cachedFragmentContainerId: Int = R.id.fragment_container

    /**
     * Created on demand by showBlockAlert and reused for later calls. It is dismissed and dropped
     * by dismissLoadingDialog and onDestroy.
     */
    private var loadingDialog: LoadingDialog? = null

    /** Nav banner AD container (only when showNavBannerAd = true) */
    @get:JvmName("adContainerView")
    var adContainer: android.widget.FrameLayout? = null
        /**
         * Non-null only after onCreate ran with both fragmentContainer and showNavBannerAd set.
         */
        private set

    /** 通知权限申请；申请后很快被拒绝时跳转到系统通知设置页 */
    val permissionLauncher = registerForActivityResult(RequestPermission { permissionRequested = true }) { isGranted ->
        permissionCallback?.invoke(isGranted)

        // Uses the same clock as onPause, so the difference is a real elapsed time.
        val now = SystemClock.elapsedRealtime()
        // If the activity never paused, lastPermissionRequestTime is 0, so the gap is large and
        // this is true. For example, a pause at 5000 and a result at 5300 give 300 > 200, which is
        // true. A result at 5150 gives 150, which is false when a request was marked.
        val isFirstNotify = permissionRequested.not() || (now - lastPermissionRequestTime > 200L)
        // Reads the field once, so the null check and the call use the same callback.
        val notifyCallback = notifyCallback

        // 优先使用注册的通知回调（独立于 permissionCallback）
        val shouldConsumeNotify = notifyCallback?.invoke(isGranted, isFirstNotify) == true

        // For example, a pause at 5000 and a denial at 5120 give 120 < 200, which opens the
        // settings when nothing consumed the result. A grant, or a result with no recorded pause,
        // never opens them.
        val shouldJumpToSettings = shouldConsumeNotify.not() &&
                permissionRequested &&
                (now - lastPermissionRequestTime) < 200L &&
                isGranted.not()

        if (shouldJumpToSettings) {
            // Guards the analytics call and startActivity, which throws when no activity handles
            // the settings intent, so the result callback itself does not fail.
            runCatching {
                val firebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.context)
                firebaseAnalytics.logEvent("autoPost2Setting", null)

                // Targets this app's own notification settings page through the package extra.
                Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                    putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                }.also { startActivity(it) }

            }
        }

        // Clears the request state so the next launch starts with fresh timing and no leftover
        // one-shot callback.
        lastPermissionRequestTime = 0L
        permissionRequested = false
        permissionCallback = null
    }

    /** 通知权限申请启动器 */
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted.not()) {
            // The same launcher is passed to the dialog, so a request started from it comes back
            // to this callback.
            showNotificationPermissionDialog()
        }
        // Runs for both grant and denial.
        AudioPermissionDialog.Companion.markShown()
    }

    // 使用 -1 作为初始值
    val keyboardHeight = MutableLiveData(-1)

    /**
     * Like keyboardHeight, it stays -1 until the first insets dispatch, so observers can tell "not
     * measured yet" from 0.
     */
    val navBarHeight = MutableLiveData(-1)

    /*-- life cycle ---------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate and before any setContentView below.
        if (immersion) {
            Insets2.enableImmersive(this)

            // A non-null forceLightStatusBar takes precedence over night mode, and
            // onConfigurationChanged then leaves the status bar alone.
            forceLightStatusBar?.let { forceLight ->
                Insets2.applyStatusBarMode(this, forceLight)
            } ?: kotlin.run {
                // An undefined night mode matches neither branch and leaves the status bar as it
                // is.
                when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // In day mode the flag is passed as is, and in night mode it is negated;
                        // for example, inverseDarkStatusBar = false passes false by day and true
                        // by night.
                        Insets2.applyStatusBarMode(this, inverseDarkStatusBar)
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        Insets2.applyStatusBarMode(this, !inverseDarkStatusBar)
                    }
                }
            }
        }

        // 默认容器（Activity 使用 FrameLayout；若需导航条广告，使用 LinearLayout 以便配重）
        if (fragmentContainer) {
            // The container gets weight 1 with wrap height, so it takes whatever height the ad bar
            // leaves.
            if (showNavBannerAd) {
                val root = LinearLayout(this).apply {
                    orientation = LinearLayout.VERTICAL
                }
                val fragmentContainer = FrameLayout(this).apply {
                    // Fragment transactions look up the container by this id.
                    id = cachedFragmentContainerId
                }
                root.addView(
                    fragmentContainer,
                    LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply { weight = 1f }
                )
                val adBar = FrameLayout(this).apply {
                    id = R.id.adContainer
                    adContainer = this
                    setBackgroundResource(R.color.content_bg)
                }
                root.addView(
                    adBar,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
                // -1 is MATCH_PARENT for both dimensions.
                setContentView(root, ViewGroup.LayoutParams(-1, -1))
            } else {
                FrameLayout(this).apply {
                    id = cachedFragmentContainerId
                    setContentView(this, ViewGroup.LayoutParams(-1, -1))
                }
            }
        }

        // 安装 InsetsObserver：decorView 触发 onApplyWindowInsets → 驱动本基类 handler
        insetsObserver = InsetsObserver(
            window.decorView,
            { height -> onNavBarChanged(height) },
            { event -> onKeyboardChanged(event) },
            { insets ->
                applyInitialPadding(window.decorView, insets, InitialPadding())
            },
            null
        )
    }

    /**
     * The argument is true when the window lacks FLAG_FULLSCREEN.
     */
    private fun onKeyboardChanged(event: InsetsPair) {
        val heightVal = event.heightFor(!isFullscreen())
        adaptKeyboardEvent(heightVal)
    }

    private fun onNavBarChanged(height: Int) {
        dispatchNavBarHeight(height)
    }

    /**
     * 适配键盘开关事件，更新键盘高度并回调 onKeyboardVisibilityChanged
     */
    private fun adaptKeyboardEvent(height: Int) {
        // LiveData.setValue must run on the main thread, which holds for window-insets callbacks.
        keyboardHeight.value = height

        // A height of 0 or less is reported as hidden.
        onKeyboardVisibilityChanged(height, height > 0)
    }

    /**
     * 适配底部虚拟键开关事件，更新导航栏高度并回调 onNavBarHeightChanged
     */
    private fun dispatchNavBarHeight(height: Int) {
        FeatureFlags2.checkValid(height > 0)
        navBarHeight.value = height
        onNavBarHeightChanged(height)
    }

    /**
     * By default this only lets the decor view consume the insets and ignores initialPadding.
     * Subclasses override it to pad their own views.
     */
    open fun applyInitialPadding(view: View, windowInsets: WindowInsets, initialPadding: InitialPadding) {
        view.onApplyWindowInsets(windowInsets)
    }

    /**
     * This is called only when the activity handles the change itself instead of being recreated.
     * It then uses the same day/night mapping as onCreate.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (immersion && forceLightStatusBar == null) {
            when (newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    Insets2.applyStatusBarMode(this, inverseDarkStatusBar)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    Insets2.applyStatusBarMode(this, !inverseDarkStatusBar)
                }
            }
        }
    }
    override fun onStart() {
        // super.onStart runs inside the guard, so if it throws, the screenshot host is not started
        // and the error is only logged.
        runCatching {
            super.onStart()
            screenShotListener.onStart()
        }.onFailure {
            AppLogger.d { "${javaClass.name} -> onStart" }
            AppLogger.error(TAG, it)
        }
    }

    override fun onStop() {
        super.onStop()

        screenShotListener.onStop()
    }

    /**
     * Releases the dialog and callbacks, and detaches this activity from the screenshot host.
     */
    override fun onDestroy() {
        super.onDestroy()

        loadingDialog?.dismiss()
        loadingDialog = null

        // 清理资源
        insetsObserver = null
        notifyCallback = null
        permissionCallback = null
        screenShotListener.setScreenShotListener(null)
    }

    /*-- 广告 --------------------------------------------------------------*/

    /**
     * 获取广告容器视图 (Nav banner)
     */
    fun getAdContainer(): android.widget.FrameLayout? = adContainer

    override fun onPause() {
        super.onPause()

        // The system permission prompt pauses this activity, which gives the reference time for
        // the 200 ms check.
        if (permissionRequested) {
            lastPermissionRequestTime = SystemClock.elapsedRealtime()
        }

        screenShotListener.onPause()
    }

    override fun onResume() {
        super.onResume()
        
        screenShotListener.onResume()
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        // Resends the last keyboard height to the observer when focus returns. Before any
        // measurement this sends -1; 0 is used only if the value is null.
        if (hasFocus && FeatureFlags2.isEnabled()) {
            insetsObserver?.updateImeBottom(keyboardHeight.value ?: 0)
        }
    }

    /*-- observer -----------------------------------------------------------*/

    /**
     * 键盘可见状态发生变化时的回调
     * 子类用需要时重写
     * @param visible 键盘是否可见
     * @param height 键盘高度（像素），0表示键盘隐藏
     */
    open fun onKeyboardVisibilityChanged(height: Int, visible: Boolean) {
        // The default only logs; keyboardHeight has already been updated by the time this runs.
        AppLogger.debug(TAG) {
            "${javaClass.simpleName}: onKeyboardChanged height = $height  isShown = $visible"
        }
    }

    /**
     * 底部虚拟键发生变化时的回调
     * 子类如有需要可以重写
     * @param height nav-bar高度（像素）
     */
    open fun onNavBarHeightChanged(height: Int) {
        AppLogger.debug(TAG) {
            "${javaClass.simpleName}: onNavBarChanged nav-bar height = $height"
        }
    }

    override fun onBackEnabledChanged(enabled: Boolean) {
        // Mirrors the back-enabled state into dispatcher.
        dispatcher.setEnabled(enabled)
    }

    /*-- permission ---------------------------------------------------------*/

    /**
     * 注册通知权限结果回调，返回 true 表示已自行处理
     */
    /**
     * A permission that this screen asked for was answered; [path] is the screen's own number for
     * the request. Screens that ask override it.
     */
    open fun onPermissionResult(path: Int, isGranted: Boolean) {}

    fun setNotifyCallback(callback: ((granted: Boolean, isFirstNotify: Boolean) -> Boolean)?) {
        // Pass null to stop consuming results.
        this.notifyCallback = callback
    }

    fun requestPostNotifications() {
        // This uses permissionLauncher, whose start hook sets permissionRequested.
        // notificationPermissionLauncher is a separate path.
        permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
    }

    /**
     * 设置权限回调观察者，返回此前是否已设置过
     */
    fun onceNotifyPermissionObserver(callback: ((Boolean) -> Unit)? = null): Boolean {
        // Replaces any earlier callback. The first call returns false and every later call returns
        // true.
        permissionCallback = callback
        return permissionObserverSet.also { permissionObserverSet = true }
    }

    /*-- other --------------------------------------------------------------*/

    override fun onScreenshotDetected(uri: String) {
        // Forwards only when the activity implements ScreenshotObserver and does not ask to ignore
        // screenshots.
        AppLogger.debug(TAG) {
            "${javaClass.simpleName} onScreenshot $uri"
        }
        (this as? ScreenshotObserver)?.takeUnless { it.shouldIgnoreScreenshot() }?.onScreenshot(uri)
    }
 fun isFullscreen(): Boolean {
        // Checks only the window flag, not immersive or inset-based fullscreen.
        return (window.attributes.flags and WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0
    }

    fun showBlockAlert(content: String = getString(WordingR.string.loading)) {
        // Reuses one dialog, so repeated calls only change its text.
        if (loadingDialog == null) {
            loadingDialog = LoadingDialog(this)
        }
        loadingDialog?.show(content)
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun showNotificationPermissionDialog() {
        AudioPermissionDialog.Companion.onNotifyMeClick(
            this,
            null,
            notificationPermissionLauncher
        )
    }

    companion object {

        private const val TAG = "BaseActivity"
    }

    private fun createScreenShotListener(): ScreenshotHost {
        // Both the detector and the no-op host get this activity as listener, so lifecycle calls
        // work the same either way.
        return if (detectScreenshot) {
            ScreenshotDetector(this)
        } else {
            NoOpScreenshotHost
        }.apply { setScreenShotListener(this@BaseActivity) }
    }
}
