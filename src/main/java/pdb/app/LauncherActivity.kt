/*
 * Serves as the entry activity: it shows the splash screen, resolves a deep link from the launch
 * intent, forwards the user to the home or login screen, and then finishes. onCreate drives the
 * flow. It shows an optional error code, registers the activity in MmkvStore through a weak
 * reference that onDestroy clears, handles the skip-subscription link, and then branches on login
 * state. resolveDeepLink checks its sources in a fixed order: the jumpURL extra, the intent data,
 * a push-message link, and finally a view-action fallback.
 */
package pdb.app

import android.content.Intent
import android.net.Uri
import android.os.Bundle

import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

import java.lang.ref.WeakReference

import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.common.UserContext
import pdb.app.login.LoginActivity
import pdb.app.network.bean.Error

import unnamed.EventBus as AppEvents
import unnamed.Logger as AppLogger
import unnamed.CmsRepository
import unnamed.DismissOfferAlertEvent
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.PushMessageUtils
import unnamed.ErrorPrompts.show as launch

class LauncherActivity : BaseActivity() {

    /**
     * Returns the first source that matches, so a valid jumpURL wins over both the intent data and
     * a push link.
     */
    private fun resolveDeepLink(): Uri? {
        intent.extras?.let { extras ->
            extras.keySet().forEach { key ->
                AppLogger.log { "Intent key: $key" }
            }
        }
        // A jumpURL that fails isAppLink is ignored, and resolution moves on to the next source.
        intent.extras?.getString("jumpURL")?.let {
            val jumpUri = Uri.parse(it)
            if (isAppLink(jumpUri)) return jumpUri
        }

        intent.data?.apply {
            val pdbUri = if (isAppLink(this)) {
                this
            } else {
                null
            }
            if (pdbUri != null) return pdbUri
        }
        // A push-message link is returned without the isAppLink check that the first two sources
        // pass through.
        if (PushMessageUtils.hasDeepLink(intent)) {
            return PushMessageUtils.getDeepLink(intent)
        }
        return intent.data?.let { uri ->
            AppLogger.d("Link", "patchDeepLinkIfNeed $uri -> ${uri.host}")
            if (intent.action == Intent.ACTION_VIEW && (uri.host == "www.pdbcommunity.com" || uri.host == "www.personality-database.com" || uri.scheme == "pdb")) {
                uri
            } else {
                null
            }
        }
    }

    private fun isAppLink(uri: Uri): Boolean {
        // Accepts any pdb-scheme URI, or an https URI on one of the two hosts; the host alone is
        // not enough.
        return uri.scheme == "pdb" ||
            (uri.scheme == "https" && (uri.host == "www.pdbcommunity.com" || uri.host == "www.personality-database.com"))
    }

    private fun launchHome(uri: Uri?) {
        val intent = Intent(this, HomeActivity::class.java)
        if (uri != null) {
            intent.putExtra("deeplinkUrl", uri)
        }
        startActivity(intent)
    }

    private fun launchHomeAndFinish(savedInstanceState: Bundle?, resolvedDeepLink: Uri?) {
        launchHome(resolvedDeepLink)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen library requires this call before super.onCreate.
        installSplashScreen()
        super.onCreate(savedInstanceState)
        val codee = intent.getStringExtra("codee")
        // The error code from the intent is wrapped in Error, mapped through CmsRepository and
        // shown to the user.
        codee?.let {
            Error(it).also { codeeErr -> launch(CmsRepository.mapError(codeeErr)) }
        }
        // A weak reference keeps the store from holding the activity alive; onDestroy sets it back
        // to null.
        MmkvStore.setActivityRef(WeakReference(this))

        val resolvedDeepLink = resolveDeepLink()
        // Only an exact string match counts. 86400000 ms is 24 hours, so the stored value is a
        // deadline one day ahead, and the link still goes on to routing below.
        if (resolvedDeepLink?.toString() == "pdb://pdb.app/action/skip_subscription") {
            MmkvStore.putLong("skip_subscription", System.currentTimeMillis() + 86400000L)
            AppEvents.post(DismissOfferAlertEvent())
        }

        if (UserContext.isLogin() && !UserContext.isLoginExpired()) {
            // When home is already running, the link is routed in place and this activity finishes
            // without starting another home screen.
            if (resolvedDeepLink != null && HomeActivity.isHomeActive()) {
                Router.tryRoute(resolvedDeepLink)
                finish()
            } else {
                UserContext.initUser(
                    MmkvStore.getStore().getString("user_id", null) ?: throw IllegalArgumentException("Required value was null."),
                    MmkvStore.getStore().getString("user_name", null)
                )
                launchHomeAndFinish(savedInstanceState, resolvedDeepLink)
            }
        } else {
            // The exception is only logged, with the login state in its message, and is never
            // thrown.
            AppLogger.error(
                throwable = RuntimeException("Launcher to login: isLogin=${UserContext.isLogin()}, uid=${UserContext.getUid()}, isFakeLogout=${UserContext.isFakeLogout()}")
            )
            val intent = Intent(this, LoginActivity::class.java)
            // The deep link is passed to the login screen so it is not lost while the user signs
            // in.
            if (resolvedDeepLink != null) {
                intent.putExtra("deeplinkUrl", resolvedDeepLink)
            }
            startActivity(intent)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        MmkvStore.setActivityRef(null)
    }

}
