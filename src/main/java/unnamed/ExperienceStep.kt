package unnamed

import pdb.app.network.bean.SelectedLanguages

/**
 * The onboarding step that tailors the app: [type] says what it asks; [customizeExp] is the
 * customize-experience test's variant that added it, [isSimple] whether the short onboarding runs,
 * and [languages] the languages picked so far.
 */
data class ExperienceStep(
    val type: ExperienceType = ExperienceType.PickLanguages,
    val isSimple: Boolean = false,
    val customizeExp: String? = null,
    val languages: SelectedLanguages? = null,
) : OnboardingBubbleState
