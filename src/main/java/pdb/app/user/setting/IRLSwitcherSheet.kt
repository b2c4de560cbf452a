/*
 * A bottom sheet where the user turns the IRL setting on or off by tapping one of two images. Two
 * coroutines tied to the view lifecycle collect the current user's config flow: one redraws the
 * selection from irlSettings.enable, and the other reloads both images with Glide when urlConfig
 * changes. A tap updates the views at once and sends the new value to AppSettingViewModel. Turning
 * the setting off also shows a dialog that can open a Play Store page. All label styling and
 * border placement go through updateSwitchViews.
 */
package pdb.app.user.setting

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.user.appsetting.AppSettingViewModel
import pdb.app.user.databinding.SheetIrlSwitherBinding
import unnamed.CommonDialog
import com.bumptech.glide.Glide
import unnamed.TextFontWeight as TextWeight
import unnamed.colorOf
import unnamed.dpToPxSystemRounded
import unnamed.obtainViewModel
import unnamed.launchInLifecycle
import unnamed.PlayStoreLauncher
import pdb.app.user.R as userR
import pdb.app.wording.R as wordingR

class IRLSwitcherSheet : BaseBottomSheetDialogFragment(false, true), View.OnClickListener {

    /**
     * Created lazily on first use, which happens only in onClick, so opening the sheet alone does
     * not obtain the view model.
     */
    private val viewModel by lazy { obtainViewModel(AppSettingViewModel::class.java, false) }
    /**
     * Set in onCreateView and null before it, so callers that run earlier must tolerate null.
     */
    var binding: SheetIrlSwitherBinding? = null

    /**
     * Puts the inset on the top bar rather than the root and keeps the bar's other paddings; does
     * nothing if the view is not inflated yet.
     */
    override fun setTopPadding(view: View, padding: Int) {
        binding?.appTopBar?.let {
            it.setPadding(it.paddingLeft, padding, it.paddingRight, it.paddingBottom)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return SheetIrlSwitherBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Captured once as non-null for both collectors below, which relies on onCreateView having
        // set it.
        val binding = this.binding!!
        launchInLifecycle {
            // collectLatest drops an unfinished update when a newer config arrives; a missing
            // irlSettings or a null enable counts as off, so enable = null highlights the Off
            // side.
            UserContext.current().userConfigsFlow().collectLatest { configs ->
                val isOn = configs.irlSettings?.enable == true
                updateSwitchViews(binding, isOn)
            }
        }
        binding.tvDesc.background = null
        binding.tvDesc.setFontWeight(400)
        binding.tvDesc.textSize = 12f
        binding.tvDesc.setTextColor(colorOf(R.color.gray_04))
        // Both images share this listener, and onClick tells them apart by view id.
        binding.ivOn.setOnClickListener(this)
        binding.ivOff.setOnClickListener(this)
        launchInLifecycle {
            // distinctUntilChanged stops Glide from reloading both images on config emissions
            // where urlConfig is unchanged, for example when only the IRL flag flips.
            UserContext.current().userConfigsFlow().map { it.urlConfig }.distinctUntilChanged().collectLatest {
                Glide.with(this@IRLSwitcherSheet)
                    .load(it?.irlOnImageLink)
                    .placeholder(R.color.common_placeholder_color)
                    .into(binding.ivOn)
                Glide.with(this@IRLSwitcherSheet)
                    .load(it?.irlOffImageLink)
                    .placeholder(R.color.common_placeholder_color)
                    .into(binding.ivOff)
            }
        }
        // Opens fully expanded, and skipCollapsed makes a downward drag hide the sheet instead of
        // stopping at a collapsed height.
        behavior?.apply {
            skipCollapsed = true
            state = com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(v: View?) {
        if (v?.id == userR.id.ivOff) {
            // The views update before the view model call; the config collector later redraws from
            // whatever value the flow emits.
            updateSwitchViews(binding!!, false)
            viewModel.updateIrlSetting(false)
            // The alert appears only when turning off, never when turning on.
            showTurnOffAlert(requireContext())
        } else if (v?.id == userR.id.ivOn) {
            updateSwitchViews(binding!!, true)
            viewModel.updateIrlSetting(true)
        }
    }

    fun showTurnOffAlert(context: Context) {
        CommonDialog(
            context = context,
            title = getString(wordingR.string.irl_turn_off_alert_title),
            content = getString(wordingR.string.get_pdb_classic_alert_desc),
            buttonListener = { v ->
                if (v.id == R.id.common_ok) {
                    // The OK button opens the store page and leaves the sheet open.
                    PlayStoreLauncher.openPlayStorePage(
                        context,
                        "mbti.test.mental.health.personality",
                        "https://play.google.com/store/apps/details?id=mbti.test.mental.health.personality"
                    )
                } else {
                    // Any other button dismisses this sheet; the state-loss variant avoids an
                    // exception if the fragment state is already saved.
                    dismissAllowingStateLoss()
                }
            }
        ).setButtons(
            buttons = arrayOf(
                CommonDialog.DialogButton(
                    id = R.id.common_ok,
                    text = getString(wordingR.string.get_pdb_classic_action),
                    isBold = true
                ),
                CommonDialog.DialogButton(
                    id = R.id.common_cancel,
                    text = getString(wordingR.string.maybe_later),
                    isBold = false
                )
            )
        ).show()
    }

    /**
     * The chosen side's label turns green and semibold, the other turns gray and normal, and the
     * border is anchored to the chosen image.
     */
    private fun updateSwitchViews(binding: SheetIrlSwitherBinding, isOn: Boolean) {
        val startViewId: Int

        if (isOn) {
            binding.tvOn.setTextColor(colorOf(R.color.pbdgreen_04))
            binding.tvOn.setFontWeight(TextWeight.SemiBold)
            binding.tvOff.setTextColor(colorOf(R.color.gray_04))
            binding.tvOff.setFontWeight(TextWeight.Normal)
            startViewId = userR.id.ivOn
        } else {
            binding.tvOff.setTextColor(colorOf(R.color.pbdgreen_04))
            binding.tvOff.setFontWeight(TextWeight.SemiBold)
            binding.tvOn.setTextColor(colorOf(R.color.gray_04))
            binding.tvOn.setFontWeight(TextWeight.Normal)
            startViewId = userR.id.ivOff
        }

        // Constrains all four edges of the border to the chosen image, with the same rounded pixel
        // value of -6 dp used for all four margins, so it moves between images without a separate
        // layout.
        val layoutParams = (binding.selectedBorder.layoutParams as ConstraintLayout.LayoutParams)
        layoutParams.startToStart = startViewId
        layoutParams.topToTop = startViewId
        layoutParams.bottomToBottom = startViewId
        layoutParams.endToEnd = startViewId
        layoutParams.marginStart = dpToPxSystemRounded(-6)
        layoutParams.marginEnd = layoutParams.marginStart
        layoutParams.topMargin = layoutParams.marginStart
        layoutParams.bottomMargin = layoutParams.marginStart
        binding.selectedBorder.layoutParams = layoutParams

        binding.selectedBorder.visibility = View.VISIBLE
    }
}
