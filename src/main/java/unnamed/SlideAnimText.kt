/*
 * Shows text that slides and fades vertically whenever its content changes. It has overloads for
 * AnnotatedString and plain String that run the same animation through AnimatedContent. Each
 * transitionSpec compares the new text with the old one to pick a direction. The offset helpers
 * only return or negate the slide distance.
 */
package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

@Composable
fun SlideAnimText(
    modifier: Modifier = Modifier,
    content: AnnotatedString,
    textStyle: TextStyle,
) {
    AnimatedContent(
        targetState = content,
        modifier = modifier,
        transitionSpec = { annotatedTextTransition() },
        label = "SlideAnimText"
    ) { cnt -> Text(cnt, style = textStyle) }
}

@Composable
fun SlideAnimText(
    modifier: Modifier = Modifier,
    content: String,
    textStyle: TextStyle,
) {
    AnimatedContent(
        targetState = content,
        modifier = modifier,
        transitionSpec = { textTransition() },
        label = "SlideAnimText",
    ) { cnt -> Text(cnt, style = textStyle) }
}

private fun AnimatedContentTransitionScope<AnnotatedString>.annotatedTextTransition(): ContentTransform {
    // Direction comes from lexicographic comparison of the plain text, so styling is ignored: "10"
    // to "11" counts as forward, but "9" to "10" does not, because "1" sorts before "9".
    val forward = targetState.text > initialState.text

    val enter = when {
        // Passing the full offset starts the new text below its final place so it rises in. The
        // forward exit negates the offset so the old text leaves upward, and the reverse pair
        // moves both texts downward.
        forward -> slideInVertically(initialOffsetY = ::identityOffsetEnter) + fadeIn()
        else -> slideInVertically(initialOffsetY = ::negatedOffsetEnter) + fadeIn()
    }

    val exit = when {
        forward -> slideOutVertically(targetOffsetY = ::negatedOffsetExit) + fadeOut()
        else -> slideOutVertically(targetOffsetY = ::identityOffsetExit) + fadeOut()
    }

    // clip = false lets the sliding text draw outside the bounds while the container size
    // animates.
    return enter togetherWith exit using SizeTransform(clip = false)
}

private fun AnimatedContentTransitionScope<String>.textTransition(): ContentTransform {
    // Same direction rule as the annotated version, but the strings are compared directly.
    val forward = targetState > initialState

    val enter = when {
        forward -> slideInVertically(initialOffsetY = ::identityOffsetStringEnter) + fadeIn()
        else -> slideInVertically(initialOffsetY = ::negatedOffsetStringEnter) + fadeIn()
    }

    val exit = when {
        forward -> slideOutVertically(targetOffsetY = ::negatedOffsetStringExit) + fadeOut()
        else -> slideOutVertically(targetOffsetY = ::identityOffsetStringExit) + fadeOut()
    }

    return enter togetherWith exit using SizeTransform(clip = false)
}

private fun identityOffsetEnter(offsetPx: Int): Int = offsetPx

private fun identityOffsetExit(offsetPx: Int): Int = offsetPx

private fun identityOffsetStringEnter(offsetPx: Int): Int = offsetPx

private fun identityOffsetStringExit(offsetPx: Int): Int = offsetPx

private fun negatedOffsetEnter(offsetPx: Int): Int = -offsetPx

private fun negatedOffsetExit(offsetPx: Int): Int = -offsetPx

private fun negatedOffsetStringEnter(offsetPx: Int): Int = -offsetPx

private fun negatedOffsetStringExit(offsetPx: Int): Int = -offsetPx
