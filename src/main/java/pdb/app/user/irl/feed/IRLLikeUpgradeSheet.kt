/*
 * Shows a non-draggable bottom sheet that asks the user to choose between upgrading and declining,
 * using an IRLCommentUpgrade passed as a Parcelable argument. onViewCreated copies its texts and
 * jump link into views and fields, and starts loading the two tile images from the user's URL
 * config. Tapping a tile calls updateSelection, which records the choice, restyles the labels and
 * moves a highlight border onto that tile. Tapping the action button routes only when the upgrade
 * tile is selected, and it always dismisses the sheet.
 */
package pdb.app.user.irl.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.billing.PremiumPowerPDBServer
import pdb.app.common.UserContext
import pdb.app.repo.irl.IRLCommentUpgrade
import pdb.app.user.R as UserR
import pdb.app.user.databinding.SheetIrlSwitherBinding
import pdb.app.wording.R as WordingR
import unnamed.TextFontWeight as FontWeight
import unnamed.applyClickEffect as addTouchFeedback
import unnamed.colorOf
import unnamed.dpToPxSystemRounded
import unnamed.launchInLifecycle

class IRLLikeUpgradeSheet : BaseBottomSheetDialogFragment(isDraggable = false, cancelable = false),
    View.OnClickListener {

    companion object {
        /**
         * Stores the upgrade under the "codee" key that onViewCreated reads back, so any other way
         * of creating the sheet must supply that argument.
         */
        fun showIn(fm: FragmentManager, upgrade: IRLCommentUpgrade): IRLLikeUpgradeSheet {
            val irlLikeUpgradeSheet = IRLLikeUpgradeSheet()
            val args = Bundle().apply { putParcelable("codee", upgrade) }
            irlLikeUpgradeSheet.arguments = args
            irlLikeUpgradeSheet.show(fm, "IRLLikeUpgradeSheet")
            return irlLikeUpgradeSheet
        }
    }

    private var binding: SheetIrlSwitherBinding? = null
    private var jumpLink: String? = null
    private var buttonAction: String? = null
    /**
     * True means the ivOff tile is selected. Its default matches the first
     * updateSelection(binding, true) call.
     */
    private var isUpgradeSelected: Boolean = true

    override fun setTopPadding(view: View, top: Int) {
        binding?.appTopBar?.updatePadding(top = top)
    }

    /**
     * The ivOff and tvOff views hold the confirm side, and the ivOn and tvOn views hold the cancel
     * side. The action text is the server's buttonAction only while upgrade is selected, and
     * Upgrade_Now if there is none.
     */
    private fun updateSelection(binding: SheetIrlSwitherBinding, isUpgradeSelected: Boolean) {
        this.isUpgradeSelected = isUpgradeSelected
        val viewId = if (isUpgradeSelected) {
            binding.tvOff.setTextColor(colorOf(R.color.pbdgreen_04))
            binding.tvOff.fontWeight = FontWeight.SemiBold
            binding.tvOn.setTextColor(colorOf(R.color.gray_04))
            binding.tvOn.fontWeight = FontWeight.Normal
            binding.tvDesc.text = buttonAction ?: getString(WordingR.string.Upgrade_Now)
            UserR.id.ivOff
        } else {
            binding.tvOn.setTextColor(colorOf(R.color.pbdgreen_04))
            binding.tvOn.fontWeight = FontWeight.SemiBold
            binding.tvOff.setTextColor(colorOf(R.color.gray_04))
            binding.tvOff.fontWeight = FontWeight.Normal
            binding.tvDesc.setText(WordingR.string.maybe_later)
            UserR.id.ivOn
        }

        // Pins all four sides of the border to the chosen tile, so it tracks that tile whatever
        // its size.
        binding.selectedBorder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = viewId
            topToTop = viewId
            endToEnd = viewId
            bottomToBottom = viewId
            // A margin of -6 dp on every side makes the border stick out 6 dp past the tile. The
            // other three sides copy marginStart.
            marginStart = (-6).dpToPxSystemRounded()
            marginEnd = marginStart
            topMargin = marginStart
            bottomMargin = marginStart
        }

        binding.selectedBorder.isVisible = true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Non-null here because listeners are only attached in onViewCreated, after
            // onCreateView has assigned binding.
            UserR.id.ivOff -> updateSelection(binding!!, true)
            UserR.id.ivOn -> updateSelection(binding!!, false)
            // With "maybe later" selected, the button only closes the sheet and routes nowhere.
            UserR.id.tvDesc -> {
                if (isUpgradeSelected) {
                    val link = jumpLink
                    if (link != null) {
                        Router.tryRoute(link)
                    } else {
                        Router.toPremium(PremiumPowerPDBServer().id)
                    }
                }
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return SheetIrlSwitherBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding!!
        binding.ivOn.setOnClickListener(this)
        binding.ivOff.setOnClickListener(this)

        // With no argument the sheet closes at once, and tvDesc never gets its listener.
        val upgrade = requireArguments().getParcelable<IRLCommentUpgrade>("codee")
            ?: run {
                dismissAllowingStateLoss()
                return
            }

        // An empty link counts as absent, so the button falls back to the premium route.
        jumpLink = upgrade.confirmedJumpLink?.takeIf { it.isNotEmpty() }
        binding.tvDesc.addTouchFeedback()
        binding.tvDesc.setOnClickListener(this)
        binding.appTopBar.setTitle(upgrade.title)

        // Saved so that updateSelection can restore this text after the user toggles back to
        // upgrade.
        upgrade.buttonAction?.let {
            binding.tvDesc.text = it
            buttonAction = it
        }

        binding.tvOn.text = upgrade.cancelText
        binding.tvOff.text = upgrade.confirmText

        // Only distinct URL configs reload the images. collectLatest cancels an unfinished block
        // when a newer config arrives.
        launchInLifecycle {
            UrlConfigFlow(UserContext.current().userConfigsFlow())
                .distinctUntilChanged()
                .collectLatest {
                    Glide.with(this@IRLLikeUpgradeSheet)
                        .load(it?.irlUpgradeHiddenImageLink)
                        .placeholder(R.color.common_placeholder_color)
                        .into(binding.ivOn)
                    Glide.with(this@IRLLikeUpgradeSheet)
                        .load(it?.irlUpgradeConfirmedImageLink)
                        .placeholder(R.color.common_placeholder_color)
                        .into(binding.ivOff)
                }
        }

        behavior?.apply {
            skipCollapsed = true
            state = 3
        }

        // Runs after buttonAction is set, so the first button text comes from the server when it
        // provides one.
        updateSelection(binding, true)
    }
}
