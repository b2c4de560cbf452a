/*
 * Drives a mixed profile list: getItemViewType sorts each item into one of three view types, and
 * onCreateViewHolder builds the matching holder, which is a native banner ad, a section header
 * text or a profile card. The analysisVisible flag lives here, and the card holders read it
 * through AnalysisHost, so flipping it redraws every row.
 */
package pdb.app.profilebase

import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import pdb.app.ads.NativeBannerADHolder
import pdb.app.base.R
import pdb.app.base.ui.BaseAdapter
import pdb.app.base.ui.BaseViewHolder
import pdb.app.base.wigets.PBDTextView
import pdb.app.profilebase.profile.ProfileCardView
import unnamed.AdCell
import unnamed.AnalysisHost
import unnamed.I18nUtils
import unnamed.ProfileItem
import unnamed.SectionItem
import unnamed.TextFontWeight
import unnamed.dpToPxSystemRounded
import unnamed.getColorCompat

class ProfileAdapter(private val horizontalPadding: Dp = 24.dp, override val showDefaultAnalysis: Boolean = true) :
    BaseAdapter<ProfileItem>(), AnalysisHost {

    /**
     * The three view types sit at the top of the Int range, so none of them collide: ads use
     * MAX_VALUE - 1, cards MAX_VALUE - 2 and sections MAX_VALUE - 3.
     */
    val defaultViewType = Int.MAX_VALUE - 2
    val sectionViewType = defaultViewType - 1

    override var analysisVisible: Boolean = I18nUtils.useLocalizedNames()
        set(value) {
            // A full notifyDataSetChanged rebinds every visible row, so the list redraws only on a
            // real change.
            if (field != value) {
                field = value
                notifyDataSetChanged()
            }
        }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ProfileItem> {
        // Any view type other than the ad and section ones falls through to a profile card holder,
        // not just defaultViewType.
        return when (viewType) {
            // Ad rows hold ad cells, which are profile items as well.
            Int.MAX_VALUE - 1 -> NativeBannerADHolder(FrameLayout(getContext()), this, ViewGroup.LayoutParams.WRAP_CONTENT,
                1, 1) as BaseViewHolder<ProfileItem>
            sectionViewType -> ProfileSectionHolder(PBDTextView(getContext()).apply {
                textSize = 16f
                fontWeight = TextFontWeight.Medium
                setTextColor(context.getColorCompat(R.color.gray_02))
                setPadding(12.dpToPxSystemRounded(), 20.dpToPxSystemRounded(), 0, 8.dpToPxSystemRounded())
            }, this)
            else -> ProfileCPViewHolder(ProfileCardView(getContext()), this, horizontalPadding = horizontalPadding)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is AdCell -> Int.MAX_VALUE - 1
            is SectionItem -> sectionViewType
            else -> defaultViewType
        }
    }
}
