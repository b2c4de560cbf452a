/*
 * Request body carrying one message string; @Keep preserves its property names through shrinking.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class BubbleReqBody(
    val message: String
)
