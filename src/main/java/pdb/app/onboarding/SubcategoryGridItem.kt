package pdb.app.onboarding

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pdb.app.repo.profile.Subcategory
import unnamed.SubcategoryState

// Grid cell of the subcategory picker; a subcategory is shown selected when its id is in the selection state.
class SubcategoryGridItem(
    private val items: List<Any?>,
    private val subcategoryState: SubcategoryState,
    private val onClick: (Any?) -> Any?,
) : @Composable (LazyGridItemScope, Int) -> Unit {
    @Composable
    override fun invoke(itemScope: LazyGridItemScope, index: Int) {
        // Every entry must be a Subcategory; any other type throws ClassCastException here.
        val subcategory = items[index] as Subcategory
        // Several subcategories can be selected at once because selection is a set of ids.
        pdb.app.onboarding.showSubcategory(
            modifier = Modifier.fillMaxWidth(),
            subcategory = subcategory,
            selected = subcategoryState.selectedIds().contains(subcategory.id),
            onClick = onClick,
        )
    }
}
