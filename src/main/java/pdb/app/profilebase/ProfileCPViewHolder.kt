/*
 * Binds a profile card item into a ProfileCardView by turning the ProfileCard into one
 * ProfileCardState and setting it on the view's state LiveData. Taps come back through the view's
 * onClick and onRevealClick callbacks. Both pass the card view to the shared click listener and
 * are told apart only by the view's tag. When the owning adapter is an AnalysisHost, it decides
 * whether localized names and descriptions are shown.
 */
package pdb.app.profilebase

import android.view.View
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.profilebase.profile.ProfileCardView
import pdb.app.repo.profile.Profile
import pdb.app.repo.profile.ProfileCard
import unnamed.AnalysisHost
import unnamed.BlurChecker
import unnamed.I18nUtils
import unnamed.ProfileCardState
import unnamed.ProfileItem
import unnamed.getColorCompat
import unnamed.orElse

class ProfileCPViewHolder(
    private val cardView: ProfileCardView,
    private val adapter: BaseAdapter<ProfileItem>,
    private val needItemBg: Boolean = true,
    private val horizontalPadding: Dp = 24.dp
) : BaseViewHolder<ProfileItem>(cardView, adapter) {
    companion object {
        private fun mbtiFallback(): String {
            return "XXXX"
        }

        private fun xwxFallback(): String {
            return "xWx"
        }

        private fun handleItemClick(viewHolder: ProfileCPViewHolder) {
            // The tag must be written before onClick, because the listener reads it to tell a
            // plain tap (null) from a reveal tap (R.id.byReveal).
            viewHolder.cardView.tag = null
            viewHolder.clickListener.onClick(viewHolder.cardView)
        }

        private fun onRevealClick(viewHolder: ProfileCPViewHolder) {
            viewHolder.cardView.tag = R.id.byReveal
            viewHolder.clickListener.onClick(viewHolder.cardView)
        }
    }

    init {
        cardView.id = R.id.layoutItemProfile
        cardView.onClick = {
            handleItemClick(this)
        }
        cardView.onRevealClick = {
            onRevealClick(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun bindData(data: ProfileItem, position: Int) {
        // Any item that is not a ProfileCard throws here, so the adapter must route only cards to
        // this holder.
        val profileCard = data as ProfileCard
        // This is false when the adapter is not an AnalysisHost, and then the name falls back to
        // title() and the description to desc().
        val analysisVisible = (adapter as? AnalysisHost)?.analysisVisible == true

        // mbti and xwx are null when voting is off, otherwise they hold the card's value or the
        // fallback text. Covers animate only at positions 2, 8, 14 and so on. Coins show only when
        // voting is allowed and the vote count is above zero.
        cardView.stateLiveData.value = ProfileCardState(
            cover = profileCard.coverUrl() ?: pdb.app.base.R.drawable.img_default_profile,
            profileName = ((profileCard.i18nName() as Map<String, String>?)?.let { I18nUtils.localizedName(it) }?.takeIf { analysisVisible }
                ?: profileCard.title()),
            description = (profileCard as? Profile)?.subcatI18n?.let { I18nUtils.localizedText(it) }
                ?.takeIf { analysisVisible }
                ?: profileCard.desc(this.itemContext),
            mbti = if (profileCard.allowVoting()) profileCard.mbti().orElse { mbtiFallback() } else null,
            coins = profileCard.voteCount(),
            analysis = profileCard.topAnalysis()?.content,
            accentColor = Color(itemContext.getColorCompat(pdb.app.base.R.color.orange_04)),
            isBlurred = BlurChecker.isBlurred(profileCard),
            shouldAnimateCover = (position % 6) == 2,
            needItemBg = needItemBg,
            showCoins = profileCard.allowVoting() && profileCard.voteCount() > 0,
            horizontalPadding = horizontalPadding,
            xwx = if (profileCard.allowVoting()) profileCard.xwx().orElse { xwxFallback() } else null,
            showDefaultAnalysis = (adapter as? AnalysisHost)?.showDefaultAnalysis == true
        )
    }

    override fun onItemClick(view: View, position: Int) {
    }
}
