package pdb.app.onboarding

import pdb.app.onboarding.api.OnboardingCategory
import unnamed.OnboardingBubbleState

/** The onboarding step where the user gives a personality type; [categories] are offered with it. */
data class MbtiStep(
    val categories: List<OnboardingCategory> = emptyList(),
) : OnboardingBubbleState
