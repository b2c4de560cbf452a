/*
 * Renders one lazy-grid cell: the index picks an element from the shared items list, casts it to
 * OnboardingCategory, and checks whether its id is in CategoryState's selected ids before drawing
 * it through renderCategoryItem with the stored click callback.
 */
package pdb.app.onboarding

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import pdb.app.onboarding.api.OnboardingCategory
import unnamed.CategoryState

// Grid cell of the category picker; a category is shown selected when its id is in the selection state.
class CategoryGridItem(
    private val items: List<Any?>,
    private val categoryState: CategoryState,
    private val onClick: (Any?) -> Any?,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // The index must be within the list's bounds, and the element there must be an
        // OnboardingCategory, or this cast throws.
        val category = items[index] as OnboardingCategory
        pdb.app.onboarding.renderCategoryItem(
            modifier = Modifier.padding(6.dp).requiredSizeIn(minWidth = 101.dp, minHeight = 101.dp),
            category = category,
            selected = categoryState.selectedIds().contains(category.id),
            onClick = onClick,
        )
    }
}
