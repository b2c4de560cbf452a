/*
 * Shows a bottom sheet with two image choices that turn the user's irl setting on or off, and
 * highlights whichever choice is current. The highlight follows `userConfigsFlow`, and each user
 * config emission re-applies it. The two images are loaded from the config's `urlConfig` links.
 * Tapping an image logs an analytics event and moves the highlight at once. It then asks
 * `AppSettingViewModel` to save the value and closes the sheet when the save callback runs.
 * `binding` is set in `onCreateView`, and `onViewCreated` and `onClick` read it with `!!`, so they
 * depend on inflation having happened first.
 */
package pdb.app.user.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams

import com.google.android.material.bottomsheet.BottomSheetBehavior

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import pdb.app.base.R.color
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.common.UserContext
import pdb.app.user.R
import pdb.app.user.appsetting.AppSettingViewModel
import pdb.app.user.databinding.SheetIrlSwitherBinding
import pdb.app.wording.R.string

import unnamed.AnalyticsTracker as Analytics
import unnamed.DisplayUtils
import unnamed.TextFontWeight as FontWeight
import com.bumptech.glide.Glide
import unnamed.obtainViewModel
import unnamed.getColorCompat
import unnamed.launchInScope as launchCoroutine

@StabilityInferred(parameters = 0)
class ConnectBySwitcherSheet(
    private val scenePrefix: String
) : BaseBottomSheetDialogFragment(expanded = true), View.OnClickListener {

    /**
     * Built lazily, so the view model is only obtained the first time an option is tapped.
     */
    private val viewModel by lazy { obtainViewModel(AppSettingViewModel::class.java, false) }
    /**
     * Null until `onCreateView` inflates the layout; `setTopPadding` tolerates null, but the other
     * methods assert non-null.
     */
    private var binding: SheetIrlSwitherBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): android.view.View? {
        binding = SheetIrlSwitherBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The local copy is captured by both coroutines below, so they use the inflated binding
        // without re-reading the nullable field.
        val binding = binding!!
        // The event name is the prefix plus a suffix, so a prefix of "X" logs "XSheetShow"; the
        // click events below follow the same pattern.
        Analytics.track("${scenePrefix}SheetShow")
        launchCoroutine {
            UserContext.current().userConfigsFlow().collectLatest {
                // `== true` treats a missing `irlSettings` or a null `enable` as off, so the "off"
                // image is highlighted in that case.
                val irlEnable = it.irlSettings?.enable == true
                updateSelection(binding, irlEnable)
            }
        }
        binding.ivOn.setOnClickListener(this)
        binding.ivOff.setOnClickListener(this)
        // These lines replace the description's layout styling with no background, weight 400,
        // 12sp text and gray_04.
        binding.tvDesc.background = null
        binding.tvDesc.setFontWeight(400)
        binding.tvDesc.setTextSize(12f)
        binding.tvDesc.setTextColor(getColorCompat(color.gray_04))
        binding.appTopBar.setTitle(getString(string.connect_switcher_title))
        binding.tvDesc.setText(string.connect_switcher_desc)
        binding.tvOn.setText(string.connect_switcher_soul_and_stories)
        binding.tvOff.setText(string.connect_switcher_soul_only)
        launchCoroutine {
            // `distinctUntilChanged` reloads the images only when `urlConfig` changes, not on
            // every config emission, such as one caused by saving this setting.
            UserContext.current().userConfigsFlow().map { it.urlConfig }.distinctUntilChanged().collectLatest {
                Glide.with(this@ConnectBySwitcherSheet)
                    .load(it?.irlOnImageLinkV2)
                    .placeholder(color.common_placeholder_color)
                    .into(binding.ivOn)
                Glide.with(this@ConnectBySwitcherSheet)
                    .load(it?.irlOffImageLinkV2)
                    .placeholder(color.common_placeholder_color)
                    .into(binding.ivOff)
            }
        }
        // `behavior` may be null; `skipCollapsed` makes a downward drag hide the sheet instead of
        // stopping at a collapsed height.
        behavior?.let { behavior ->
            behavior.skipCollapsed = true
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onClick(v: android.view.View?) {
        when (v?.id) {
            R.id.ivOff -> {
                Analytics.track("${scenePrefix}FalseClick")
                // The highlight moves before the save finishes; the sheet closes only when the
                // view model invokes the callback.
                updateSelection(binding!!, irlEnable = false)
                viewModel.updateIrlSetting(false) { dismissAllowingStateLoss() }
            }
            R.id.ivOn -> {
                Analytics.track("${scenePrefix}TrueClick")
                updateSelection(binding!!, irlEnable = true)
                viewModel.updateIrlSetting(true) { dismissAllowingStateLoss() }
            }
        }
    }

    /**
     * Applies the top inset to the top bar's padding instead of the whole view; this does nothing
     * if the view is not inflated yet.
     */
    override fun setTopPadding(view: android.view.View, topPadding: Int) {
        binding?.appTopBar?.apply {
            setPadding(paddingLeft, topPadding, paddingRight, paddingBottom)
        }
    }

    /**
     * Styles the chosen label green and semibold and the other gray and normal, then attaches the
     * border to the chosen image's id.
     */
    private fun updateSelection(binding: SheetIrlSwitherBinding, irlEnable: Boolean) {
        val selectedId = if (irlEnable) {
            binding.tvOn.setTextColor(getColorCompat(color.pbdgreen_04))
            binding.tvOn.setFontWeight(FontWeight.SemiBold)
            binding.tvOff.setTextColor(getColorCompat(color.gray_04))
            binding.tvOff.setFontWeight(FontWeight.Normal)
            R.id.ivOn
        } else {
            binding.tvOff.setTextColor(getColorCompat(color.pbdgreen_04))
            binding.tvOff.setFontWeight(FontWeight.SemiBold)
            binding.tvOn.setTextColor(getColorCompat(color.gray_04))
            binding.tvOn.setFontWeight(FontWeight.Normal)
            R.id.ivOff
        }
        // Pin the border around the selected image, reaching a little past its edges
        binding.selectedBorder.updateLayoutParams<ConstraintLayout.LayoutParams> {
            startToStart = selectedId
            topToTop = selectedId
            bottomToBottom = selectedId
            endToEnd = selectedId
            // A margin of -6 dp, converted to pixels, on all four sides makes the border extend 6
            // dp beyond each edge of the image.
            val margin = DisplayUtils.dpToPxSystemRounded(-6)
            marginStart = margin
            marginEnd = margin
            topMargin = margin
            bottomMargin = margin
        }
        binding.selectedBorder.visibility = android.view.View.VISIBLE
    }
}
