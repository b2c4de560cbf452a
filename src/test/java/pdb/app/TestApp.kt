package pdb.app

import android.annotation.SuppressLint
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.view.WindowManagerGlobal
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.google.firebase.FirebaseApp
import java.lang.ref.WeakReference
import kotlinx.coroutines.cancel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pdb.app.base.common.Cache
import pdb.app.base.toast.AppToast
import pdb.server.PdbServer
import unnamed.ActivityHolder
import unnamed.ApiClientProvider
import unnamed.Logger3

/**
 * Robolectric creates the manifest's Application under this name when it is present (`Test` +
 * the Application's simple name, same package). It does what Android does for the app and
 * Robolectric doesn't: a default uncaught-exception handler is in place (Crashlytics exits the
 * process without one), the manifest's FirebaseInitProvider runs before the Application's
 * onCreate, the manifest's Firebase sessions service answers the app's bind, the new process holds
 * no activity of an earlier one (the tests share one JVM), and what onCreate posted to the main
 * thread runs before the first activity starts. The app's server (the stand-in) is up before the
 * app starts, and the app is pointed at it, since the app reads its address once.
 */
class TestApp : App() {
    /** What reached the uncaught-exception handler during the test: it fails the test as it ends. */
    private val uncaught = java.util.Collections.synchronizedList(ArrayList<Throwable>())

    override fun onCreate() {
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            System.err.println("Uncaught in " + t.name)
            e.printStackTrace()
            uncaught += e
        }
        @Suppress("UNCHECKED_CAST")
        val sessions = Class.forName("com.google.firebase.sessions.SessionLifecycleService") as Class<out Service>
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, sessions),
            Robolectric.setupService(sessions).onBind(Intent(this, sessions)),
        )
        ActivityHolder.push(WeakReference(null))
        if (System.getProperty(ApiClientProvider.BASE_URL_PROPERTY) == null) {
            System.setProperty(ApiClientProvider.BASE_URL_PROPERTY, PdbServer.baseUrl(PdbServer.start()))
        }
        FirebaseApp.initializeApp(this)
        // A new process's logger has no sinks yet: App.onCreate adds its own. Left from earlier
        // tests, they would pile up (every message to each test's sinks), and a log from an earlier
        // test's work that still runs would iterate the list for longer while this one adds to it.
        Logger3.trees.clear()
        // Nor has it opened the response cache's store, which an earlier test's opened in that test's own cache folder.
        (Cache::class.java.getDeclaredField("memoryCache").apply { isAccessible = true }.get(Cache) as MutableMap<*, *>).clear()
        super.onCreate()
        shadowOf(mainLooper).idle()
    }

    /**
     * Robolectric ends each test here and leaves the test's windows attached: a Compose screen that
     * asks for a frame on every frame would go on drawing through the shared main-thread dispatcher
     * in a later test, whose idling of the main looper then never returns. The windows close with
     * the process, as on a device, and so does the work of its screens (their lifecycle and view
     * model scopes), which would otherwise resume in a later test, into that test's fresh process.
     * An exception that reached the uncaught-exception handler (on a device, a crash) fails the
     * test here.
     */
    override fun onTerminate() {
        val windows = WindowManagerGlobal.getInstance()
        // A popup goes with the window it was shown over: only those still attached are removed.
        for (view in ArrayList(windows.windowViews)) if (view in windows.windowViews) windows.removeView(view, true)
        val activities = ActivityLifecycleMonitorRegistry.getInstance()
        Stage.entries.filter { it != Stage.PRE_ON_CREATE && it != Stage.DESTROYED }.flatMap { activities.getActivitiesInStage(it) }
            .filterIsInstance<ComponentActivity>().forEach { activity ->
                activity.lifecycleScope.cancel()
                activity.viewModelStore.cancelScopes()
                // The app-wide toast event outlives the process here: a screen left resumed would take a later test's toast.
                AppToast.toastEvent.removeObservers(activity)
                (activity as? FragmentActivity)?.supportFragmentManager?.let(::stopWork)
            }
        super.onTerminate()
        val crashes = synchronized(uncaught) { uncaught.toList().also { uncaught.clear() } }
        if (crashes.isNotEmpty()) {
            throw AssertionError("Uncaught during the test: " + crashes.first(), crashes.first())
                .apply { crashes.drop(1).forEach(::addSuppressed) }
        }
    }

    private fun stopWork(fragments: FragmentManager) {
        for (fragment in fragments.fragments) {
            fragment.lifecycleScope.cancel()
            fragment.viewLifecycleOwnerLiveData.value?.lifecycleScope?.cancel()
            fragment.viewModelStore.cancelScopes()
            stopWork(fragment.childFragmentManager)
        }
    }

    @SuppressLint("RestrictedApi")
    private fun ViewModelStore.cancelScopes() = keys().forEach { get(it)?.viewModelScope?.cancel() }
}
