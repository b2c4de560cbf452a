/*
 * Shows a user's community activity as a tabbed pager under a top bar carrying the profile avatar.
 * The `BasicCoverNameInfo` comes from the "id_cover_name" argument, and its id is compared with
 * the signed-in `UserContext.userId` to choose the tab set. The same view-id array feeds both
 * `CommunityTabAdapter` and `TabLayoutMediator`, so tab positions and pages line up. Back-arrow
 * clicks finish the host activity.
 */
package pdb.app.user.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import com.google.android.material.tabs.TabLayoutMediator
import pdb.app.base.R as BaseR
import pdb.app.base.router.BasicCoverNameInfo
import pdb.app.common.BaseUserFragment
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.databinding.FragmentMyCommunityInfoBinding
import pdb.app.wording.R as WordingR
import unnamed.SearchBarContent as TopBarConfig
import unnamed.ViewBindingDelegate
import unnamed.colorOf
import unnamed.getChildAtOrNull

class PDBUserCommunityFragment :
    BaseUserFragment<PDBUserCommunityViewModel>(R.layout.fragment_my_community_info, PDBUserCommunityViewModel::class.java),
    View.OnClickListener {

    private val binding: FragmentMyCommunityInfoBinding by ViewBindingDelegate(FragmentBindingFactory())

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val topBarConfig = TopBarConfig(binding.appTopBar, true, getString(WordingR.string.community))
        binding.appTopBar.setClickListener(this)

        val info = requireArguments().getParcelable<BasicCoverNameInfo>("id_cover_name")
        placeholderRequest.load(info?.coverUrl)
            .into(topBarConfig.avatarView())
        val userId = UserContext.userId
        // Own profile gets three tabs, and anyone else gets posts and joined only. A null `info`
        // with a null `userId` compares equal and also gives three tabs. For example, on the own
        // profile position 1 maps to replies.
        val tab2pair = if (info?.id == userId) {
            Pair(
                arrayOf(
                    getString(WordingR.string.common_post),
                    getString(WordingR.string.common_replies),
                    getString(WordingR.string.common_joined)
                ),
                arrayOf(
                    R.id.tab_community_posts,
                    R.id.tab_community_replies,
                    R.id.tab_community_joined
                )
            )
        } else {
            Pair(
                arrayOf(
                    getString(WordingR.string.common_post),
                    getString(WordingR.string.common_joined)
                ),
                arrayOf(
                    R.id.tab_community_posts, R.id.tab_community_joined
                )
            )
        }
        // Names and view ids are parallel arrays, so index i of each describes the same tab.
        val (id2Names, id2ViewIds) = tab2pair

        binding.viewPager.adapter = CommunityTabAdapter(
            id2ViewIds,
            this,
            info,
            userId
        )
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            tab.id = id2ViewIds[position]
            tab.text = id2Names[position]
            // Only the replies tab gets a trailing lock icon. It is tinted gray_02 when selected,
            // and the second entry covers the other state.
            if (id2ViewIds[position] == R.id.tab_community_replies) {
                // Styling is skipped when the tab view's second child is missing or is not a
                // `TextView`.
                tab.view
                    .getChildAtOrNull(1)?.let { it as? TextView }
                    ?.apply {
                        TextViewCompat.setCompoundDrawableTintList(
                            this, ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_selected),
                                    intArrayOf(0)
                                ),
                                intArrayOf(
                                    this@PDBUserCommunityFragment.colorOf(BaseR.color.gray_02),
                                    this@PDBUserCommunityFragment.colorOf(BaseR.color.gray_04)
                                )
                            )
                        )
                        // The ids are ordered start, top, end, bottom, so the icon sits after the
                        // text.
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, BaseR.drawable.ic_locked, 0)
                    }
            }
        }.attach()
        binding.viewPager.isUserInputEnabled = true
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            pdb.app.base.R.id.nav_back -> requireActivity().finish()
        }
    }

}
