/*
 * Reads the language codes of the device's adjusted default locale list and, when there are any,
 * reports them for the user through a UserApi obtained from AuthState. It then stores the current
 * time under a key built for that user.
 */
package pdb.app

import androidx.core.os.LocaleListCompat

import kotlinx.coroutines.CoroutineScope

import pdb.app.common.ChatCompatibilityUtils

import unnamed.AuthState
import unnamed.MmkvStore.INSTANCE as MmkvStore
import unnamed.UserApi

class ReportLocaleCoroutine(private val userId: String) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        val localeList = LocaleListCompat.getAdjustedDefault()
        val languages = buildList {
            // Locales without a language are skipped and duplicates are kept; for example, en-US
            // and en-GB both add "en".
            for (index in 0 until localeList.size()) {
                val language = localeList[index]?.language
                if (language != null) {
                    add(language)
                }
            }
        }
        // An empty list skips the network call.
        if (languages.isNotEmpty()) {
            AuthState.withApi(UserApi::class.java) { ReportLanguagesAction(userId, languages)(it) }
        }
        // Remember when the locale was last reported, also when there was nothing to send
        MmkvStore.putLong(ChatCompatibilityUtils.appendUserId("reportLocale"), System.currentTimeMillis())
    }
}
