package pdb.app.profilebase.listdetail

/**
 * Updates the translationEnabled flag on the casts adapter whenever the
 * translation setting changes.
 */
internal class CastsPagerFlagUpdater(
    private val pager: ProfileListDetailFragment.CastsPager,
) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(translationOn: Boolean?) {
        // A null flag, as emitted when the state holds no SubCategoryData, counts as translation
        // off.
        pager.adapter.analysisVisible = translationOn == true
    }
}
