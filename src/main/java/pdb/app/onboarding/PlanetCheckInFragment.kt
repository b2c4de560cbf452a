/*
 * Runs an onboarding screen that takes a user through birth year, gender, profile editing and
 * planet picking before check-in, over a looping background video. onViewCreated sizes the cards,
 * wires click handlers and input callbacks, and passes the onboarding flags to the view model. It
 * then collects three flows: profile state, drawn by bindState; onboarding flags, which pick the
 * visible step and the indicator position; and load state, which shows or releases a loading
 * dialog. The check-in button opens the planet sheet until check-in is Ready, then ends the
 * activity, first routing to category selection when interests are still needed.
 */
package pdb.app.onboarding

import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.TypedValue
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible

import com.google.android.material.shape.MaterialShapeDrawable

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filterNotNull

import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.base.ui.BaseActivity
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.onboarding.databinding.FragmentPlantCheckInBinding
import pdb.app.personality.api.Planet
import pdb.app.repo.Personality
import pdb.app.repo.auth.OnBoarding
import pdb.app.repo.auth.UserOnboarding
import pdb.app.user.setting.UserProfileSettingViewModel
import pdb.app.user.setting.editname.ProfileEditUsernameFragment
import pdb.app.wording.R as WordingR

import unnamed.AnalyticsTracker as Analytics
import unnamed.CheckInUIState
import unnamed.DimenUtils
import unnamed.LoadState
import unnamed.CheckInStep
import unnamed.KeyboardUtils
import unnamed.clearCompoundDrawables
import unnamed.getColorCompat
import unnamed.consumeIfChanged
import unnamed.logError
import unnamed.roundCornersDefault
import unnamed.showFragment
import unnamed.viewBinding
import unnamed.withAlpha
import unnamed.withArgs

class PlanetCheckInFragment :
    BaseUserNoStateFragment<PlanetCheckInViewModel>(
        R.layout.fragment_plant_check_in,
        PlanetCheckInViewModel::class.java,
        true
    ),
    View.OnClickListener {

    /**
     * Lazily fetched and handed to viewModel.bindLifecycle in onViewCreated.
     */
    private val profileViewModel by lazy { getViewModel(UserProfileSettingViewModel::class.java, true) }
    private val binding by viewBinding(FragmentPlantCheckInBinding::bind)

    /**
     * runCatching discards any exception thrown while reaching the binding or requesting layout,
     * so a keyboard change never crashes the screen.
     */
    override fun onKeyboardChanged(keyboardHeight: Int, isKeyboardOpened: Boolean) {
        super.onKeyboardChanged(keyboardHeight, isKeyboardOpened)
        runCatching {
            binding.tvTitle.requestLayout()
            binding.tvSubtitle.requestLayout()
        }
    }

    override fun onClick(v: View?) {
        // A null view or an id not listed below does nothing.
        when (v?.id) {
            R.id.tvName -> {
                (requireActivity() as BaseActivity).showFragment(
                    ProfileEditUsernameFragment().withArgs { putBoolean("OnBoarding", true) }
                )
            }

            R.id.ivEditCover -> {
                // Nothing to do for the cover button
            }

            R.id.tvPlant -> {
                // The MBTI name is null until the profile state holds personality data; the sheet
                // receives it as given.
                val mbti = viewModel.profileStateFlow.value.mbti.data
                PickPlantSheet.show(parentFragmentManager, mbti?.name()) { planet ->
                    handlePlanetSelected(planet)
                }
            }

            R.id.tvCheckIn -> {
                // A null check-in state also counts as not Ready, so the sheet opens.
                if (viewModel.profileStateFlow.value.checkInState.data != CheckInStep.Ready) {
                    val mbti = viewModel.profileStateFlow.value.mbti.data
                    PickPlantSheet.show(parentFragmentManager, mbti?.name()) { planet ->
                        handlePlanetChosen(planet)
                    }
                } else {
                    // If the flow value is null or not a UserOnboarding, the safe cast gives null,
                    // the interests check is false, and the activity just finishes.
                    val onboardingFlow = viewModel.onboardingFlow.value as? UserOnboarding
                    if (onboardingFlow?.needInterestsSelecting == true) {
                        Router.toOnboardingCategory()
                    }
                    activity?.finish()
                }
            }
        }
    }

    private fun handlePlanetChosen(planet: Planet) {
        // The "skip" id ends onboarding the same way as a Ready check-in: log, optionally route to
        // categories, finish; any other planet goes to the view model.
        if (planet.id == "skip") {
            Analytics.logEvent("skipOnboardingPlanet")
            val onboardingFlow = viewModel.onboardingFlow.value as? UserOnboarding
            if (onboardingFlow?.needInterestsSelecting == true) {
                Router.toOnboardingCategory()
            }
            activity?.finish()
        } else {
            viewModel.selectPlanet(planet)
        }
    }

    private fun handlePlanetSelected(planet: Planet) {
        // Behaves the same as handlePlanetChosen.
        if (planet.id == "skip") {
            Analytics.logEvent("skipOnboardingPlanet")
            val onboardingFlow = viewModel.onboardingFlow.value as? UserOnboarding
            if (onboardingFlow?.needInterestsSelecting == true) {
                Router.toOnboardingCategory()
            }
            activity?.finish()
        } else {
            viewModel.selectPlanet(planet)
        }
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume so the video runs only while the fragment is resumed.
        binding.bgVideo.pause()
    }

    override fun onResume() {
        super.onResume()
        binding.bgVideo.start()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the flag set at the start of onViewCreated, so it is true only while this view
        // exists.
        OnBoarding.setUserOnboardingShowing(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        OnBoarding.setUserOnboardingShowing(true)

        // Builds an android.resource URI that addresses the raw video by its resource id.
        val path = "android.resource://" + requireContext().packageName + "/" +
                BaseR.raw.bg_onboarding
        val uri = Uri.parse(path)

        binding.bgVideo.setVideoURI(uri)

        // Loop the background video while the fragment is shown
        binding.bgVideo.setOnCompletionListener {
            // Restarting on completion loops the video, but only while the fragment is visible to
            // the user.
            if (isVisibleToUser) {
                binding.bgVideo.start()
            }
        }

        val typedValue = TypedValue()
        val bgParams = binding.bgCard.layoutParams as ConstraintLayout.LayoutParams
        // If the dimen lookup throws, the error is logged and the margin falls back to 66dp
        // converted to pixels.
        bgParams.bottomMargin = runCatching {
            resources.getDimensionPixelSize(R.dimen.plant_card_margin_bottom)
        }.onFailure { it.logError() }
            .getOrNull() ?: DimenUtils.dpToPx(66).toInt()
        runCatching {
            // getValue fills the shared typedValue; on failure the width percent falls back to
            // 0.78.
            resources.getValue(R.dimen.cardBgWidthPercent, typedValue, false)
            bgParams.matchConstraintPercentWidth = typedValue.float
        }.onFailure { it.logError() }
            .onFailure { bgParams.matchConstraintPercentWidth = 0.78f }

        // Reassigning layoutParams makes the edited margins and percent apply.
        binding.bgCard.layoutParams = bgParams

        val coverParams = binding.coverLayout.layoutParams as ConstraintLayout.LayoutParams
        runCatching {
            // typedValue is overwritten here before it is read, so reusing it from the card lookup
            // is harmless; the fallback is 0.4.
            resources.getValue(R.dimen.coverWidthPercent, typedValue, false)
            coverParams.matchConstraintPercentWidth = typedValue.float
        }.onFailure { it.logError() }
            .onFailure {
                coverParams.matchConstraintPercentWidth = 0.4f
            }
        binding.coverLayout.layoutParams = coverParams
        binding.coverLayout.roundCornersDefault()
        binding.ivEditCover.setOnClickListener(this)
        binding.tvName.setOnClickListener(this)
        binding.tvPlant.setOnClickListener(this)
        binding.tvCheckIn.setOnClickListener(this)

        // A pill outline: 25dp corners, transparent fill, 1dp white stroke at 0.95 alpha.
        // updateActionButton casts this background back to MaterialShapeDrawable, so swapping in
        // another drawable type would make that cast throw.
        binding.tvCheckIn.background =
            MaterialShapeDrawable().apply {
                setCornerSize(DimenUtils.dpToPx(25))
                fillColor = ColorStateList.valueOf(Color.TRANSPARENT)
                setStroke(
                    DimenUtils.dpToPx(1),
                    getColorCompat(BaseR.color.white)
                        .withAlpha(0.95f)
                )
            }

        viewModel.bindLifecycle(viewLifecycleOwner, profileViewModel)

        // Four steps, indexed 0 to 3: birth year, gender, profile before Ready, and Ready.
        binding.pagerIndicator.stepMode = true
        binding.pagerIndicator.pagerCount = 4
        binding.pagerIndicator.currentPager = 0

        // Without the argument, all four UserOnboarding constructor flags default to true.
        val onboarding = requireArguments().getParcelable<UserOnboarding>("userOnboarding")
            ?: UserOnboarding(true, true, true, true)
        Analytics.logEvent("startOnboardingCheckIn")
        viewModel.setOnboarding(onboarding)

        launchInViewLifecycle {
            // Each emitted profile state is rendered by bindState.
            viewModel.profileStateFlow.collectLatest { uiState ->
                bindState(uiState)
            }
        }

        // A finished birth input is submitted and the keyboard is hidden from that view.
        binding.onboardinBirthView.onInputDone = { input ->
            viewModel.submitBirth(input)
            KeyboardUtils.hideKeyboard(binding.onboardinBirthView)
        }

        binding.onboardinGenderView.onGenderSelected = { gender ->
            viewModel.submitGender(gender)
        }

        binding.onboardinBirthView.setOnClickListener {
            binding.onboardinBirthView.bindLifecycle(viewLifecycleOwner.lifecycle)
        }

        launchInViewLifecycle {
            // Steps are checked in a fixed order. For example, needBirthYearRecording false and
            // needGenderRecording true shows the gender view, hides the birth view, and puts the
            // indicator on 1. isInvisible keeps the profile group's layout space while hidden.
            viewModel.onboardingFlow.filterNotNull().collectLatest { state: UserOnboarding ->
                if(state.needBirthYearRecording) {
                    binding.profileUIGroup.isInvisible = true
                    binding.onboardinGenderView.isGone = true
                    binding.onboardinBirthView.isVisible = true
                    binding.pagerIndicator.currentPager = 0
                }else if(state.needGenderRecording) {
                    binding.profileUIGroup.isInvisible = true
                    binding.onboardinGenderView.isVisible = true
                    binding.onboardinBirthView.isGone = true
                    binding.pagerIndicator.currentPager = 1
                }else if(state.needProfileEditing) {
                    binding.profileUIGroup.isVisible = true
                    binding.onboardinGenderView.isGone = true
                    binding.onboardinBirthView.isGone = true
                    // Indicator reads 2 before check-in is Ready and 3 after.
                    binding.pagerIndicator.currentPager = if(viewModel.profileStateFlow.value.checkInState.data != CheckInStep.Ready) {
                        2
                    }else{
                        3
                    }
                    (activity as? BaseActivity)?.showFragment(
                        ProfileEditUsernameFragment().withArgs { putBoolean("OnBoarding", true) }
                    )
                }else{
                    // With every step done, the indicator moves to 3 only when Ready. performClick
                    // then runs the tvCheckIn branch of onClick, which either opens the planet
                    // sheet or finishes the activity.
                    if(viewModel.profileStateFlow.value.checkInState.data == CheckInStep.Ready) {
                        binding.pagerIndicator.currentPager = 3
                    }
                    binding.tvCheckIn.performClick()
                }
            }
        }

        launchInViewLifecycle {
            viewModel.uiStateFlow.collectLatest { uiState ->
                uiState.loadState.consumeIfChanged { state ->
                    if (state == LoadState.LOADING) {
                        showLoading()
                    } else {
                        releaseLoadingDialog()
                    }
                }
            }
        }
    }

    private fun bindState(uiState: CheckInUIState) {
        // The title is set only when non-null, so a null title leaves the previous text. Every
        // other field passes through consumeIfChanged before it is drawn.
        uiState.title?.let {
            binding.tvTitle.text = getString(WordingR.string.onboarding_welcome_wanderer, it)
        }
        uiState.coverModel.consumeIfChanged { model ->
            imageLoader.load(model)
                .placeholder(BaseR.drawable.bg_placeholder_circle)
                .into(binding.ivCover)
        }
        uiState.username.consumeIfChanged { name ->
            binding.tvName.text = name
        }
        uiState.mbti.consumeIfChanged { personality ->
            showPersonality(personality)
        }

        uiState.checkInState.consumeIfChanged { state ->
            updateActionButton(state)
        }
    }

    private fun showPersonality(personality: Personality?) {
        // A null personality sets null text. The end arrow is shown only for a non-empty
        // personality string; otherwise the compound drawables are cleared.
        binding.tvPlant.text = personality?.personality
        if (!personality?.personality.isNullOrEmpty()) {
            binding.tvPlant.setCompoundDrawablesWithIntrinsicBounds(0, 0, BaseR.drawable.ic_arrow_16, 0)
        } else {
            binding.tvPlant.clearCompoundDrawables()
        }
    }

    private fun updateActionButton(state: CheckInStep?) {
        // Text goes to the inner textView of tvCheckIn, while colors are set on tvCheckIn itself.
        val textView = binding.tvCheckIn.textView
        // Ready gives a filled white button (0.95 alpha) with black text and the check-in label.
        // Any other state, including null, gives a transparent fill, white text and the plant
        // label.
        val text = if (state == CheckInStep.Ready) {
            (binding.tvCheckIn.background as MaterialShapeDrawable).fillColor =
                ColorStateList.valueOf(getColorCompat(BaseR.color.white).withAlpha(0.95f))
            binding.tvCheckIn.setTextColor(getColorCompat(BaseR.color.black))
            getString(WordingR.string.onboarding_check_in)
        } else {
            binding.tvCheckIn.setTextColor(getColorCompat(BaseR.color.white).withAlpha(0.95f))
            (binding.tvCheckIn.background as MaterialShapeDrawable).fillColor =
                ColorStateList.valueOf(Color.TRANSPARENT)
            getString(WordingR.string.onboarding_your_plant)
        }
        textView.text = text
    }
}
