package pdb.app

import unnamed.AppPreferences
import unnamed.GuideRepository
import unnamed.LocaleManager
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.collectLatest
import unnamed.logEvent

suspend fun autoLocaleSetup() {
    NonEmptyFilterFlow(
        AutoLocaleFlow(
            GuideRepository.stringResolverFlow()
        )
    )
        .buffer(1)
        .collectLatest {
            // Switches the locale to English when the value is "english" or English is forced.
            if (it == "english" || AppPreferences.isForceEnglish()) {
                logEvent("autoLocaleEn")
                LocaleManager.setLocale("en", true)
            }
        }
}
