/*
 * Switches the app to English when the remote config's "autoLocale" value reads "english" or the
 * force-English preference is set, with empty values skipped first.
 */
package pdb.app

import unnamed.AppPreferences.INSTANCE as AppPreferences
import unnamed.GuideRepository
import unnamed.AppLanguageManager.INSTANCE as LocaleManager
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import unnamed.AnalyticsTracker.logEvent

suspend fun autoLocaleSetup() {
    NonEmptyFilterFlow(
        AutoLocaleFlow(
            GuideRepository.configFlow()
        )
    )
        .buffer(1)
        .collectLatest {
            // collectLatest cancels this block if a newer value arrives; for example, "french"
            // switches to English only when the preference forces it.
            if (it == "english" || AppPreferences.isForceEnglish()) {
                logEvent("autoLocaleEn")
                LocaleManager.applyLanguage("en", true)
            }
        }
}
