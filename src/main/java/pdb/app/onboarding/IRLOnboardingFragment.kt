/*
 * Runs an onboarding step that asks the user to upload an in-real-life story. The next button
 * opens an image picker and sends the first picked image to the story editor in onboarding mode,
 * while skip finishes the host activity. While started, the fragment watches the user's IRL feed.
 * As soon as the feed has any story, it posts a StoryItem event and finishes the activity, so this
 * screen is left because the feed changed, not because the picker returned.
 */
package pdb.app.onboarding

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import pdb.app.base.common.PickImages
import pdb.app.base.router.Router
import pdb.app.common.BaseUserNoStateFragment
import pdb.app.onboarding.databinding.FragmentIrlOnboardingBinding
import pdb.app.onboarding.subcategory.SubcategoryOnboardingViewModel
import unnamed.AnalyticsTracker
import unnamed.DisplayUtils
import unnamed.EventBus
import unnamed.Insets2
import unnamed.IrlFeedViewModel
import unnamed.StoryItem
import unnamed.ViewBindingDelegate

class IRLOnboardingFragment :
    BaseUserNoStateFragment<SubcategoryOnboardingViewModel>(
        pdb.app.onboarding.R.layout.fragment_irl_onboarding,
        SubcategoryOnboardingViewModel::class.java,
        true
    ) {
    private val binding by ViewBindingDelegate(FragmentIrlOnboardingBinding::bind)
    /**
     * Registered as a property so it exists before the fragment starts. A null or empty pick
     * result does nothing.
     */
    private val pickImagesLauncher = registerForActivityResult(PickImages()) {
        it?.firstOrNull()?.let {
            Router.toStoryEditor(it, null, isForOnboarding = true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsTracker.trackEvent("onboardingIRLUploadShow")
        // The title is pushed 56dp below the status bar, and skip gets 4dp of top padding below
        // it.
        binding.tvTitle.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = Insets2.statusBarHeight() + DisplayUtils.dpToPxSystemRounded(56)
        }
        binding.tvSkip.updatePadding(
            top = Insets2.statusBarHeight() + DisplayUtils.dpToPxSystemRounded(4)
        )
        binding.btnNext.setOnClickListener {
            AnalyticsTracker.trackEvent("uploadStoryClick")
            pickImagesLauncher.launch(Unit)
        }
        binding.tvSkip.setOnClickListener {
            activity?.finish()
        }
        backPressedCallback.isEnabled = true
        onStartedLaunch {
            // Leave onboarding as soon as the user has at least one IRL story
            getUserContext().obtain(IrlFeedViewModel::class.java)
                .feedFlow.map {
                    it?.irls
                }.collectLatest {
                    // A null or empty list keeps the user on this screen. The first emission with
                    // at least one story ends onboarding.
                    if (!it.isNullOrEmpty()) {
                        EventBus.post(StoryItem())
                        activity?.finish()
                    }
                }
        }
    }
}
