/*
 * Shows an award summary as a Compose view hosted in the classic View system: a header row with
 * the award points and, when there are supporters, a supporter count with an arrow, then a row of
 * five equal slots. Callers push new AwardBannerState values into state, and Content collects them
 * and recomposes. The slots hold up to four supporter avatars from AwardBannerAvatar, followed by
 * empty award placeholders drawn through AwardBannerMedal. Taps are reported only through the two
 * nullable callbacks, which do nothing while unset. When awardPoints is zero or less, an empty
 * hint is laid over the slot row.
 */
package pdb.app.fundation.award

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.platform.AbstractComposeView
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import androidx.compose.foundation.shape.CircleShape
import pdb.app.wording.R as WordingR
import unnamed.AwardBannerState
import unnamed.ContentType
import unnamed.getCpuFirst

class AwardBannerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    /**
     * Holds the data to draw; setting its value from outside redraws the banner, since Content
     * collects it as Compose state.
     */
    val state = MutableStateFlow(AwardBannerState())

    /**
     * Invoked from taps on the banner area and on the supporter text and arrow; while null those
     * taps are ignored.
     */
    var onSupporterClick: (() -> Unit)? = null

    /**
     * Invoked only from taps on a visible empty award slot.
     */
    var onAwardClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        // This local state shadows the flow property, so below state means the current
        // AwardBannerState snapshot.
        val state by state.collectAsState()
        // A click anywhere in the banner that no inner clickable handles counts as a supporter
        // click.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSupporterClick?.invoke() },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // weight(1f) gives the points text the width left by the supporter text and arrow,
                // pushing those to the right end.
                Text(
                    text = stringResource(WordingR.string.award_points_x, state.awardPoints),
                    modifier = Modifier
                        .weight(1f)
                        .padding(16.dp),
                    color = colorResource(R.color.gray_02),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // With no supporters the count and arrow are left out, so the points text fills
                // the whole header row.
                if (state.awardUsers.isNotEmpty()) {
                    Text(
                        text = stringResource(
                            WordingR.string.award_x_supporters,
                            state.supportedCount
                        ),
                        modifier = Modifier
                            .clickable { onSupporterClick?.invoke() }
                            .padding(vertical = 16.dp),
                        color = colorResource(R.color.gray_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                    Icon(
                        modifier = Modifier
                            .clickable { onSupporterClick?.invoke() }
                            .padding(end = 16.dp)
                            .align(alignment = Alignment.CenterVertically),
                        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_16),
                        contentDescription = "supporter arrow",
                        tint = colorResource(R.color.gray_04)
                    )
                }
            }
            // 头像块
            Box(
                modifier = Modifier.padding(start = 16.dp, top = 0.dp, end = 16.dp, bottom = 16.dp),
                contentAlignment = Alignment.TopStart
            ) {

                // remember keeps one list across recompositions; the first three slots, supporter
                // or placeholder, get these medals in order of their index.
                val medals = remember { listOf("🥇", "🥈", "🥉") }
                // 头像组
                // 头衣框边长
                val avatarSize = with(LocalDensity.current) { (getCpuFirst() * 0.128f).toDp() }
                // 标签宽
                val labelWidth = with(LocalDensity.current) { (getCpuFirst() * 0.16f).toDp() }
                // The two loops below always add five columns in total, shownCount avatars plus 5
                // - shownCount placeholders, each weighted equally so the slots line up whatever
                // the number of supporters.
                Row(
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Only the first four supporters get an avatar, so slot 4 is always left for
                    // an award placeholder even with many supporters.
                    state.awardUsers.take(4).forEachIndexed { i, item ->
                        Column(
                            modifier = Modifier.weight(1f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            Surface(
                                modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
                                shape = CircleShape,
                                content = {
                                    AwardBannerAvatar(
                                        size = avatarSize,
                                        item = item
                                    ).renderAvatar()
                                }
                            )
                            // requiredWidth holds the label at labelWidth even when the weighted
                            // column is narrower, so a long name can extend past its column before
                            // being cut with an ellipsis.
                            Text(
                                text = buildString {
                                    // Names at slots 0 to 2 get their medal prefix; from slot 3 on
                                    // getOrNull returns null and the bare name is shown.
                                    medals.getOrNull(i)?.let { append(it) }
                                    append(item.name())
                                },
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterHorizontally)
                                    .padding(top = 4.dp)
                                    .requiredWidth(labelWidth),
                                color = colorResource(R.color.gray_01),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                    // Equals the number of avatar columns drawn above, since take(4) yields at
                    // most four items; e.g. 6 supporters give 4, 2 give 2.
                    val shownCount = state.awardUsers.size.coerceAtMost(4)
                    // Fills the remaining slots up to index 4; e.g. 2 supporters give placeholders
                    // at 2, 3 and 4, 4 supporters give just slot 4, and 0 supporters give all
                    // five.
                    for (i in shownCount until 5) {
                        // With no supporters only the last award slot is visible
                        val visible = shownCount > 0 || i == 4
                        // alpha 0 hides a slot while its weight still reserves the space, so the
                        // one visible placeholder stays in the last position.
                        Column(
                            modifier = Modifier
                                .weight(1f)
                                .alpha(if (visible) 1f else 0f),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {
                            // The fixed size matches the avatar circle diameter; clicks on a
                            // hidden slot reach this onClick but do nothing, and AwardBannerMedal
                            // gets the slot as position and the supporter count as index to pick
                            // its icon.
                            Surface(
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterHorizontally)
                                    .size(width = avatarSize, height = avatarSize),
                                shape = CircleShape,
                                border = BorderStroke(
                                    width = 1.dp,
                                    color = colorResource(R.color.pbdgreen_04)
                                ),
                                color = colorResource(R.color.bg_03),
                                onClick = {
                                    if (visible) {
                                        onAwardClick?.invoke()
                                    }
                                },
                                content = {
                                    AwardBannerMedal(
                                        position = i,
                                        index = shownCount,
                                        value = state,
                                        scope = this
                                    ).renderMedal()
                                }
                            )
                            Text(
                                text = buildString {
                                    // Placeholders at slots 0 to 2 also take the medal for their
                                    // slot; e.g. with one supporter the placeholders at 1 and 2
                                    // get the second and third medal before the Award text.
                                    medals.getOrNull(i)?.let { append(it) }
                                    append(stringResource(WordingR.string.Award))
                                },
                                modifier = Modifier
                                    .align(alignment = Alignment.CenterHorizontally)
                                    .padding(top = 4.dp)
                                    .requiredWidth(labelWidth),
                                color = colorResource(R.color.pbdgreen_04),
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                        }
                    }
                }
                // Drawn after the row inside the same Box, so the hint overlays the slots,
                // vertically centered at the start.
                if (state.awardPoints <= 0) {
                    // The end padding of labelWidth plus 16dp keeps the text clear of the right
                    // edge, the area of the last slot.
                    Text(
                        modifier = Modifier
                            .padding(end = labelWidth + 16.dp)
                            .align(alignment = Alignment.CenterStart),
                        text = stringResource(id = when (state.source) {
                            // Analysis content uses its own hint and any other source uses the
                            // post hint; both receive the supporter count as format argument.
                            ContentType.ANALYSIS -> WordingR.string.award_pa_empty_hint
                            else -> WordingR.string.award_post_empty_hint
                        }, state.awardUsers.size),
                        color = colorResource(R.color.gray_04),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }

}
