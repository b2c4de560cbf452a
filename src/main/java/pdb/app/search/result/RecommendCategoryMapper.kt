/*
 * Expands each recommended category payload into one flat list for the collector, made of a
 * header, then every result, then a view-all entry.
 */
package pdb.app.search.result

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.category.RecommendCategoryData
import pdb.app.wording.R as WordingR
import unnamed.AppScope
import unnamed.CategoryHeader
import unnamed.ViewAllCategory

class RecommendCategoryMapper(
    private val collector: FlowCollector<List<Any>>
) : FlowCollector<RecommendCategoryData> {
    override suspend fun emit(value: RecommendCategoryData) {
        collector.emit(
            value = buildList {
                // The header falls back to the my-hobbies string when the payload has no title.
                add(
                    element = CategoryHeader(
                        title = value.title ?: AppScope.app().getString(WordingR.string.my_hobbies)
                    )
                )
                addAll(elements = value.results)
                // The view-all entry always uses the my-hobbies name and takes the last background
                // image when present, so three results give five items.
                add(
                    element = ViewAllCategory(
                        name = AppScope.app().getString(WordingR.string.my_hobbies),
                        imageURL = value.lastBgImage?.picURL
                    )
                )
            }
        )
    }
}
