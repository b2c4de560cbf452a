/*
 * Immutable state for a user's info screen: content cards, optional own story item, cover and
 * MBTI, identity, plus preview and report flags.
 */
package unnamed

data class IRLUserInfoState(
    val infoCard: InfoCard,
    val aboutCard: AboutCard,
    val momentsCard: MomentsCard,
    val hobbiesCard: HobbiesCard,
    val chemistryCard: MeetCard,
    val songCard: SongCard,
    val myCard: MultiStoryItem? = null,
    val myCover: String? = null,
    val myMBTI: String? = null,
    val uid: String,
    val previewMode: Boolean = false,
    val showReport: Boolean = false,
    val username: String,
)
