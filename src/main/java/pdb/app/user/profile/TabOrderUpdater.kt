/*
 * Hands each tab order straight to the fragment's reorderTabs.
 */
package pdb.app.user.profile

import pdb.app.repo.profile.ProfileTabOrderData

internal class TabOrderUpdater(
    private val fragment: ProfileDetailFragment
) {
    operator fun invoke(order: ProfileTabOrderData) {
        fragment.reorderTabs(order)
    }
}
