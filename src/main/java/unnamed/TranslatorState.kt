package unnamed

import lab.dooze.translator.LangCode
import unnamed.LoadState as LoadState3

/**
 * Defaults to an empty result and language code "en" before any translation.
 */
data class TranslatorState(
    val result: String = "",
    val state: LoadState3 = LoadState3.NONE,
    val langCode: String = "en",
    val langName: String? = null,
    val languages: List<LangCode> = emptyList()
)
