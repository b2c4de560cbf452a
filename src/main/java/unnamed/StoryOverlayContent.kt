/*
 * Renders the overlay drawn over one story in a feed: a bottom-anchored column with the user's
 * details, a one-line bio, an optional recommendation reason and the story progress indicator,
 * plus a track card at the bottom end. Everything fades together through state.alpha. Data comes
 * from StoryFeedState and from several LiveData streams observed as Compose state, so new
 * emissions recompose the overlay. Tapping the column switches binder.controller between pause and
 * play and reports the change through onTapStart or onTapEnd. The track card sends clicks to
 * binder.onTrackClicked, and the recommendation row sends them to onClick.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.Image
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.dp

import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.repo.irl.IRLTrack
import unnamed.tappable as simpleClickable

/**
 * Extension on AnimatedVisibilityScope, so it is called from inside an AnimatedVisibility content
 * block. spacerHeight sets empty space at the top of the user column. onTapStart and onTapEnd run
 * before the controller pauses or plays.
 */
@Composable
fun AnimatedVisibilityScope.StoryOverlayContent(
    state: StoryFeedState,
    binder: StoryFeedBinder,
    listState: LazyListState,
    onTapStart: (StoryFeedBinder) -> Unit,
    onTapEnd: (StoryFeedBinder) -> Unit,
    spacerHeight: Dp,
    onClick: () -> Unit,
) {
    Box(
        modifier = Modifier.alpha(state.alpha),
        contentAlignment = Alignment.TopStart,
    ) {
        // observeAsState yields null until the LiveData emits, and null counts as not showing the
        // track, just as false does.
        val isPlaying by DeezerApi.Search.enabled().observeAsState()
        val showTrack = isPlaying == true
        // Null if infoCard, songCard or track is missing. Either null here or a false flag hides
        // the track card and removes the end padding.
        val track = state.infoCard?.songCard?.track
        // Leaves room on the end side for the track card
        val paddingEnd = if (showTrack && track != null) 68.dp else 0.dp
        // Used only as the bottom padding under the story indicator.
        val bottomPadding = 12.dp
        
        // With no userBottomInfo the whole user column, including its tap-to-pause area and the
        // indicator, is skipped. The track card can still appear.
        state.userBottomInfo?.let { userInfo ->
            val user = userInfo.user()
            // The column fills the width at the bottom of the Box. Its tap detector therefore
            // covers the full width and the whole column height, including the top spacer.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .pointerInput(Unit) {
                        // pointerInput keyed on Unit starts this detector once and does not
                        // restart it when the overlay recomposes.
                        detectTapGestures(
                            onTap = {
                                if (binder.canClickToPause(listState, false, false)) {
                                    binder.controller.let {
                                        // Toggle driven by the controller's current state. If it
                                        // is playing, onTapStart runs and then pause. Otherwise
                                        // onTapEnd runs and then play, so the callbacks always see
                                        // the state from before the change.
                                        if (it.isPlaying) {
                                            onTapStart(binder)
                                            it.pause()
                                        } else {
                                            onTapEnd(binder)
                                            it.play()
                                        }
                                    }
                                }
                            }
                        )
                    },
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Empty space at the top of the column. It pushes the text rows down and makes the
                // tappable area taller by spacerHeight.
                Spacer(
                    Modifier
                        .fillMaxWidth()
                        .height(spacerHeight)
                )
                
                // Source badge and online status
                Row(
                    modifier = Modifier.padding(end = paddingEnd),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // The badge is drawn only when sourceDisplay is non-null, over the circular
                    // badge background from LocalAppColors.
                    userInfo.sourceDisplay?.let { source ->
                        Text(
                            text = source,
                            modifier = Modifier
                                .background(LocalAppColors.current.badgeBackground, CircleShape)
                                .padding(horizontal = 6.dp, vertical = 3.dp),
                            style = TextStyle(
                                color = Color(0xF2FFFFFF),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(600),
                                letterSpacing = 0.3.sp,
                                lineHeight = 14.sp
                            )
                        )
                    }
                    
                    if (userInfo.showOnline) {
                        // Milliseconds since lastSeen, reduced by integer division to whole
                        // minutes. For example, 7,260,000 ms gives 7,260 s and then 121 minutes.
                        val diff = System.currentTimeMillis() - user.lastSeen()
                        val minutes = (diff / 1000 / 60).toInt()
                        // Only shown when last seen within a day
                        if (minutes < 1440) {
                            // Gets the whole minute count, so anything from 0 to 1439 reaches the
                            // badge.
                            LastSeenBadge(minutes)
                        }
                    }
                }
                
                // Name, gender icon and age
                Row(
                    modifier = Modifier.padding(end = paddingEnd),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = userInfo.user().name(),
                        style = TextStyle(
                            color = Color(0xF2FFFFFF),
                            fontSize = 24.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.24.sp,
                            lineHeight = 33.6.sp,
                            shadow = Shadow(Color(0x33000000), Offset.Zero, 2f)
                        )
                    )
                    
                    // Remembered per user id and recomputed only when the id changes. The result
                    // is the icon URL, or null when there is no gender status, no icon or an empty
                    // URL.
                    val genderIcon = remember(userInfo.user().id) {
                        userInfo.user().genderStatus()?.takeIf { !it.icon?.picURL.isNullOrEmpty() }?.icon?.picURL
                    }
                    
                    // Null unless an age status exists with shown set to true. Otherwise it is the
                    // age as text, remembered per user id.
                    val ageText = remember(userInfo.user().id) {
                        userInfo.user().ageStatus()?.takeIf { it.shown }?.age?.toString()
                    }
                    
                    // 20 dp icon, centered vertically against the larger name text. A colored
                    // placeholder shows while the image loads.
                    genderIcon?.let { iconUrl ->
                        AsyncImage(
                            model = iconUrl,
                            contentDescription = "gender",
                            modifier = Modifier
                                .size(20.dp)
                                .align(Alignment.CenterVertically)
                                .shadow(2.dp, CircleShape, true, Color(0x33000000), Color(0x33000000)),
                            placeholder = ColorPainter(colorResource(R.color.common_placeholder_color)),
                            contentScale = ContentScale.Fit
                        )
                    }
                    
                    ageText?.let { text ->
                        Text(
                            text = text,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            style = TextStyle(
                                color = Color(0xF2FFFFFF),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.42.sp,
                                lineHeight = 19.6.sp,
                                shadow = Shadow(Color(0x33000000), Offset.Zero, 2f)
                            )
                        )
                    }
                }
                
                // Region flag and about text
                Row(
                    modifier = Modifier.padding(end = paddingEnd),
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    val aboutCard = state.infoCard?.aboutCard
                    // A middle dot padded with spaces, placed only before the functions text.
                    val dotSeparator = " \u00b7 "
                    
                    // Built in three steps. First the region emoji, skipped in preview mode unless
                    // the region is marked shown. Then the about content, if the card is shown.
                    // Then the functions text, with the separator only if something came before
                    // it. The emoji and content are joined with no gap. For example, emoji E,
                    // content "Hi" and functions "F" give "EHi · F", and functions "F" alone gives
                    // "F". The value is recomputed only when user or aboutCard changes.
                    val bioText = remember(user, aboutCard) {
                        val sb = StringBuilder()
                        user.region()
                            ?.takeIf { !userInfo.previewMode || it.shown }
                            ?.emoji
                            ?.let { sb.append(it) }
                        state.infoCard?.aboutCard
                            ?.takeIf { it.isShown() }
                            ?.content
                            ?.let { sb.append(it) }
                        state.infoCard?.aboutCard?.functions?.let {
                            if (sb.isNotEmpty()) sb.append(dotSeparator)
                            sb.append(it)
                        }
                        sb.toString()
                    }
                    
                    // If all three parts are missing, the row stays empty and takes no text
                    // height.
                    if (bioText.isNotEmpty()) {
                        // Limited to one line, with basicMarquee scrolling text that is too wide
                        // instead of wrapping it.
                        Text(
                            text = bioText,
                            modifier = Modifier.basicMarquee(),
                            maxLines = 1,
                            style = TextStyle(
                                color = Color(0xF2FFFFFF),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.42.sp,
                                lineHeight = 19.6.sp,
                                shadow = Shadow(Color(0x33000000), Offset.Zero, 2f)
                            )
                        )
                    }
                }
                
                // Recommendation reason
                if (state.isAsteriskVisible) {
                    // Needs both state.isAsteriskVisible and a non-null recommendReason. The whole
                    // row, icon included, forwards clicks to onClick.
                    userInfo.recommendReason?.let { reason ->
                        Row(
                            modifier = Modifier
                                .padding(end = paddingEnd)
                                .simpleClickable(onClick),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_asterisk),
                                contentDescription = ""
                            )
                            // The reason is converted to an AnnotatedString once for each distinct
                            // reason value, not on every recomposition.
                            val reasonText = remember(reason) { toAnnotatedString(reason) }
                            Text(
                                text = reasonText,
                                style = TextStyle(
                                    color = colorResource(R.color.solid_viva_brightyellow),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = 0.42.sp,
                                    lineHeight = 19.6.sp,
                                    shadow = Shadow(Color(0x33000000), Offset.Zero, 2f)
                                )
                            )
                        }
                    }
                }

                // Full-width holder for the story indicator, with 7 dp above it and bottomPadding
                // below it.
                Box(
                    contentAlignment = Alignment.TopStart,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 0.dp, top = 7.dp, end = 0.dp, bottom = bottomPadding)
                ) {
                    // Nothing is drawn until indicatorState emits a value. Each emission redraws
                    // the indicator with the new count and active index.
                    binder.indicatorState.observeAsState().value?.let { indicator ->
                        StoryIndicator(
                            indicatorCount = indicator.indicatorCount,
                            activityIndex = indicator.activityIndex,
                            dotColor = Color.White.copy(alpha = 0.5f),
                            indicatorColor = Color.White.copy(alpha = 0.2f)
                        )
                    }
                }
            }
        }

        // Uses the same condition as paddingEnd, so the text rows leave 68 dp exactly when this
        // card occupies the bottom-end corner.
        if (showTrack && track != null) {
            // Remembered per binder, so recomposition passes the same lambda instance to the
            // clickable modifier.
            val onTrackClick = remember(binder) { { binder.onTrackClicked() } }
            // Placed on the outer Box, not in the column, so it overlaps the column's bottom-end
            // area, 24 dp above the bottom.
            TrackCard(
                Modifier
                    .align(Alignment.BottomEnd)
                    .padding(bottom = 24.dp)
                    .simpleClickable(onTrackClick),
                IRLTrack.playingState().observeAsState().value != true,
                track
            )
        }
    }
}
