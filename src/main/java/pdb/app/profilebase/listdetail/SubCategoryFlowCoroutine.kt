/*
 * Collects the view model's subcategory detail flow indefinitely, rendering each emission through
 * SubCategoryCollector; it never returns normally.
 */
package pdb.app.profilebase.listdetail

import pdb.app.compose.widgets.TranslationSwitcher

suspend fun ProfileListDetailFragment.collectSubCategory(
    switcher: TranslationSwitcher,
    flipperAdapter: ProfileListDetailFragment.TextItemAdapter
): Nothing =
    viewModel.subCatDetail.collect(
        SubCategoryCollector(this, switcher, flipperAdapter))
