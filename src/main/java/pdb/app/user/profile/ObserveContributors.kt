/*
 * Collects profile data emissions into a ProfileDataCollector bound to this fragment.
 */
package pdb.app.user.profile

private suspend fun ProfileDetailFragment.observeContributors() {
    profileViewModel.profileData().collect(ProfileDataCollector(this))
}
