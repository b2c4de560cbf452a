/*
 * Switches the onboarding overlay into one of two reply guide modes, based on flags stored in
 * MMKV, and then logs the guide type. Any other type leaves the overlay untouched but is still
 * tracked.
 */
package pdb.app.user.irl.feed

import android.os.Bundle
import unnamed.AnalyticsTracker as Analytics
import unnamed.MmkvStore.INSTANCE as MmkvStore

/**
 * Updates IRL onboarding style for new_reply / old_reply.
 */
internal suspend fun FeedsPagerFragmentPerf.updateGuideTypeStyle(guideType: String) {
    when (guideType) {
        "new_reply" -> {
            // When the flag is stored, the overlay is marked fully complete with likeCompleted
            // false; otherwise it is not complete and likeCompleted is true.
            val isOld = MmkvStore.getBoolean("irl_new_reply")
            overlayStateLiveData.let { it.value = it.value?.copy(
                showOnBoarding = true,
                likeCompleted = !isOld,
                onBoardingIndex = 0,
                onBoardingStep = 1,
                showOnBoardingHint = false,
                onBoardingTextType = "irl_$guideType",
                fullyComplete = isOld,
                isOnBoardingForNewReply = true
            ) }
        }
        "old_reply" -> {
            // Either stored flag counts: the hint is then hidden and the overlay is fully
            // complete, while with neither flag the hint shows.
            val isNewOrOld = MmkvStore.getBoolean("irl_new_reply") || MmkvStore.getBoolean("irl_old_reply")
            overlayStateLiveData.let { it.value = it.value?.copy(
                likeCompleted = false,
                onBoardingIndex = null,
                onBoardingStep = 0,
                showOnBoarding = true,
                showOnBoardingHint = !isNewOrOld,
                fullyComplete = isNewOrOld,
                onBoardingTextType = "irl_$guideType",
                isOnBoardingForNewReply = false
            ) }
        }
    }
    Analytics.track("storyOnboardingStyle") { putGuideType(guideType, this) }
}

internal fun putGuideType(guideType: String, bundle: Bundle) {
    bundle.putString("type", guideType)
}
