/*
 * Supplies the community pager's pages. Each position maps through `id2ViewIds` to a tab view id,
 * and that id picks a posts, replies or joined fragment. Pages are built lazily on first request
 * and cached per position. Each one is given the profile id from `info`, or `userId` when `info`
 * is null.
 */
package pdb.app.user.activity

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.PDBFragmentStateAdapter
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.user.R
import pdb.app.user.activity.joined.MyJoinedCommunityFragment
import pdb.app.user.activity.posts.MyPostsCommunityFragment
import pdb.app.user.activity.replies.MyRepliesCommunityFragment
import unnamed.withArgs

class CommunityTabAdapter(
    private val id2ViewIds: Array<Int>,
    fragmentActivity: PDBUserCommunityFragment,
    private val info: BasicCoverNameInfo?,
    private val userId: String?
) : PDBFragmentStateAdapter(fragmentActivity) {
    /**
     * One slot per position, so asking for the same position again returns the same fragment
     * instance.
     */
    private val fragments: Array<Fragment?> = arrayOfNulls(id2ViewIds.size)

    override fun createFragment(position: Int): Fragment {
        if (fragments[position] == null) {
            val viewId = id2ViewIds[position]
            fragments[position] = when (viewId) {
                R.id.tab_community_posts -> MyPostsCommunityFragment().withArgs {
                    this.putString("id", info?.id ?: userId)
                }

                R.id.tab_community_replies -> MyRepliesCommunityFragment().withArgs {
                    this.putString("id", info?.id ?: userId)
                }

                R.id.tab_community_joined -> MyJoinedCommunityFragment().withArgs {
                    // The joined page reads its id under the key "uid", while the posts and
                    // replies pages use "id".
                    this.putString("uid", info?.id ?: userId)
                }

                else -> throw RuntimeException("unsupported tab index of $position")
            }
        }
        // Non-null here because the slot was filled above or the `when` threw for an unknown view
        // id.
        return fragments[position]!!
    }

    override fun getItemCount(): Int {
        return id2ViewIds.size
    }
}
