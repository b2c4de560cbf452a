/*
 * Renders an award-picking bottom sheet as Compose UI inside an Android view, driven entirely by
 * the AwardsConsumeState pushed into its state flow. Content collects that flow. It may show a
 * pill for awarding a specific user, then lays out the sheet: a title bar, an optional boost
 * banner, an optional group-member picker, a paged four-column grid of awards with page dots, and
 * a send row. No selection or sending happens here; taps go out through the nullable callback
 * properties. A changed selection only appears once a new state is published, which recomposes the
 * sheet.
 */
package pdb.app.fundation.award

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.compose.WrapperComposeView
import pdb.app.repo.award.Award
import pdb.app.repo.user.UserItem
import pdb.app.wording.R.string
import unnamed.AwardsConsumeState
import unnamed.BottomSheetDecor
import unnamed.LoadState
import unnamed.NearbyContentBox
import unnamed.TextBanner
import unnamed.UserAvatar
import unnamed.CoinCountFormatter
import unnamed.CoinText as renderCoinText
import unnamed.LottieElseImage as renderLottieElseImage
import unnamed.SheetTitleWithQuestion as renderSheetTitleWithQuestion

class AwardsConsumeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : WrapperComposeView(context, attributeSet, style) {

    /**
     * Called by the send button with the currently selected award; the button's click handler only
     * calls it when selectedAward is non-null.
     */
    var onSendClick: ((Award) -> Unit)? = null
    /**
     * Called when any award card is tapped, including the one already selected; the view does not
     * change its selection itself.
     */
    var onAwardSelected: ((Award) -> Unit)? = null
    var onErrorClick: (() -> Unit)? = null
    /**
     * Called from the question control next to the sheet title.
     */
    var onWikiClick: (() -> Unit)? = null

    /**
     * Receives the currently picked group member when the member chip is tapped, or null when none
     * is picked yet; see notifyPickUser.
     */
    var onPickUserClick: ((UserItem?) -> Unit)? = null
    /**
     * Receives the state's awardUserId and its name when the top pill is tapped; the name may be
     * null.
     */
    var onAwardToUserClick: ((userId: String, name: String?) -> Unit)? = null
    /**
     * Single source of the UI: a null value renders nothing, and each new value written here makes
     * Content recompose with it.
     */
    internal val state = MutableStateFlow<AwardsConsumeState?>(null)

    @Composable
    override fun Content() {
        // collectAsState turns each emission into a recomposition; returning early while the state
        // is null leaves the view blank rather than drawing an empty sheet.
        val value = state.collectAsState().value ?: return
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The pill for awarding a specific user appears only when the state carries
            // awardUserId. Padding comes before background, so the 20 dp gap below the pill stays
            // unpainted but still belongs to the clickable area.
            value.awardUserId?.let { userId ->
                Row(
                    modifier = Modifier
                        .align(Alignment.End)
                        .clickable {
                            onAwardToUserClick?.invoke(userId, value.name)
                        }
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            bottom = 20.dp,
                            end = 8.dp
                        )
                        .background(
                            colorResource(R.color.content_bg),
                            shape = RoundedCornerShape(
                                topStart = 20.dp,
                                topEnd = 4.dp,
                                bottomStart = 20.dp,
                                bottomEnd = 4.dp
                            )
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top,
                ) {
                    // Color.Unspecified as tint keeps the vector's own colours instead of
                    // recolouring the gift icon.
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_gift_colorful),
                        contentDescription = "Award",
                        tint = Color.Unspecified,
                        modifier = Modifier
                            .padding(
                                start = 12.dp,
                                top = 10.dp,
                                bottom = 10.dp,
                                end = 0.dp
                            )
                            .size(20.dp)
                    )
                    Icon(
                        imageVector = ImageVector.vectorResource(R.drawable.ic_arrow_16),
                        contentDescription = "Arrow",
                        tint = colorResource(R.color.gray_05),
                        modifier = Modifier
                            .padding(
                                start = 4.dp,
                                top = 0.dp,
                                bottom = 0.dp,
                                end = 12.dp
                            )
                            .size(16.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }
            // The sheet body sits inside BottomSheetDecor, below the optional pill.
            BottomSheetDecor {
                SheetContent(value)
            }
        }
    }

    @Composable
    private fun SheetContent(value: AwardsConsumeState) {
        // Title and recharge link share one full-width Box, so the title centres across the whole
        // sheet while the recharge text sits at the top end.
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            renderSheetTitleWithQuestion(
                modifier = Modifier.align(Alignment.TopCenter),
                title = stringResource(string.award),
                onClick = { onWikiClick?.invoke() })
            // Tapping the recharge text calls Router.showBuyCoins directly; no host callback is
            // involved.
            Text(
                stringResource(string.common_recharge),
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .clickable { Router.showBuyCoins() }
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                color = colorResource(R.color.pbdgreen_04),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center,
                letterSpacing = 0.48.sp
            )
        }

        // The banner is shown only when showAwardBoost is set. Its text comes from boostSourceText
        // via getStatusText, and its click handler is noop, so taps on it do nothing.
        if (value.showAwardBoost) {
            TextBanner(
                Modifier
                    .background(colorResource(R.color.solid_viva_darkgolden).copy(alpha = 0.1f))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                { value.getStatusText() },
                32.dp,
                12.sp,
                false,
                { noop() },
            )
        }

        // The member picker row appears only when showPickGroupUser is true.
        if (value.showPickGroupUser) {
            Row(
                modifier = Modifier
                    .padding(start = 16.dp, top = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                Text(
                    text = stringResource(string.sent_to_),
                    modifier = Modifier.align(Alignment.CenterVertically),
                    style = TextStyle(
                        color = colorResource(R.color.gray_02),
                        fontWeight = FontWeight(400),
                        fontSize = 14.sp,
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp
                    )
                )
                // user drives two looks. When it is null, the border, label and arrow use the
                // green accent and the label falls back to the select_member string. Once a member
                // is picked, the avatar and name show and the border colour becomes
                // Color.Unspecified.
                val user = value.pickedGroupUser
                Row(
                    modifier = Modifier
                        .clickable {
                            // Tapping reports the current pick, which may be null, through
                            // onPickUserClick.
                            notifyPickUser(this@AwardsConsumeView, value)
                        }
                        .border(
                            1.dp,
                            if (user == null)
                                colorResource(R.color.pbdgreen_04) else
                                Color.Unspecified, CircleShape
                        )
                        .padding(start = 10.dp, top = 5.5.dp, bottom = 5.5.dp, end = 10.dp),
                ) {
                    user?.let {
                        // A null cover URL is passed as an empty string, so UserAvatar always gets
                        // a non-null value.
                        UserAvatar(
                            user.coverUrl() ?: "",
                            Modifier
                                .size(20.dp)
                                .align(Alignment.CenterVertically),
                        )
                    }

                    Text(
                        user?.name() ?: stringResource(string.select_member),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = if (user == null) colorResource(R.color.pbdgreen_04) else colorResource(
                                R.color.gray_02
                            ),
                            fontWeight = FontWeight(400),
                            fontSize = 12.sp,
                            letterSpacing = 0.24.sp,
                            lineHeight = 16.8.sp,
                        ),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Icon(
                        painter = painterResource(R.drawable.ic_arrow_16),
                        contentDescription = "arrow",
                        modifier = Modifier.align(Alignment.CenterVertically),
                        tint = if (user == null) colorResource(R.color.pbdgreen_04) else colorResource(
                            R.color.gray_04
                        )
                    )
                }
            }
        }

        // The page count equals the number of entries in awardsPager; for example, three pages of
        // awards give pages 0 to 2, and value.awardsPager[page] is indexed only within that range.
        val pagerState = rememberPagerState { value.recordCount }
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            HorizontalPager(
                state = pagerState,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .requiredSizeIn(minHeight = 256.dp)
                    .align(Alignment.TopStart),
            ) { page ->
                val awardsPage = value.awardsPager[page]
                // Each page is a fixed four-column grid. A page with 10 awards lays out as rows of
                // 4, 4 and 2, with 12 dp between rows.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(4),
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(top = 16.dp)
                        .requiredSizeIn(minHeight = 256.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                ) {
                    // Selection is matched by id, not by instance, so a card stays highlighted
                    // when a new state brings a fresh Award with the same id. With no selected
                    // award, no card gets the green border.
                    items(awardsPage.awards) { award ->
                        val selected = award.id == value.selectedAward?.id
                        Card(
                            onClick = { onAwardSelected?.invoke(award) },
                            colors = CardDefaults.cardColors(containerColor = Color.Transparent),
                            border = BorderStroke(
                                1.dp,
                                if (selected) colorResource(R.color.pbdgreen_04) else Color.Unspecified
                            ),
                        ) {
                            // renderLottieElseImage receives the award's lottie and preview, with
                            // a null preview passed as an empty string.
                            renderLottieElseImage(
                                award.lottie,
                                award.preview ?: "",
                                Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .padding(top = 12.dp)
                                    .size(48.dp, 48.dp),
                            )
                            Text(
                                award.name,
                                modifier = Modifier
                                    .padding(horizontal = 12.dp, vertical = 8.dp)
                                    .fillMaxWidth(),
                                color = colorResource(R.color.gray_02),
                                fontSize = 12.sp,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                            // The price shown is award.formatPrice passed through
                            // CoinCountFormatter, alongside the state's coinUrl.
                            renderCoinText(
                                Modifier
                                    .padding(bottom = 12.dp)
                                    .align(Alignment.CenterHorizontally),
                                value.coinUrl,
                                CoinCountFormatter.format(award.formatPrice),
                            )
                        }
                    }
                }
            }
            // Composed after the pager inside the same Box, so it is drawn over the grid, aligned
            // to the top and given the current loadState.
            NearbyContentBox(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
                value.loadState,
            )
        }

        // Page indicator dots
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 20.dp),
            horizontalArrangement = Arrangement.Center,
        ) {
            // One dot per page, with the dot at currentPage green and the others grey. For
            // example, with 3 pages while on page 1, only the middle dot is green.
            for (index in 0 until pagerState.pageCount) {
                val dotColor = if (pagerState.currentPage == index) {
                    colorResource(R.color.pbdgreen_04)
                } else {
                    colorResource(R.color.gray_05)
                }
                Box(
                    Modifier
                        .padding(horizontal = 4.dp)
                        .clip(CircleShape)
                        .background(dotColor)
                        .size(5.dp)
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 24.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the selected award's title all the width the button leaves over,
            // clipped to two lines; with no selection the text is empty.
            Text(
                value.selectedAward?.title ?: "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 16.dp)
                    .weight(1f),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                color = colorResource(R.color.gray_04),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // Sending needs both a selected award and loadState SUCCESS; in any other load state
            // the button stays disabled even with an award selected.
            val enabled = value.selectedAward != null && value.loadState == LoadState.SUCCESS
            // When the button is disabled, its container uses the green at 0.3 alpha and the alpha
            // modifier also draws the whole button, label included, at 0.3. The click handler
            // checks selectedAward again before calling onSendClick.
            Button(
                onClick = {
                    value.selectedAward?.let { award ->
                        onSendClick?.invoke(award)
                    }
                },
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.pbdgreen_04),
                    disabledContainerColor = colorResource(R.color.pbdgreen_04)
                        .copy(alpha = 0.3f)
                ),
                contentPadding = PaddingValues(
                    horizontal = 16.dp,
                    vertical = 10.dp
                ),
                enabled = enabled,
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .defaultMinSize(minHeight = 40.dp)
                    .align(Alignment.CenterVertically)
                    .alpha(if (enabled) 1f else 0.3f),
            ) {
                Text(stringResource(string.common_send), color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
        }
    }
}

/**
 * Reads the view's onPickUserClick and forwards the state's picked member, which may be null;
 * nothing happens if no callback is set.
 */
private fun notifyPickUser(
    view: AwardsConsumeView,
    value: AwardsConsumeState
) {
    view.onPickUserClick?.invoke(value.pickedGroupUser)
}

/**
 * Page count for the pager, equal to awardsPager.size; an empty list gives zero pages, so no grid
 * and no dots.
 */
private val AwardsConsumeState.recordCount: Int
    get() = awardsPager.size

/**
 * Supplies the boost banner text by returning boostSourceText unchanged.
 */
private fun AwardsConsumeState.getStatusText(): String {
    return boostSourceText
}

/**
 * Empty handler passed to TextBanner as its click action.
 */
private fun noop() {
}
