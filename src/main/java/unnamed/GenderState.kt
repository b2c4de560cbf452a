/*
 * Onboarding bubble state that can be shown once gender is set and irl is either set or not
 * required.
 */
package unnamed

data class GenderState(
    val gender: String?,
    val irl: String?,
    val showIrlPref: Boolean = true
) : OnboardingBubbleState {

    fun isDisplayable(): Boolean {
        return !gender.isNullOrEmpty() && (!irl.isNullOrEmpty() || !showIrlPref)
    }
}
