/*
 * Describes one onboarding category by id, display name and emoji, all required.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep

data class OnboardingCategory(
    val emoji: String,
    val id: String,
    val name: String,
)
