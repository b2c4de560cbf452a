package pdb.app.onboarding

import unnamed.OnboardingBubbleState

/** The onboarding step where the user gives a birth year; [year] is the one typed so far. */
data class BirthStep(
    val year: String? = null,
) : OnboardingBubbleState
