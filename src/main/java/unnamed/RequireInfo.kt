package unnamed

import pdb.app.repo.user.User

/**
 * The profile info the subconscious configs ask for before a question (their extraRequiredInfo:
 * "personality", "bio" or "education").
 */
data class RequireInfo(val kind: String) {
    val needMbti: Boolean get() = kind == "personality" || kind == "mbti"
    val needBio: Boolean get() = kind == "bio"
    val needEducation: Boolean get() = kind == "education"

    /** Whether the user's profile has it. */
    fun isFilledIn(user: User): Boolean = when (kind) {
        "personality", "mbti" -> !user.personalities().isNullOrEmpty()
        "bio" -> !user.bio.isNullOrBlank()
        "education" -> user.institution() != null
        else -> true
    }
}
