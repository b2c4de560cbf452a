/*
 * Emits search suggestions for a query into a flow. An empty query emits an empty list at once and
 * loads top searches on the IO dispatcher when there is no search context. Otherwise a category or
 * subcategory context searches within its own id, and a missing context or a null scoped result
 * falls back to top-search suggestions. The lookup is capped at two seconds.
 */
package pdb.app.search.result

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import pdb.app.base.common.CategorySearchContext
import pdb.app.base.common.SubcategorySearchContext
import unnamed.SuggestionResult
import unnamed.mapList
import unnamed.mapSuggestion
import unnamed.orThrow

internal suspend inline fun FlowCollector<SuggestionResult>.emitSuggestions(
    viewModel: SearchingResultViewModel,
    query: String,
    parameter: String
) {
    if (query.isEmpty()) {
        emit(SuggestionResult(query, emptyList()))
        if (query.isBlank() && viewModel.searchContext == null) {
            withContext(Dispatchers.IO) { viewModel.getTopSearch() }
        }
        return
    }

    // Without a search context, or when the context search maps to nothing, plain suggestions are used
    val result = withTimeoutOrNull(2000L) {
        when (val context = viewModel.searchContext) {
            null -> null
            is CategorySearchContext -> {
                val response = viewModel.repository.apiService
                    .searchCategory(context.id, query)
                response.error.orThrow(false)
                response.data.mapList()
            }

            is SubcategorySearchContext -> {
                val cursor = viewModel.repository.apiService
                    .searchSubcategory(context.id, query)
                cursor.error.orThrow(false)
                // A missing result list becomes an empty list, which is not null, so it does not
                // trigger the top-search fallback.
                cursor.data.result?.mapList() ?: emptyList()
            }
        } ?: viewModel.repository.reloadTopSearch(query).let { suggestions ->
            suggestions.error.orThrow(false)
            suggestions.mapSuggestion()
        }
    }

    // This result is keyed by parameter, while the empty-query branch keys its result by the query
    // itself.
    emit(SuggestionResult(parameter, result))
    viewModel.loadingState.value = false
}
