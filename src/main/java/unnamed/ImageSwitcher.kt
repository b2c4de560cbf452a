package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import kotlinx.coroutines.delay
import pdb.app.base.R

/**
 * Shows one cover at a time and, while the list holds two or more items, swaps to the next every
 * interval milliseconds, fading between images over duration milliseconds; with three covers the
 * shown index runs 0, 1, 2, 0 and so on.
 */
@Composable
fun FadeInOutLooperCover(
    cover: List<Any>,
    width: Dp,
    height: Dp,
    interval: Long = 5000,
    duration: Int = 300,
    blurX: Float = 0f,
    blurY: Float = 0f,
    blurRadius: Dp = Dp.Unspecified,
    placeholder: Color? = null,
    overlay: (@Composable BoxScope.(Any) -> Unit)? = null,
) {
    // Both states are keyed on cover, so passing a new list resets the index to 0 and the shown
    // model to its first item.
    val curIndex = remember(cover) {
        mutableIntStateOf(0)
    }
    val coverModel = remember(cover) {
        mutableStateOf<Any>(cover.firstOrNull() ?: "")
    }
    // Keyed on cover, so a new list cancels the running loop and starts a fresh one; with zero or
    // one item it ends at once.
    LaunchedEffect(cover) {
        if (cover.size <= 1) return@LaunchedEffect
        delay(interval)
        while (true) {
            // Wraps to the start: with three covers and index 2, 2 + 1 >= 3 sets the index to 0.
            if (curIndex.intValue + 1 >= cover.size) {
                curIndex.intValue = 0
            } else {
                curIndex.intValue++
            }
            // Changing this state is what triggers the Crossfade below.
            coverModel.value = cover.getOrNull(curIndex.intValue) ?: cover.firstOrNull() ?: ""
            if (cover.size <= 1) return@LaunchedEffect
            delay(interval)
        }
    }
    Box(modifier = Modifier.size(width, height), contentAlignment = Alignment.TopStart) {
        // An empty list leaves only the sized, empty Box, and the overlay is not drawn.
        if (cover.isNotEmpty()) {
            Crossfade(
                targetState = coverModel.value,
                modifier = Modifier.fillMaxSize(),
                animationSpec = tween(durationMillis = duration),
                label = "fade",
            ) {
                // Blur comes from two separate inputs: blurRadius adds a Compose blur modifier,
                // and blurX above zero adds an image transformation; the placeholder and error
                // painters fall back to the shared placeholder color.
                AsyncImage(
                    model = it,
                    contentDescription = "user cover",
                    modifier = if (blurRadius == Dp.Unspecified)
                        Modifier.fillMaxSize()
                    else
                        Modifier
                            .fillMaxSize()
                            .blur(blurRadius),
                    placeholder = ColorPainter(placeholder ?: colorResource(R.color.common_placeholder_color)),
                    error = ColorPainter(placeholder ?: colorResource(R.color.common_placeholder_color)),
                    builder = {
                        crossfade(true)
                        if (blurX > 0f) {
                            blurCompat {
                                transformations(BlurTransformation(blurX, blurY))
                            }
                        }
                    },
                    contentScale = ContentScale.Crop,
                )
            }
            // Drawn above the crossfade in the same Box, outside the animation, and given the
            // current model.
            overlay?.invoke(this, coverModel.value)
        }
    }
}

/**
 * Pages horizontally through the covers every two seconds, drawing each image at 70% opacity.
 */
@Composable
fun SeeMoreLooperCover(
    cover: List<Any>,
    width: Dp,
    height: Dp,
) {
    val state = rememberPagerState {
        cover.size
    }
    // The pager state is not keyed on cover, so a new list restarts this loop but keeps the
    // current page.
    LaunchedEffect(cover) {
        delay(2000)
        while (true) {
            // On the last page it animates back to page 0; with four covers, page 3 goes to 0.
            if (state.currentPage + 1 >= cover.size) {
                state.animateScrollToPage(0)
            } else {
                state.animateScrollToPage(state.currentPage + 1)
            }
            // animateScrollToPage suspends until the scroll ends, so each step takes two seconds
            // plus the animation time.
            delay(2000)
        }
    }
    HorizontalPager(
        state = state,
        modifier = Modifier
            .size(width, height)
    ) { index ->
        AsyncImage(
            model = cover[index],
            contentDescription = "user cover",
            modifier = Modifier
                .size(width, height)
                .alpha(0.7f),
            placeholder = ColorPainter(colorResource(R.color.common_placeholder_color)),
            builder = {
                crossfade(true)
            },
            contentScale = ContentScale.Crop,
        )
    }
}
