/*
 * Holds a translation result, its load state, the chosen language and the available languages.
 */
package unnamed

import lab.dooze.translator.LangCode

/**
 * By default the result is empty, the load state is NONE, the code is en and the language list is
 * empty.
 */
data class TranslatorState(
    val result: String = "",
    val state: LoadState = LoadState.NONE,
    val langCode: String = "en",
    val langName: String? = null,
    val languages: List<LangCode> = emptyList()
)
