/*
 * Holds the profile settings screen's content: display fields, optional avatar, background and
 * audio models, and a badge count for each section; only the username is required.
 */
package unnamed

import pdb.app.repo.audios.Audio

data class ProfileSettingState(
    val username: String?,
    val flairs: List<Any?>? = null,
    val bio: String? = null,
    val languageDisplay: String? = null,
    val profession: String? = null,
    val education: String? = null,
    val avatarImgModel: Any? = null,
    val bgImgModel: Any? = null,
    val audio: Audio? = null,
    val showAudio: Boolean = false,
    val flairsBadgeCount: Int = 0,
    val bioBadgeCount: Int = 0,
    val irlMusicBadgeCount: Int = 0,
    val languageBadgeCount: Int = 0,
    val educationBadgeCount: Int = 0,
    val showIRLMusicFalse: Boolean = false,
    val characterBadgeCount: Int = 0,
)
