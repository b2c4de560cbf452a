/*
 * Wraps PremiumApi.getFortuneProducts as an invokable step that returns the question token data
 * Result.
 */
package pdb.app.user.subconscious

import pdb.app.billing.PremiumApi
import pdb.app.billing.QuestionTokenData
import pdb.app.network.Result

internal class FetchQuestionTokens {
    suspend operator fun invoke(premium: PremiumApi): Result<QuestionTokenData> =
        premium.getFortuneProducts()
}
