/*
 * Turns each recommended category item into a category list for the view model, then signals
 * downstream with Unit.
 */
package pdb.app.search.home

import kotlinx.coroutines.flow.FlowCollector
import pdb.app.repo.category.RecommendCategoryData
import pdb.app.wording.R
import unnamed.AppContext
import unnamed.CategorySection as SectionTitle
import unnamed.ViewAllCategory

class RecommendCategoryCollector(
    private val downstream: FlowCollector<Unit>,
    private val model: HomeTrendingSearchViewModel,
) : FlowCollector<RecommendCategoryData> {

    override suspend fun emit(value: RecommendCategoryData) {
        // Layout is header, results, view-all entry; three results give five items. A null title
        // falls back to the my_hobbies string.
        val titleless = buildList {
            add(
                SectionTitle(
                    value.title ?: AppContext.get().getString(R.string.my_hobbies)
                )
            )
            addAll(value.results)
            add(
                ViewAllCategory(
                    name = AppContext.get().getString(R.string.my_hobbies),
                )
            )
        }

        model.emitUpdate(SetCategoryListState(titleless))

        // Unit is emitted only after the state update has been sent.
        downstream.emit(Unit)
    }
}
