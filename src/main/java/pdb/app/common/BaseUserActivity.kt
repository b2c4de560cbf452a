package pdb.app.common

import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.view.WindowCompat
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import unnamed.Logger
import unnamed.trackEvent

abstract class BaseUserActivity(
    val fragmentContainer: Boolean = false,
    val immersion: Boolean = true,
    val inverseDarkStatusBar: Boolean = false,
    val forceLightStatusBar: Boolean? = null,
    val showNavBannerAd: Boolean = false,
    val detectScreenshot: Boolean = false,
    /** BaseActivity hands every activity its nav bar height (navBarHeight, onNavBarHeightChanged); the flag says this one uses it. */
    val listenNavBarHeight: Boolean = false,
    /** Whether this screen may start crash reporting before the user is ready. */
    val allowInitCrashLytics: Boolean = false,
    /** Lays the content out behind the status and navigation bars. */
    val systemBarsEdgeToEdge: Boolean = false,
    /** Keeps the screen on while this activity is shown. */
    val keepScreenOn: Boolean = false,
    /** Shows this activity in the night theme whatever the app's mode. */
    val darkMode: Boolean = false,
    /** Hides this screen's content while the app is in the background (as in the recent-apps preview). */
    val screenOffOnBackground: Boolean = false,
) : BaseActivity(fragmentContainer, immersion, inverseDarkStatusBar, forceLightStatusBar, showNavBannerAd, detectScreenshot) {

    abstract fun onUserReady(savedInstanceState: Bundle?)

    fun getUserContext(): UserContext = UserContext.current()


    override fun onCreate(savedInstanceState: Bundle?) {
        if (darkMode) delegate.localNightMode = AppCompatDelegate.MODE_NIGHT_YES
        if (systemBarsEdgeToEdge) WindowCompat.setDecorFitsSystemWindows(window, false)
        if (keepScreenOn) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // super runs first so the base window setup happens even when the user check fails.
        super.onCreate(savedInstanceState)
        try {
            // Any throwable here is treated as no logged-in user: the context is reset and the
            // login screen opened.
            getUserContext().ensureValid()
        } catch (e: Throwable) {
            Logger.i("Base", "onCreate require userContext failed")
            // user not login
            UserContext.reset()
            trackEvent("restLoginByAuth")
            Router.toLogin()
            // Returning skips onUserReady, so subclasses never run their setup without a valid
            // user.
            return
        }
        onUserReady(savedInstanceState)
    }

    override fun onPause() {
        super.onPause()
        if (screenOffOnBackground) window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }

    override fun onResume() {
        super.onResume()
        if (screenOffOnBackground) window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
    }
}
