package pdb.app.profilebase.listdetail

/**
 * The id is the subcategory id passed to the collection picker.
 */
suspend fun ProfileListDetailFragment.collectSavedCollection(id: String) {
    viewModel.loading.collect(SaveResultCollector(
        this@collectSavedCollection, id))
}
