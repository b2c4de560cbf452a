/*
 * Shows a pager of cards, one page per TodayPersonalityData entry, inside a view whose content is
 * fed only through the public todayPersonalityState flow. Callers set a list on that flow and
 * Content collects it. The whole block expands into view when the list has items and shrinks away
 * when it is null or empty. Each page shows a title, then one ProfileCard per result that logs an
 * event and opens that profile, then a description that opens the personality screen with the
 * page's filters.
 */
package pdb.app.profilebase.widgets

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlin.math.abs
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.compose.WrapperComposeView
import pdb.app.repo.profile.Profile
import pdb.app.repo.typology.TodayPersonalityData
import unnamed.AnalyticsTracker
import unnamed.ProfileCard
import unnamed.getEnabledState
import unnamed.getLocalizedValue

class TodayPersonalityView: WrapperComposeView {

    /**
     * The two shorter constructors chain to the three-argument one, filling in a null attribute
     * set and a style of 0, so every construction path reaches super the same way.
     */
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attributeSet: AttributeSet?)
            : this(context, attributeSet, 0)

    constructor(context: Context, attributeSet: AttributeSet?, style: Int)
            : super(context, attributeSet, style)

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    override fun Content() {
        // collectAsState recomposes this block on each new list set on the flow. The initial null
        // keeps everything hidden until data arrives.
        val data = todayPersonalityState.collectAsState().value
        // An empty list is treated the same as null, so a page count of zero is never shown as a
        // visible block.
        AnimatedVisibility(
            visible = !data.isNullOrEmpty(),
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The explicit null check is still needed here because data is a nullable local.
                // When it is null, only the 40dp spacer below is laid out.
                data?.also {
                    // The page count is read through a lambda over data.size, so the pager follows
                    // the size of whichever list this composition received.
                    val pagerState = rememberPagerState { data.size }
                    HorizontalPager(
                        state = pagerState,
                        contentPadding = PaddingValues(horizontal = 16.dp),
                        pageSpacing = 8.dp,
                    ) { page ->
                        val d = data[page]
                        // The half-transparent bg_04 fill and the 16dp rounded corners are applied
                        // before the 24dp vertical padding, so that padding falls inside the
                        // card's background.
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterHorizontally)
                                .background(
                                    color = colorResource(id = R.color.bg_04)
                                        .copy(alpha = 0.5f),
                                    shape = RoundedCornerShape(size = 16.dp),
                                )
                                .padding(vertical = 24.dp)
                                .graphicsLayer {
                                    // 1 -> 0
                                    val pageOffset =
                                        abs(pagerState.currentPage - page + pagerState.currentPageOffsetFraction).coerceIn(0f, 1f)
                                    // pageOffset is this page's distance from the scroll position,
                                    // clamped to 0..1. For example, with currentPage 2 and
                                    // fraction 0.3, page 3 gets |2-3+0.3| = 0.7 and alpha
                                    // lerp(0.5, 1, 0.3) = 0.65, while page 2 gets 0.3 and alpha
                                    // 0.85. Pages a full page or more away stay at 0.5. Reading
                                    // pager state inside graphicsLayer keeps these per-frame
                                    // changes in the draw layer rather than recomposing the card.
                                    alpha = lerp(
                                        start = 0.5f,
                                        stop = 1f,
                                        fraction = 1f - pageOffset
                                    )
                                }
                            ,
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            horizontalAlignment = Alignment.Start,
                        ) {
                            Text(
                                text = d.title,
                                modifier = Modifier.padding(horizontal = 16.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray_01),
                                    fontSize = 20.sp,
                                    lineHeight = 44.8.sp,
                                    fontWeight = FontWeight(600),
                                )
                            )
                            // Results are drawn in list order, one card each. With no results, the
                            // page shows only its title and description.
                            d.results.forEach {
                                // coverModel receives either the URL from coverUrl() or, when that
                                // is null, the default profile drawable's resource id.
                                val cover = it.coverUrl() ?: R.drawable.img_default_profile
                                // The localized name is used only when the map gives a value and
                                // the flag from getEnabledState() is set. Otherwise it falls back to
                                // the plain title. The subtitle below follows the same rule.
                                val title = it.i18n?.let { map -> map.getLocalizedValue() }
                                    ?.takeIf { getEnabledState().value } ?: it.title()
                                // When no localized subtitle is used, desc is given the
                                // composition's LocalContext to build its text.
                                val subcatName = it.subcatI18n?.let { map -> map.getLocalizedValue() }
                                    ?.takeIf { getEnabledState().value }
                                    ?: it.desc(LocalContext.current)
                                val mbti = it.mbti()
                                val xwx = it.xwx()
                                val voteCount = it.voteCount
                                // spark is null when topAnalysis() returns null, and in that case
                                // the card gets no comment.
                                val spark = it.topAnalysis()?.content
                                // The onClick lambda captures this result, so each card tracks the
                                // same event name and then routes to its own profile id.
                                ProfileCard(
                                    coverModel = cover,
                                    title = title,
                                    subtitle = subcatName,
                                    primaryText = mbti,
                                    secondaryText = xwx,
                                    votes = voteCount,
                                    comment = spark,
                                    cover_w_h = 48.dp,
                                    showBottomDivider = false,
                                    needAddBg = false,
                                    maxLines = 1,
                                    onClick = {
                                        AnalyticsTracker.track("mbtiTodayProfileClick")
                                        Router.toProfile(it.id)
                                    }
                                )
                            }
                            Text(
                                text = d.description,
                                modifier = Modifier
                                    .clickable {
                                        // Tapping the description passes the page's
                                        // selectedFilterID and a null second argument. The filters
                                        // list is copied to a Parcelable array, or stays null when
                                        // the page has no filters.
                                        Router.toPersonality(
                                            d.selectedFilterID,
                                            null,
                                            filters = d.filters?.toTypedArray<Parcelable>()
                                        )
                                    }
                                    .fillMaxWidth()
                                    .padding(top = 32.dp, start = 24.dp, end = 24.dp, bottom = 8.dp),
                                style = TextStyle(
                                    color = colorResource(id = R.color.gray_01).copy(alpha = 0.7f),
                                    fontSize = 12.sp,
                                    lineHeight = 16.8.sp,
                                    fontWeight = FontWeight(400),
                                    letterSpacing = 0.24.sp,
                                    textAlign = TextAlign.Center,
                                )
                            )
                        }
                    }
                }
                // The spacer sits inside the animated column, so its 40dp gap appears and
                // disappears together with the pager.
                Spacer(modifier = Modifier.height(40.dp))
            }
        }
    }

    /**
     * The flow is public and starts at null. Assigning its value is how callers show, replace or
     * hide the pages; an empty list hides them just as null does.
     */
    val todayPersonalityState = MutableStateFlow<List<TodayPersonalityData>?>(null)

}
