/*
 * Wraps the list of onboarding pages; pages is required, with no default.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class OnboardingConfigs(
    val pages: List<Pages>,
)
