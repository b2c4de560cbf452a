/*
 * Carries the two non-nullable flags doBubbleSending and doIRLUploading as plain data.
 */
package pdb.app.onboarding.api

import androidx.annotation.Keep

@Keep
data class ExperienceResData(
    val doBubbleSending: Boolean,
    val doIRLUploading: Boolean
)
