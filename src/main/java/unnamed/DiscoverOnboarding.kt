/*
 * Draws an onboarding overlay that spotlights one card on the Discover screen and shows a tip
 * below it. DiscoverOnboardingScreen draws DiscoverCell only while state.highlight is set.
 * DiscoverCell stacks three layers in one full-size box: a pulsing border ring, the highlighted
 * card, and a tip column. All three layers are placed from state.offset and state.size, which are
 * in pixels and converted with pxToDp. Card taps go to onClick and the got-it button goes to
 * onGotItClick, so the caller decides when the overlay ends.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.isActive
import pdb.app.base.R.color
import pdb.app.search.home.SearchEntranceCard
import pdb.app.wording.R.string

/**
 * Expects state.offset and state.size to describe the highlighted card in pixels, relative to this
 * box's top-left corner.
 */
@Composable
fun DiscoverCell(
    modifier: Modifier,
    state: DiscoverOnboardingState,
    onClick: () -> Unit,
    onGotItClick: () -> Unit,
) {
    // Keyed on highlight, so a new highlight starts the pulse again from 0 rather than mid-cycle.
    val borderAnim = remember(state.highlight) {
        Animatable(0f)
    }

    // 设置边框闪烁动画
    LaunchedEffect(state.highlight) {
        // Each cycle animates from 0 to 1 over 1000 ms and then snaps back to 0, giving a
        // one-second pulse. The loop runs until the effect is cancelled, either by a highlight
        // change or by leaving composition.
        while (isActive) {
            borderAnim.animateTo(1f, tween(1000, easing = EaseOut))
            borderAnim.snapTo(0f)
        }
    }
    // The strings are read through this context inside remember. Context is not a remember key, so
    // the text is rebuilt only when state.key or state.mbti changes.
    val context = LocalContext.current
    // Keyed on personality and personalityName, so the title text follows a change to either.
    val personalityText = remember(state.key, state.mbti) {
        // "growth" puts state.mbti into the template and falls back to "INFP" when it is empty.
        // "chemistry", "text" and "music" use fixed strings. Every branch passes its string to
        // annotate with the pbdgreen_04 color. Any other key gives an empty title.
        when (state.key) {
            "growth" -> {
                context.getString(string.discover_onbd_personality_tips, state.mbti.ifEmpty { "INFP" })
                    .annotate(Color(context.getColorCompat(color.pbdgreen_04)))
            }

            "chemistry" -> {
                context.getString(string.discover_onbd_chemistry_tips).annotate(Color(context.getColorCompat(color.pbdgreen_04)))
            }

            "text", "music" -> {
                context.getString(string.discover_onbd_same_personality_tips).annotate(Color(context.getColorCompat(color.pbdgreen_04)))
            }

            else -> AnnotatedString("")
        }
    }
    // The same 70%-alpha gray_01 is used for both the ambient and the spot shadow of the card.
    val shadowColor = colorResource(id = color.gray_01).copy(alpha = 0.7f)
    // empty click handler consumes touches on the overlay
    Box(modifier = modifier.noRippleClickable { }, contentAlignment = Alignment.TopStart) {
        // The ring grows as it fades: scale is 1 + 0.2·v and alpha is 1 − v. At v = 0.5 it is 1.1×
        // size at half opacity, and at v = 1 it is 1.2× and invisible before snapping back.
        Spacer(
            modifier = Modifier
                .offset { state.offset }
                .scale(borderAnim.value * 0.2f + 1)
                .alpha(1f - borderAnim.value)
                .border(1.dp, colorResource(color.solid_white_85), RoundedCornerShape(12.dp))
                .size(state.size.width.pxToDp(), state.size.height.pxToDp()),
        )
        // Same offset and size as the ring, but drawn after it, so the card sits on top of the
        // ring's starting outline.
        Box(
            modifier = Modifier
                .offset { state.offset }
                .shadow(
                    elevation = 24.dp,
                    ambientColor = shadowColor, spotColor = shadowColor
                )
                .size(state.size.width.pxToDp(), state.size.height.pxToDp())
                .noRippleClickable { onClick.invoke() }
        ) {
            // Only PersonalityItem and EntranceItem draw content. Any other highlight type leaves
            // an empty shadowed box that still forwards taps.
            when (val cardType = state.highlight) {
                is PersonalityItem -> {
                    JumpText(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                color = colorResource(color.content_bg),
                                shape = CircleShape
                            )
                            .padding(start = 12.dp, top = 3.5.dp, bottom = 3.5.dp),
                        content = cardType.text
                    )
                }

                is EntranceItem -> {
                    // Gets its row height from state.minCellHeight and forwards its own taps to
                    // onClick as well.
                    SearchEntranceCard(
                        modifier = Modifier
                            .fillMaxSize()
                            .clip(RoundedCornerShape(12.dp))
                            .background(
                                colorResource(color.bg_02),
                                shape = RoundedCornerShape(12.dp)
                            )
                            .noRippleClickable { onClick.invoke() },
                        entrance = cardType.entrance, height = state.minCellHeight
                    )
                }

                else -> {}
            }
        }
        // The tip starts 16 dp below the card's bottom edge. For example, offset.y = 400 px,
        // height = 120 px and 16 dp = 32 px at density 2 give y = 552. When offset.x exceeds 50 dp
        // in pixels, the tip is right-aligned, otherwise left-aligned. Its width is 75% of the
        // width left after 24 dp of side padding.
        Box(
            modifier = Modifier
                .offset {
                    IntOffset(
                        0,
                        state.offset.y + state.size.height + 16.dpToPxSystemRounded()
                    )
                }
                .padding(horizontal = 24.dp)
                .fillMaxWidth(0.75f)
                .align(if (state.offset.x > 50.dpToPxSystemRounded()) Alignment.TopEnd else Alignment.TopStart)
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // 标题
                Text(
                    text = personalityText, style = TextStyle(
                        color = Color(0xFFD9D9D9),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.6.sp,
                        textAlign = if (state.offset.x > 50.dpToPxSystemRounded()) TextAlign.End else TextAlign.Start,
                        lineHeight = 28.sp,
                    )
                )
                // The got-it button uses the same 50 dp rule as the title, so both sit on the same
                // side.
                if (state.showGotIt) {
                    // GotIt button
                    Text(
                        text = "\uD83D\uDC4D ${stringResource(string.ok_got_it)}",
                        modifier = Modifier
                            .align(if (state.offset.x > 50.dpToPxSystemRounded()) Alignment.End else Alignment.Start)
                            .padding(top = 4.dp)
                            .noRippleClickable {
                                // Only reports the tap. Hiding the overlay depends on the caller
                                // changing state.
                                onGotItClick.invoke()
                            }
                            .background(
                                androidx.compose.ui.graphics.Color(0xE6FFFFFF),
                                shape = CircleShape
                            )
                            .padding(horizontal = 12.dp, vertical = 10.dp),
                        style = TextStyle(
                            color = androidx.compose.ui.graphics.Color(0xFF000000),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            letterSpacing = 0.42.sp,
                            textAlign = TextAlign.Center,
                            lineHeight = 19.6.sp,
                        )
                    )
                }
            }
        }
    }
}


/**
 * Draws nothing while highlight is null, so the pulse effect and the touch-blocking box exist only
 * while a card is highlighted.
 */
@Composable
fun DiscoverOnboardingScreen(
    modifier: Modifier,
    state: DiscoverOnboardingState,
    onClick: () -> Unit,
    onGotItClick: () -> Unit
) {
    if (state.highlight != null) {
        DiscoverCell(modifier, state, onClick, onGotItClick)
    }
}
