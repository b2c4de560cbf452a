/*
 * Builds and draws the IRL about page. User.buildUserInfoData maps a user's fields into an
 * IRLUserInfoState of cards, and buildUserInfoState fills that state for a given viewer. The first
 * aboutMe renders the state as a column of texts with share and report buttons. The second aboutMe
 * is an overload for the more-info view: it fixes the spacing, passes empty story and dress-up
 * callbacks, supplies the bio title and then calls the first.
 */
package pdb.app.user.irl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.network.bean.SelectedLanguages
import pdb.app.repo.irl.IRLFilterRelation
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.User
import pdb.app.wording.R
import unnamed.AboutCard
import unnamed.CardItem
import unnamed.HobbiesCard
import unnamed.IRLUserInfoState
import unnamed.InfoCard
import unnamed.IrlUserMoreInfoSingletons
import unnamed.LocalAppColors
import unnamed.MeetCard
import unnamed.MomentsCard
import unnamed.SongCard

/** The about page's state for this user: their cards, the viewer's [back] cover and [coverColor] MBTI. */
fun User.buildUserInfoData(
    track: IRLTrack?,
    back: String?,
    coverColor: String?,
    showRecall: Boolean,
    filterRelation: IRLFilterRelation? = null,
    languageList: SelectedLanguages? = null,
) = IRLUserInfoState(
    infoCard = InfoCard(mbti(), languageList?.speaking.orEmpty().map { it.localization }),
    aboutCard = AboutCard(coverUrl(), bio, mbti = mbti()),
    momentsCard = MomentsCard(latestMoments.orEmpty().size),
    hobbiesCard = HobbiesCard(interests.orEmpty().map { it.tag }),
    chemistryCard = MeetCard(filterRelation?.relationTypeDisplay),
    songCard = SongCard(track),
    myCover = back,
    myMBTI = coverColor,
    uid = id,
    showReport = showRecall,
    username = username,
)

/** The about page: name, MBTI, bio, interests, languages, song and the relation sought, with share and report. */
@Composable
fun aboutMe(
    me: IRLUserInfoState,
    moreInfoState: IRLUserMoreInfoView.TrackState?,
    languageList: List<Any>?,
    spaceHorizontal: Dp,
    showMatching: Boolean,
    onReport: () -> Unit,
    onStoryAction: (CardItem) -> Unit,
    onShare: () -> Unit,
    onDressUpChanged: () -> Unit,
    pageSource: String,
    userPrefix: String,
    spaceDescriptionTitle: String,
) {
    // Every text takes its colors from the LocalAppColors composition local, so the page follows
    // whatever palette an ancestor provides.
    val colors = LocalAppColors.current
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = spaceHorizontal, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The username is always shown. Each row below appears only when its data is present, so
        // an empty profile shows just the name and the buttons.
        Text(me.username, color = colors.primaryText, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
        // A null MBTI adds no row.
        me.infoCard.mbti?.let { Text(it, color = colors.primaryText) }
        // The title from spaceDescriptionTitle and the bio appear together or not at all. orEmpty
        // turns a null bio into empty text.
        if (me.aboutCard.hasBio) {
            Text(spaceDescriptionTitle, color = colors.primaryText, fontWeight = FontWeight.SemiBold)
            Text(me.aboutCard.bio.orEmpty(), color = colors.primaryText)
        }
        if (me.hobbiesCard.interests.isNotEmpty()) {
            // Interests ["hiking", "jazz"] are shown as "hiking · jazz".
            Text(me.hobbiesCard.interests.joinToString(" · "), color = colors.primaryText)
        }
        // The languages are the localizations of the speaking list given to buildUserInfoData. The
        // list is empty when no languageList was passed, which hides this row.
        if (me.infoCard.languages.isNotEmpty()) {
            Text(me.infoCard.languages.joinToString(" · "), color = colors.primaryText)
        }
        // The track line reads as title, then artist, joined by " · ".
        me.songCard.track?.let { Text("${it.title} · ${it.artistName}", color = colors.primaryText) }
        // The relation shows only when it is non-null and showMatching is true; the overload
        // passes canClick as showMatching. It is drawn in the accent color.
        me.chemistryCard.relation?.takeIf { showMatching }?.let { Text(it, color = colors.accent) }
        Row {
            // The share button is always present. Its content is a shared composable taken from
            // IrlUserMoreInfoSingletons.
            TextButton(onClick = onShare, content = IrlUserMoreInfoSingletons.shareWith)
            // Through buildUserInfoState, showReport is true only when the user's id differs from
            // viewerId, so people never see a report button on their own profile.
            if (me.showReport) {
                TextButton(onClick = onReport) { Text(stringResource(R.string.common_report), color = colors.primaryText) }
            }
        }
    }
}

/** The about page as the IRL card's more-info view shows it. */
@Composable
fun aboutMe(
    state: IRLUserInfoState,
    trackState: IRLUserMoreInfoView.TrackState,
    canClick: Boolean,
    bottomSheetOnReport: () -> Unit,
    bottomSheetOnShare: () -> Unit,
    onPlayerControlRequest: () -> Unit,
    analyticsPage: String,
    analyticsRole: String,
) = aboutMe(
    state, trackState, null, 4.dp, canClick, bottomSheetOnReport, {}, bottomSheetOnShare, {},
    analyticsPage, analyticsRole, stringResource(R.string.my_bio),
)

/** The feed's more-info state for this user, seen by [viewerId] of MBTI [viewerMbti]: report shows on others' profiles only. */
fun User.buildUserInfoState(track: IRLTrack?, viewerId: String?, viewerMbti: String?) =
    buildUserInfoData(track, null, viewerMbti, showRecall = id != viewerId)
