/*
 * Binds a profile card through ProfileCardBinder and derives display flags from the card's counts.
 * It shows a bottom shadow when the card has comments or votes and a collection section when it
 * has saves, and takes reversed mode from the adapter's analysisVisible.
 */
package pdb.app.profilebase

import android.view.View
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.repo.profile.ProfileCard
import unnamed.AnalysisHost
import unnamed.ProfileCardBinder
import unnamed.ProfileItem

class ProfileViewHolder protected constructor() : BaseViewHolder<ProfileItem>(null, null) {
    /**
     * Both lateinit fields must be assigned before bindData runs, or it throws.
     */
    lateinit var adapter: BaseAdapter<ProfileItem>
    lateinit var itemBinder: ProfileCardBinder

    override fun onItemClick(view: View, position: Int) {
    }

    override fun bindData(data: ProfileItem, position: Int) {
        (data as ProfileCard).let {
            itemBinder.bind(
                profileCard = it,
                imageLoader = adapter.imageLoader(),
                isVoting = it.allowVoting(),
                showBottomShadow = it.commentCount() > 0 || it.voteCount() > 0,
                showCollectionSection = it.savedCount() > 0,
                isReversedMode = (adapter as? AnalysisHost)?.analysisVisible == true
            )
        }
    }
}
