/*
 * Renders a reply bar made of an optional text input and a trailing control that depends on
 * state.variant: a like button, a send button, or a crossfade between the two. StoryReply owns the
 * typed text and tracks focus through the field's interaction source. That focus flag sets the
 * border colour and decides whether placement is reported through onPlace. LikeOrReply shows a
 * send icon instead of its content while the text is non-blank, and LikeButton draws the state's
 * like icon inside ActionButton. Changing state.clearInputToken empties the text and drops focus
 * after a short delay.
 */
package unnamed

import androidx.compose.TextField2
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.delay
import pdb.app.base.R
import unnamed.tappable as click

@Composable
private fun LikeButton(state: StoryReplyState, onClick: () -> Unit) {
    // The fallback to ic_story_like is written both here and in the inner Image, so both receive
    // the same drawable when state.likeIcon is null.
    ActionButton(
        Modifier,
        state.likeColor,
        1f,
        state.likeIcon ?: R.drawable.ic_story_like,
        36.dp,
        36.dp,
        onClick,
        false,
        state.likeBgColor,
    ) {
        Box(Modifier.fillMaxSize()) {
            // Draws the icon at 20dp, centred in a box that fills the content area, and tints it
            // with likeColor whatever colours the drawable has.
            Image(
                painterResource(state.likeIcon ?: R.drawable.ic_story_like),
                "",
                Modifier
                    .size(20.dp)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillBounds,
                colorFilter = ColorFilter.tint(state.likeColor),
            )
        }
    }
}

@Composable
private fun LikeOrReply(
    show: Boolean,
    onClick: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Crossfade animates every flip of show; true gives the send icon and false gives the caller's
    // content.
    Crossfade(targetState = show, label = "like-reply") {
        if (it) {
            // Padding comes after background and click, so the whole 36dp circle stays tappable
            // while the drawable is inset to 36 - 2*8 = 20dp.
            Image(
                painterResource(R.drawable.ic_send_border),
                "",
                Modifier
                    .size(36.dp)
                    .background(LocalAppColors.current.accent, CircleShape)
                    .click { onClick() }
                    .padding(8.dp),
                contentScale = ContentScale.FillBounds,
            )
        } else {
            content()
        }
    }
}

/**
 * onSendClick gets the raw, untrimmed text, and onPlace is called only while the field holds
 * focus.
 */
@Composable
internal fun StoryReply(
    modifier: Modifier,
    state: StoryReplyState,
    onLikeClick: () -> Unit,
    onSendClick: (text: String) -> Unit,
    onPlace: (Offset) -> Unit,
) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // These are remembered at Row level, outside the showInput branch, so the text
            // survives the field being hidden and the variant controls can read it even when no
            // field is shown.
            val focusRequester = remember { FocusRequester() }
            var inputText by remember { mutableStateOf(TextFieldValue()) }
            if (state.showInput) {
                // Remembered inside the branch, so the interaction source and focus flag are
                // recreated each time the field reappears.
                val interactionSource = remember { MutableInteractionSource() }
                val isFocused by interactionSource.collectIsFocusedAsState()
                val board = remember { mutableStateOf(false) }
                val keyboard = LocalFocusManager.current

                // Tracks focus by hand: each Focus is added, and each Unfocus removes the Focus it
                // refers to, so board is true only while at least one focus is still open. Keyed
                // on interactionSource, so the collector restarts only if that source changes.
                LaunchedEffect(interactionSource) {
                    val focusInteractions = mutableListOf<Interaction>()
                    interactionSource.interactions.collect { interaction ->
                        when (interaction) {
                            is FocusInteraction.Focus -> focusInteractions.add(interaction)
                            is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
                        }
                        board.value = focusInteractions.isNotEmpty()
                    }
                }
                TextField2(
                    modifier = Modifier
                        .weight(1f)
                        .focusRequester(focusRequester)
                        .consumeWindowInsets(WindowInsets(0, 0, 0, 0))
                        // While focused, report the field's window position with x set to its height
                        .onPlaced {
                            // Example: a field placed at window position (0, 600) with a height of
                            // 48px reports Offset(48, 600). Nothing is reported while unfocused,
                            // so the receiver keeps the last value it got.
                            if (board.value) {
                                val rect = it.localToWindow(Offset.Zero)
                                    .copy(x = it.size.height.toFloat())
                                onPlace(rect)
                            }
                        }
                        .heightIn(min = 36.dp)
                        .border(
                            1.dp,
                            if (board.value) Color(0xFFFFFFFF) else Color(0x4DFFFFFF),
                            RoundedCornerShape(20.dp)
                        )
                        .padding(horizontal = 16.dp),
                    value = inputText,
                    onValueChange = {
                        if (it.text.length <= 250) {
                            // An edit that would exceed 250 characters is dropped whole rather
                            // than cut down, so an oversized paste leaves the text unchanged.
                            inputText = it
                        }
                    },
                    interactionSource = interactionSource,
                    shape = RoundedCornerShape(20.dp),
                    colors = TextFieldDefaults.colors(
                        focusedTextColor = Color(0xFFFFFFFF),
                        focusedContainerColor = Color.Transparent,
                        unfocusedContainerColor = Color.Transparent,
                        disabledContainerColor = Color.Transparent,
                        errorContainerColor = Color.Transparent,
                        cursorColor = Color(0xFFFFFFFF),
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                    ),
                    maxLines = 5,
                    placeholder = TextFieldStyles.plain.placeholder(),
                    leadingIcon = null,
                    textStyle = TextStyle(
                        color = Color(0xFFFFFFFF),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        letterSpacing = 0.42.sp,
                        lineHeight = 19.6.sp,
                    ),
                    innerModifier = Modifier
                        .heightIn(min = 36.dp)
                        .padding(vertical = 8.dp)
                        .consumeWindowInsets(WindowInsets(0, 0, 0, 0))
                        .wrapContentHeight(Alignment.CenterVertically),
                )
                // Clear the input and drop focus whenever the state key changes
                LaunchedEffect(state.clearInputToken) {
                    // The effect also runs when the field first enters composition, so text kept
                    // from an earlier showing is cleared after 100ms. A new token arriving within
                    // the delay cancels this run and starts over.
                    delay(100)
                    focusRequester.freeFocus()
                    // Set directly so the border and onPlace reporting switch off at once instead
                    // of waiting for an Unfocus interaction.
                    board.value = false
                    inputText = TextFieldValue()
                    keyboard.clearFocus()
                }
            } else {
                // Takes the field's weighted space, so the trailing control stays at the end of
                // the row.
                Spacer(Modifier.weight(1f))
            }
            // Bottom alignment keeps the control level with the last line as the field grows
            // toward its five-line maximum.
            Box(Modifier.align(Alignment.Bottom), contentAlignment = Alignment.TopStart) {
                // Any variant not listed here leaves this box empty.
                when (state.variant) {
                    "hily" -> {
                        // derivedStateOf reads inputText, so showSend updates only when the text
                        // changes blankness; whitespace-only text counts as empty and keeps the
                        // like button showing.
                        val showSend by remember { derivedStateOf { inputText.text.trim().isNotEmpty() } }
                        LikeOrReply(showSend, { onSendClick(inputText.text) }) {
                            LikeButton(state, onLikeClick)
                        }
                    }
                    "hinge" -> {
                        // This variant never shows a send control, so typed text cannot be
                        // submitted from this bar.
                        LikeButton(state, onLikeClick)
                    }
                    "insta" -> {
                        val showSend by remember { derivedStateOf { inputText.text.trim().isNotEmpty() } }
                        LikeOrReply(
                            showSend,
                            { onSendClick(inputText.text) }
                        ) {
                            // Tapping the outline heart calls onLikeClick directly; it is tinted
                            // with partly transparent white and does not use the state's like
                            // colours or icon.
                            Image(
                                painterResource(R.drawable.ic_heart_stroke),
                                "",
                                Modifier
                                    .size(36.dp)
                                    .click(onLikeClick),
                                contentScale = ContentScale.FillBounds,
                                colorFilter = ColorFilter.tint(Color(0xD9FFFFFF)),
                            )
                        }
                    }
                }
            }
        }
    }
}
