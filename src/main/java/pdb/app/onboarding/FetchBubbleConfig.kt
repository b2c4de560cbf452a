/*
 * Requests the bubble config from the API, passes its error to ErrorChannel with false as the
 * second argument, and returns the result unchanged.
 */
package pdb.app.onboarding

import pdb.app.network.Result
import pdb.app.onboarding.api.OnboardingApi
import pdb.app.onboarding.api.OnboardingBubbleConfig
import unnamed.ErrorChannel

class FetchBubbleConfig {
    suspend operator fun invoke(api: OnboardingApi): Result<OnboardingBubbleConfig> =
        api.getBubbleConfig().also { ErrorChannel.handleError(it.error, false) }
}
