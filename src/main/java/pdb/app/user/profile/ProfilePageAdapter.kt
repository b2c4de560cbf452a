/*
 * Supplies the two pages of the profile detail pager. Position 0 is the personality page for the
 * current profile id, and 1 is the community page. Each page copies the peek tab's expanded flag
 * when it is created.
 */
package pdb.app.user.profile

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import pdb.app.user.profile.community.ProfileCommunityFragment
import pdb.app.user.profile.personality.ProfilePersonalityFragment

class ProfilePageAdapter(
    private val detailFragment: ProfileDetailFragment,
) : PDBFragmentStateAdapter(detailFragment) {
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ProfilePersonalityFragment.newInstance(detailFragment.profileIdValue).apply {
                // The flag is read only at creation time, and this adapter never updates it
                // afterwards.
                setTopContainerVisible(detailFragment.profileBinding.peekTab.isExpended)
            }

            1 -> ProfileCommunityFragment().apply {
                setTopContainerVisible(detailFragment.profileBinding.peekTab.isExpended)
            }

            else -> throw RuntimeException("unsupported tab index of $position")
        }
    }

    override fun getItemCount(): Int {
        // Must match createFragment, which throws for any position other than 0 or 1.
        return 2
    }
}
