/*
 * Decides whether an app update sheet should be shown and shows it on the top activity, fed by two
 * sources. checkForUpdate collects a config flow, parses a JSON entry into AndroidAppUpdate, then
 * filters on lifecycle, internal flag, display gap and installed version code. fetchAndShowUpdate
 * builds an AndroidAppUpdate from AppUpdateConfig's forced and optional thresholds, applies the
 * same gap rule unless forced, and rebinds an existing sheet when one is attached. Forced updates
 * are kept in a companion field so showPendingUpdate can show them again later. Both paths read
 * "appUpdateShowedTime" but neither writes it here.
 */
package pdb.app.common.update

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import pdb.app.network.AppUpdateConfig
import unnamed.ActivityStack
import unnamed.Logger as AppLogger
import unnamed.GuideRepository
import unnamed.MmkvStore.INSTANCE as Prefs
import unnamed.appContext
import unnamed.catchErrors
import unnamed.GsonProvider.gson

class AppUpdateChecker(
    val activity: FragmentActivity,
    private val allowInternal: Boolean
) {
    /**
     * Suspends for as long as the flow runs; each non-null config is checked on its own, and a
     * failure is only logged, so later emissions are still handled.
     */
    suspend fun checkForUpdate() {
        val lc = activity.lifecycle

        GuideRepository.configFlow().filterNotNull()
            .onEach { config ->
                // Nothing to show once the activity is gone.
                if (lc.currentState == Lifecycle.State.DESTROYED) {
                    return@onEach
                }

                try {
                    val str = config.getString("AndroidReleasedAppUpdate")

                    // Parsing runs on IO; a null parse result ends only this emission.
                    val update = withContext(Dispatchers.IO) {
                        gson.fromJson(str, AndroidAppUpdate::class.java)
                    } ?: return@onEach

                    AppLogger.log {
                        str
                    }

                    if (update.isInternal && !allowInternal) {
                        return@onEach
                    }

                    if (!update.isForce) {
                        // Example: with displayGapMin 30, a sheet recorded 10 minutes ago (600,000
                        // ms) is under 1,800,000 ms, so nothing is shown; forced updates skip this
                        // gap check.
                        if (System.currentTimeMillis() - Prefs.getLong("appUpdateShowedTime") < update.displayGapMin * 60_000L) {
                            return@onEach
                        }
                    }

                    val currentVersionCode = @Suppress("DEPRECATION")
                    activity.packageManager.getPackageInfo(activity.packageName, 0).versionCode

                    if (update.versionCode > currentVersionCode) {
                        // The sheet goes on whichever activity is on top, which may not be this
                        // checker's activity.
                        val topActivity = ActivityStack.topActivity() as? FragmentActivity ?: return@onEach

                        AppUpdateSheet.show(topActivity.supportFragmentManager, update)
                    }
                } catch (thr: Throwable) {
                    AppLogger.error(throwable = thr)
                }
            }
            .catchErrors()
            .collect()
    }

    companion object {
        suspend fun fetchAndShowUpdate(config: AppUpdateConfig) {
            val update = withContext(Dispatchers.Default) {
                val currentVersionCode = @Suppress("DEPRECATION")
                appContext().packageManager.getPackageInfo(appContext().packageName, 0).versionCode

                // Example: installed 100, force 101, optional 105 gives both flags true,
                // versionCode 105, and a changelog with the forced content first.
                val needForceUpdate = config.forceUpdateVersion > currentVersionCode
                val showOptionalUpdate = config.optionalUpdateVersion > currentVersionCode

                if (!needForceUpdate && !showOptionalUpdate) return@withContext null
                // Same gap rule as checkForUpdate; a forced update always bypasses it.
                if (!needForceUpdate && System.currentTimeMillis() - Prefs.getLong("appUpdateShowedTime") < config.minDisplayInterval * 60_000L) return@withContext null

                AndroidAppUpdate(
                    versionCode = max(config.forceUpdateVersion, config.optionalUpdateVersion),
                    changeLog = buildString {
                        if (needForceUpdate && !config.ForceUpdateContent.isNullOrEmpty()) {
                            appendLine(config.ForceUpdateContent)
                            appendLine()
                        }
                        append(config.optionalUpdateContent)
                    },
                    title = config.title,
                    targetUrl = config.updateActionURL,
                    isForce = needForceUpdate,
                    isInternal = false,
                    displayGapMin = config.minDisplayInterval.toLong(),
                    appLogo = config.appLogo,
                )
            } ?: return

            val activity = ActivityStack.topActivity() as? FragmentActivity ?: return

            if (update.isForce) {
                // Kept so showPendingUpdate can show it again later.
                cachedUpdate = update
            }

            val fragmentManager = activity.supportFragmentManager
            // An attached sheet is updated in place; if binding throws, a new sheet is shown
            // instead.
            val prev = fragmentManager.findFragmentByTag((AppUpdateSheet::class).simpleName) as? AppUpdateSheet
            if (prev != null) {
                kotlin.runCatching {
                    prev.bindUpdate(update)
                }.onFailure {
                    AppUpdateSheet.show(fragmentManager, update)
                }

            } else {
                AppUpdateSheet.show(fragmentManager, update)
            }
        }

        /**
         * Only ever set to forced updates and never cleared here.
         */
        private var cachedUpdate: AndroidAppUpdate? = null

        fun showPendingUpdate(activity: Activity) {
            // Only a FragmentActivity has the fragment manager the sheet needs.
            if (activity !is FragmentActivity) return
            cachedUpdate?.let {
                AppUpdateSheet.show(activity.supportFragmentManager, it)
            }
        }
    }
}
