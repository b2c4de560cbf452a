/*
 * Holds one onboarding bubble's config, plus optional user input and success page.
 */
package unnamed

import pdb.app.onboarding.api.BubbleSuccessPage
import pdb.app.onboarding.api.OnboardingBubbleConfig

data class BubbleState(
    val config: OnboardingBubbleConfig,
    val input: String? = null,
    val successPage: BubbleSuccessPage? = null,
) : OnboardingBubbleState
