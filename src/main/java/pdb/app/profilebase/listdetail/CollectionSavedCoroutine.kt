package pdb.app.profilebase.listdetail

import kotlinx.coroutines.flow.drop

/**
 * The id is the subcategory id passed to the collection picker. The result held from an earlier
 * view is skipped, so only saves finishing while this view is shown react.
 */
suspend fun ProfileListDetailFragment.collectSavedCollection(id: String) {
    viewModel.loading.drop(1).collect(SaveResultCollector(
        this@collectSavedCollection, id))
}
