/*
 * Sends the given bubble request body through the API and returns its raw result, without passing
 * errors to ErrorChannel.
 */
package pdb.app.onboarding

import pdb.app.network.Result
import pdb.app.onboarding.api.BubbleReqBody
import pdb.app.onboarding.api.OnboardingApi
import pdb.app.onboarding.api.SendBubbleResult

class SendBubble(private val body: BubbleReqBody) {
    suspend operator fun invoke(api: OnboardingApi): Result<SendBubbleResult> = api.sendBubble(body)
}
