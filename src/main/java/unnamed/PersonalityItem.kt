package unnamed

import pdb.app.repo.Personality

/** The greeting's jump text to a personality, under the onboarding overlay. */
data class PersonalityItem(val text: String, val personality: Personality) : Highlight()
