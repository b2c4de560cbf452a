/*
 * Builds the Compose UI for one user tile in a grid: a 3:4 portrait avatar with an optional
 * last-active badge and a bottom gradient overlay that stacks a chemistry indicator, name, gender
 * icon, age, language chips and a description. NearbyOnlineUserCell takes plain values plus
 * lambdas, which it calls during composition, and hands the language data to LabelCell and the
 * timestamp to UserOnlineStatus. UserOnlineStatus reads hour thresholds from the user config flow
 * and picks between an exact time, a "recently" label or nothing.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import coil.compose.AsyncImage as CoilAsyncImage
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import pdb.app.base.R
import pdb.app.common.UserContext
import pdb.app.network.UserRecentStatusConfig
import pdb.app.network.bean.Language
import pdb.app.wording.R as WordingR

/**
 * Emits at most two pill chips: a dark translucent one with the preferred language text and a
 * light one that sums up the other languages.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun LabelCell(
    modifier: Modifier = Modifier,
    preferredLanguage: String? = null,
    otherLanguages: List<Language>? = null,
) {
    // Returning before the FlowRow means a cell with no language data emits no row at all.
    if (preferredLanguage.isNullOrEmpty() && otherLanguages.isNullOrEmpty()) return
    FlowRow(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Two backgrounds are painted in order, dark translucent first and then a faint white
        // layer over it; CircleShape on a text wider than it is tall gives fully rounded ends.
        preferredLanguage?.let {
            Text(
                it,
                modifier = Modifier
                    .background(Color(0x99000000), CircleShape)
                    .background(Color(0x33FFFFFF), CircleShape)
                    .padding(vertical = 5.dp, horizontal = 10.dp),
                style = TextStyle(
                    color = Color(0xF2FFFFFF),
                    fontSize = 10.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.3.sp,
                    lineHeight = 14.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // Collapses the list into one chip showing the first language's simpleDisplay plus a count
        // of the rest, so three languages show "<first> +2" and one shows only its own name.
        otherLanguages?.takeIf { it.isNotEmpty() }?.let {
            Text(
                if (it.size > 1) "${it.first().simpleDisplay} +${it.size - 1}" else it.first().simpleDisplay,
                modifier = Modifier
                    .background(
                        colorResource(R.color.solid_white_85).copy(
                            alpha = 0.95f,
                        ), CircleShape
                    )
                    .padding(vertical = 5.dp, horizontal = 10.dp),
                style = TextStyle(
                    color = Color(0xE5000000),
                    fontSize = 10.sp,
                    fontWeight = FontWeight(600),
                    letterSpacing = 0.3.sp,
                    lineHeight = 14.sp,
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * Tile that fills the given width at a 3:4 ratio, and any tap on it reports userId through
 * onItemClick. The selectedLanguages, chemistryValue and chemistryColors lambdas are called each
 * time the body recomposes.
 */
@Composable
fun NearbyOnlineUserCell(
    userId: String,
    avatarUrl: String?,
    lastActiveTime: Long?,
    nickname: String?,
    genderUrl: String?,
    age: Int?,
    description: String?,
    label: String?,
    labelHighlighted: Boolean = false,
    backupName: String?,
    blurAvatar: Boolean = false,
    loadState: LoadState = LoadState.NONE,
    selectedLanguages: () -> List<Language>,
    chemistryValue: () -> Double?,
    chemistryColors: () -> List<Color>,
    onRequestSendLike: (String) -> Unit,
    onRequestToChat: (String) -> Unit,
    onItemClick: (String) -> Unit,
) {
    // With aspectRatio(3f / 4f) the height follows the width, so a 180dp wide cell is 240dp tall.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .aspectRatio(3f / 4f)
            .tappable { onItemClick(userId) },
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Box(Modifier.fillMaxSize()) {
            // Uses the package's own AsyncImage, which takes a builder, not the Coil one imported
            // as CoilAsyncImage. When blurAvatar is set, blur is asked for twice, as
            // Modifier.blur(10.dp) and as a BlurTransformation passed through blurCompat. When it
            // is clear neither is added. The gray placeholder shows while the image loads.
            AsyncImage(
                model = avatarUrl,
                modifier = Modifier
                    .fillMaxSize()
                    .clip(RoundedCornerShape(8.dp))
                    .blur(if (blurAvatar) 10.dp else 0.dp),
                contentDescription = "user",
                contentScale = ContentScale.Crop,
                placeholder = ColorPainter(colorResource(R.color.gray_06)),
                builder = {
                    if (blurAvatar) {
                        blurCompat {
                            transformations(BlurTransformation(3f, 6f))
                        }
                    }
                },
            )
            // The badge is only considered when a timestamp exists, and UserOnlineStatus can still
            // draw nothing if that time is older than the long threshold.
            lastActiveTime?.let {
                Box(modifier = Modifier
                    .padding(6.dp)
                    .align(Alignment.TopStart)) {
                    UserOnlineStatus(it)
                }
            }
            // The overlay is at least 147dp tall and fades from transparent to about 70% black.
            // Only its bottom corners are rounded, matching the 8dp clip on the image. Padding
            // comes after background, so the gradient covers the full box while the content is
            // inset by 12dp.
            Box(
                Modifier
                    .fillMaxWidth()
                    .defaultMinSize(minHeight = 147.dp)
                    .background(
                        Brush.verticalGradient(
                            listOf(
                                Color.Transparent,
                                Color(0xB3000000),
                            ),
                        ),
                        RoundedCornerShape(bottomStart = 8.dp, bottomEnd = 8.dp),
                    )
                    .align(Alignment.BottomCenter)
                    .padding(12.dp),
            ) {
                // Anchored to BottomStart so short content sits at the bottom of the gradient
                // instead of its top.
                Column(
                    modifier = Modifier.align(Alignment.BottomStart),
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // chemistryColors is only called when a value exists, so a null chemistry
                    // value skips both the lambda and the indicator.
                    chemistryValue()?.let {
                        chemistryColors().let { chemistryColors ->
                            ChemistryIndicator(
                                title = null,
                                subtitle = null,
                                value = it,
                                colors = chemistryColors,
                            )
                        }
                    }
                    // The row aligns to Top, but every child aligns itself to CenterVertically, so
                    // the 16dp icon and the 14sp age are centered against the 20sp name.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        nickname?.let { nickname ->
                            Text(
                                nickname,
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                style = TextStyle(
                                    color = Color(0xFFFFFFFF),
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                    letterSpacing = 0.4.sp,
                                    lineHeight = 28.sp,
                                ),
                            )
                        }
                        // The gender icon goes straight to Coil's AsyncImage at a fixed 16dp and
                        // is scaled with Fit, so it is not cropped.
                        genderUrl?.let { genderUrl ->
                            CoilAsyncImage(
                                genderUrl,
                                "gender",
                                Modifier
                                    .size(16.dp)
                                    .align(Alignment.CenterVertically),
                                contentScale = ContentScale.Fit,
                            )
                        }
                        age?.let { age ->
                            Text(
                                "$age",
                                modifier = Modifier
                                    .align(Alignment.CenterVertically),
                                style = TextStyle(
                                    color = Color(0xE5FFFFFF),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(600),
                                    letterSpacing = 0.42.sp,
                                    lineHeight = 19.6.sp,
                                ),
                            )
                        }
                    }
                    // label is passed in as the preferred language. If it is null or empty and
                    // selectedLanguages() returns an empty list, LabelCell returns early and draws
                    // nothing.
                    LabelCell(
                        preferredLanguage = label,
                        otherLanguages = selectedLanguages(),
                    )
                    // requiredSizeIn(minHeight = 28.dp) keeps room for two lines of 14sp line
                    // height at font scale 1, so a one-line description takes the same height as a
                    // two-line one.
                    description?.let { description ->
                        Text(
                            description,
                            modifier = Modifier.requiredSizeIn(minHeight = 28.dp),
                            style = TextStyle(
                                color = colorResource(R.color.solid_white_85),
                                fontSize = 10.sp,
                                fontWeight = FontWeight(400),
                                letterSpacing = 0.3.sp,
                                lineHeight = 14.sp,
                            ),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Shows an exact formatted time for activity within shortThreshold hours, a "recently" label
 * within longThreshold hours, and nothing beyond that.
 */
@Composable
fun UserOnlineStatus(
    updateTime: Long,
) {
    // Falls back to the default thresholds when the user configs can't be observed
    val recentStatusConfig = remember {
        // remember has no keys, so the flow is built once for as long as this call stays in
        // composition. runCatching only covers getting the instance and the flow; if that throws,
        // a single default config is emitted. The default is also the initial state until the
        // first emission.
        runCatching {
            UserContext.instance().userConfigsFlow()
                .map { it.userRecentStatusConfig ?: UserRecentStatusConfig() }
                .distinctUntilChanged()
        }.getOrNull() ?: flow { emit(UserRecentStatusConfig()) }
    }.collectAsStateWithLifecycle(UserRecentStatusConfig()).value
    // Thresholds are hours turned into milliseconds, so a shortThreshold of 24 gives 86,400,000
    // ms. The current time is read during composition, so the choice only changes when this
    // recomposes. An updateTime in the future gives a negative difference and lands in this
    // branch.
    if (System.currentTimeMillis() - updateTime < recentStatusConfig.shortThreshold * 1000L * 3600L) {
        TimestampText(
            text = TimeFormatter.formatTime(LocalContext.current, updateTime)
        )
    } else if (System.currentTimeMillis() - updateTime < recentStatusConfig.longThreshold * 1000L * 3600L) {
        // Reached when the elapsed time is at least the short threshold but below the long one.
        // For example, with short 24 and long 72, 30 hours shows "recently" and 100 hours falls
        // through both checks and shows nothing.
        TimestampText(
            text = stringResource(WordingR.string.common_recently)
        )
    }
}
