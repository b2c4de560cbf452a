package pdb.app.common

import android.os.Bundle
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
) : BaseActivity(fragmentContainer, immersion, inverseDarkStatusBar, forceLightStatusBar, showNavBannerAd, detectScreenshot) {

    abstract fun onUserReady(savedInstanceState: Bundle?)

    fun getUserContext(): UserContext = UserContext.current()


    override fun onCreate(savedInstanceState: Bundle?) {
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
}
