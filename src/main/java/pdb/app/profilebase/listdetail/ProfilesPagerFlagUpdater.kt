package pdb.app.profilebase.listdetail

/**
 * Updates the translationEnabled flag on the profiles adapter whenever the
 * translation setting changes.
 */
internal class ProfilesPagerFlagUpdater(
    private val pager: ProfileListDetailFragment.ProfilesPager,
) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(translationOn: Boolean?) {
        // Null, emitted when the state holds no SubCategoryData, turns translation off.
        pager.adapter.analysisVisible = translationOn == true
    }
}
