/*
 * Holds the onboarding bubble settings; every field has a default, so OnboardingBubbleConfig()
 * allows skipping and limits messages to 100 characters.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class OnboardingBubbleConfig(
    val allowSkip: Boolean = true,
    val maxMessageLength: Int = 100,
    val placeholder: String = "drop your top 5 artists and bands",
    val title: String? = null,
    val successPage: BubbleSuccessPage? = null,
)
