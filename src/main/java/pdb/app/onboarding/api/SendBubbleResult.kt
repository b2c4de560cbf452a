/*
 * Result of sending a bubble; send can be true, false or null.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class SendBubbleResult(
    val send: Boolean?,
)
