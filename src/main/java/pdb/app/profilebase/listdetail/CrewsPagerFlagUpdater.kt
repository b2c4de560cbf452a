/*
 * Copies the nullable flag onto the crews adapter's analysisVisible property, treating null the
 * same as false.
 */
package pdb.app.profilebase.listdetail

/**
 * Sets translationEnabled on the crews adapter.
 */
internal class CrewsPagerFlagUpdater(
    private val pager: ProfileListDetailFragment.CrewsPager,
) : suspend (Boolean?) -> Unit {
    override suspend fun invoke(value: Boolean?) {
        pager.adapter.analysisVisible = value == true
    }
}
