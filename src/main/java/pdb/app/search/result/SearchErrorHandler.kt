/*
 * Prints a suggestion failure's stack trace, then emits a result holding the parameter and null
 * suggestions.
 */
package pdb.app.search.result

import kotlinx.coroutines.flow.FlowCollector
import unnamed.SuggestionResult

internal suspend inline fun FlowCollector<SuggestionResult>.emitErrorState(parameter: String, throwable: Throwable) {
    throwable.printStackTrace()
    emit(SuggestionResult(parameter, null))
}
