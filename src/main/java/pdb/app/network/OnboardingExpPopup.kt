/*
 * Texts and an image for an onboarding popup; every field is nullable, so each may be absent.
 */
package pdb.app.network

import androidx.annotation.Keep

import pdb.app.network.bean.Image

@Keep
data class OnboardingExpPopup(
    val onboarding_exp_popup_title: String?,
    val onboarding_exp_popup_desc_1: String?,
    val onboarding_exp_popup_action: String?,
    val onboarding_exp_popup_cancel: String?,
    val onboarding_exp_popup_image: Image?
)
