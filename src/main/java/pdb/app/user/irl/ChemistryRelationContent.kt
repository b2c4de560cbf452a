/*
 * Builds the story feed's per-user state and draws the chemistry row. toIrlUserInfoState combines
 * the about-page state, the thumbnails of the IRL images and the user's compatibility relation
 * with the signed-in user's cover and name from UserContext. ChemistryRelationContent then places
 * the two avatars on either side of the chemistry percentage, drawing each one through the private
 * ChemistryAvatar.
 */
package pdb.app.user.irl

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.repo.irl.IRLTrack
import pdb.app.repo.user.User
import pdb.app.common.UserContext
import unnamed.ChemistryInfo
import unnamed.ChemistryPerson
import unnamed.ChemistryRelation
import unnamed.IrlUserInfoState
import unnamed.StoryCards

/** The chemistry page's body: the user's and the viewer's avatars and names around the chemistry value. */
@Composable
fun ChemistryRelationContent(
    relation: ChemistryRelation,
    targetAvatar: String?,
    selfAvatar: String?,
    targetName: String?,
    selfName: String?,
) {
    // The order is fixed: the target on the left, the value in the middle, the viewer on the
    // right.
    Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        ChemistryAvatar(targetAvatar, targetName)
        // A chemistry value of 87.6 becomes "87%", because toInt truncates. A null value leaves
        // the text empty, while both avatars still show.
        Text(
            text = relation.chemistryValue?.let { "${it.toInt()}%" } ?: "",
            color = Color(0xF2FFFFFF),
            fontSize = 24.sp,
        )
        ChemistryAvatar(selfAvatar, selfName)
    }
}

@Composable
private fun ChemistryAvatar(avatar: String?, name: String?) {
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        // Coil loads the avatar URL into a 56dp circle, cropped to fill it. The name doubles as
        // the image's content description.
        AsyncImage(
            model = avatar,
            contentDescription = name,
            modifier = Modifier.size(56.dp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
        // A null name shows as empty text under the avatar.
        Text(text = name.orEmpty(), color = Color(0xF2FFFFFF), fontSize = 12.sp)
    }
}

/**
 * The story feed's state of this user, seen by [viewerId] of MBTI [viewerMbti]: the about page
 * ([buildUserInfoState]), the user's IRL pictures as cards and the chemistry with the viewer.
 */
fun User.toIrlUserInfoState(track: IRLTrack?, viewerId: String?, viewerMbti: String?): IrlUserInfoState {
    // The signed-in user is read once per call and not observed. With no UserContext instance or
    // no user info, the self avatar and self name stay null.
    val self = UserContext.instanceOrNull()?.userInfo?.value
    return IrlUserInfoState(
        info = buildUserInfoState(track, viewerId, viewerMbti),
        cards = StoryCards(latestIRLImages.orEmpty().map { it.safeThumbUrl }),
        chemistry = compatibilityRelation?.let {
            // Without a compatibilityRelation, chemistry is null. Otherwise its shown flag and
            // four relation fields are copied into a ChemistryInfo.
            ChemistryInfo(it.shown, ChemistryRelation(it.chemistryValueByShown, it.level, it.sharedValue, it.communication))
        },
        target = ChemistryPerson(coverUrl(), name()),
        selfAvatarUrl = self?.coverUrl(),
        selfName = self?.name(),
    )
}
