/*
 * Keeps a per-user on/off flag for local translation in the key-value store. It mirrors the flag
 * into a Compose state and a StateFlow, each created lazily from the stored value. The map
 * extensions return a translation only when the flag is on and the text is not already in the
 * target language.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.common.UserContext
import unnamed.MmkvStore.INSTANCE as MmkvStore

private val enabledState = lazy { createEnabledState() }

private val enabledBooleanState = lazy { createEnabledBooleanState() }

fun isLocalI18nEnabled(): Boolean {
    // The key carries the user suffix, so each user has a separate flag, and it reads true when
    // unset.
    return MmkvStore.getBoolean("isLocalI18nEnable${UserContext.userKeySuffix()}", true)
}

// Returns the translation for the language, or null when the text is already in that language
fun Map<String, String>.getLocalizedValue(lang: String = getCurrentLanguage()): String? {
    val detectedLanguage = this["detectedLanguage"]
    // Example: {detectedLanguage=en, fr=Salut} gives null for en, Salut for fr, and null for de
    // because that key is absent.
    return if (detectedLanguage == lang) null else this[lang]
}

fun Map<String, String>.getLocalizedValueIfEnabled(lang: String = getCurrentLanguage()): String? {
    val enabled = isLocalI18nEnabled()
    if (!enabled) return null
    return getLocalizedValue(lang)
}

fun getEnabledBooleanState(): MutableStateFlow<Boolean> {
    return enabledBooleanState.value
}

fun createEnabledBooleanState(): MutableStateFlow<Boolean> {
    return MutableStateFlow(isLocalI18nEnabled())
}

fun getEnabledState(): MutableState<Boolean> {
    return enabledState.value
}

fun createEnabledState(): MutableState<Boolean> {
    return mutableStateOf(isLocalI18nEnabled())
}

fun setLocalI18nEnabled(enabled: Boolean) {
    // Both in-memory holders are updated before persisting, so composables and flow collectors see
    // the change at once.
    getEnabledState().value = enabled
    getEnabledBooleanState().value = enabled
    MmkvStore.putBoolean("isLocalI18nEnable${UserContext.userKeySuffix()}", enabled)
}
