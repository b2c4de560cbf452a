/*
 * Wraps existing Android views (empty, error, loading and state screens, a search field, a switch
 * and a blur backdrop) as Compose functions, and adds two pure Compose pieces: an empty-state
 * layout and a dot page indicator. Most wrappers build their view once with remember or an
 * AndroidView factory. They then hand that same instance to AndroidView. Values read only inside
 * that creation block take effect just once. Values applied in the function body are pushed again
 * on every recomposition.
 */
package unnamed

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.material.shape.MaterialShapeDrawable
import kotlin.math.max
import pdb.app.base.R
import pdb.app.base.wigets.EmptyView
import pdb.app.base.wigets.ErrorRetryView
import pdb.app.base.wigets.LoadingView
import pdb.app.base.wigets.SearchInput as SearchInputView
import pdb.app.base.wigets.StateLayout
import pdb.app.base.wigets.Switcher as SwitcherView
import pdb.app.blur.FastBlurEffect
import pdb.app.blur.view.BackdropVisualEffectView
import pdb.app.wording.R as WordingR

@Composable
fun CpEmptyView(
    modifier: Modifier = Modifier,
    text: String? = null,
    onCreated: ((EmptyView) -> Unit)? = null
) {
    val context = LocalContext.current
    // remember has no keys, so the view is built once per call site. A later text or onCreated
    // value is not applied. onCreated runs once, after the text is set.
    val view = remember {
        EmptyView(context).apply {
            text?.let { setText(it) }
            onCreated?.invoke(this)
        }
    }

    // The Box takes the caller's size. The view is centered inside it rather than placed at the
    // TopStart default.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { view },
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
fun CpErrorView(
    modifier: Modifier = Modifier,
    onErrorClick: () -> Unit
) {
    val context = LocalContext.current
    // The click listener keeps the first onErrorClick lambda. A new lambda passed on a later
    // recomposition is never called because this block does not run again.
    val view = remember {
        ErrorRetryView(context).apply {
            retryButton.setOnClickListener { onErrorClick.invoke() }
        }
    }

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { view },
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
fun CpLoadingView(
    modifier: Modifier = Modifier,
    color: Color,
    sizeDp: Int = 24
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // The factory runs only when the view is first created. A later color or sizeDp is not
        // applied because there is no update block.
        AndroidView(
            factory = { ctx ->
                LoadingView(ctx).apply {
                    setColor(color.toArgb())
                    setSize(DisplayUtils.dpToPxRounded(sizeDp, ctx))
                }
            },
            modifier = Modifier.align(Alignment.Center),
        )
    }
}

@Composable
fun CpStateView(
    modifier: Modifier = Modifier,
    state: LoadState,
    onErrorClick: () -> Unit
) {
    val context = LocalContext.current
    // The layout and its retry callback are created once. The state, in contrast, is pushed on
    // every recomposition at the next step.
    val stateLayout = remember {
        StateLayout(context).apply {
            onErrorRetryClick = { onErrorClick.invoke() }
        }
    }
    // This call runs before AndroidView on every recomposition. The remembered layout therefore
    // always shows the latest state.
    stateLayout.changeState(state)

    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        AndroidView(
            factory = { stateLayout },
        )
    }
}

@Composable
fun EmptyActionView(
    modifier: Modifier = Modifier,
    text: String = stringResource(WordingR.string.common_empty_desc),
    textColor: Color? = null,
    buttonText: String? = null,
    imageWidth: Dp = 140.dp,
    imageHeight: Dp = imageWidth,
    @DrawableRes imageRes: Int = R.drawable.img_common_empty,
    onAction: (() -> Unit)? = null
) {
    // The layout stacks a centered image, a text line and an optional button. With the defaults
    // the image is 140 by 140 dp, because imageHeight falls back to imageWidth.
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Image(
            painter = painterResource(id = imageRes),
            contentDescription = "empty cat",
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .size(
                    width = imageWidth,
                    height = imageHeight
                ),
            contentScale = ContentScale.Fit,
        )
        val textModifier = Modifier
            .align(Alignment.CenterHorizontally)
            .padding(
                vertical = 8.dp,
                horizontal = 32.dp
            )
        Text(
            text = text,
            modifier = textModifier,
            style = TextStyle(
                color = textColor ?: colorResource(R.color.gray_04),
                fontSize = 16.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.48.sp,
                textAlign = TextAlign.Center,
                lineHeight = 22.4.sp
            )
        )
        // The button appears only when buttonText is given. If onAction is null, the button still
        // shows and a click does nothing.
        if (buttonText != null) {
            // Keying on onAction rebuilds the click lambda only when the action changes. Otherwise
            // Button gets the same instance each time.
            val onClick: () -> Unit = remember(onAction) { { onAction?.invoke() } }
            Button(
                modifier = Modifier
                    .padding(start = 32.dp, end = 32.dp, top = 24.dp)
                    .align(Alignment.CenterHorizontally),
                onClick = onClick,
                colors = ButtonDefaults.buttonColors(
                    containerColor = colorResource(R.color.pbdgreen_04)
                ),
                contentPadding = PaddingValues(
                    vertical = 10.dp,
                    horizontal = 32.dp
                )
            ) {
                Text(
                    text = buttonText,
                    style = TextStyle(
                        color = colorResource(R.color.bg_02),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        letterSpacing = 0.42.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.6.sp
                    )
                )
            }
        }
    }
}

@Composable
fun Indicator(
    count: Int,
    selected: Int,
    radius: Int,
    gap: Int,
    selectedColor: Color,
    unselectedColor: Color,
) {
    // The modifier sets only the width. The height comes from the caller's context, and the
    // circles are centered on half of it.
    Canvas(
        modifier = Modifier
            // total width is computed in pixels and converted to Dp
            .width(pxToDp((radius * 2 * count) + (max(count - 1, 0) * gap)))
    ) {
        // Each circle's center is spaced 2 * radius + gap from the previous one. For count 3,
        // radius 4 and gap 6, the centers are at 4, 18 and 32. The width is 24 + 12 = 36 px, so
        // the last circle ends exactly at the edge. A count of 0 gives width 0 and draws nothing.
        // A selected value outside 0 until count leaves every dot unselected.
        for (i in 0 until count) {
            val currentX: Float = ((gap + (2 * radius)) * i) + radius.toFloat()
            drawCircle(
                center = Offset(currentX, size.height / 2),
                radius = radius.toFloat(),
                color = if (i == selected) selectedColor else unselectedColor,
            )
        }
    }
}

@Composable
fun SearchInput(
    modifier: Modifier = Modifier,
    hint: String?,
    onConfirm: (String) -> Unit,
    onQueryChange: (String, Boolean) -> Unit,
    strokeColor: Color = Color.Transparent,
    backgroundColor: Color = colorResource(R.color.sematic_search),
    hintColor: Color = colorResource(R.color.gray_04),
    dismissKeyboard: Boolean = false,
) {
    val context = LocalContext.current
    // All listeners and colors are fixed here when the view is first made. Later values of
    // onConfirm, onQueryChange, strokeColor, backgroundColor or hintColor are ignored.
    val input = remember {
        SearchInputView(context).apply {
            setupKeyListener {
                onConfirm(it)
            }
            // onQueryChange gets false for each raw change and true for the debounced one. This
            // lets one callback tell the two apart.
            continuousInputChangedListener = SearchInputView.InputChangedListener { input ->
                onQueryChange(input, false)
            }
            debouncedInputChangedListener = SearchInputView.InputChangedListener { input ->
                onQueryChange(input, true)
            }
            clipToOutline = false
            // The background is a filled shape with a 2 dp stroke and 10 dp corners. Both sizes
            // are converted to pixels with the current context.
            val backgroundDrawable = MaterialShapeDrawable().apply {
                setFillColor(ColorStateList.valueOf(backgroundColor.toArgb()))
                setStroke(
                    DisplayUtils.dpToPx(2, context),
                    strokeColor.toArgb()
                )
                setCornerSize(DisplayUtils.dpToPx(10, context))
            }
            background = backgroundDrawable
            setHintColor(hintColor.toArgb())
        }
    }
    // This is checked on every recomposition. While dismissKeyboard stays true, each recomposition
    // asks for the keyboard to be hidden again.
    if (dismissKeyboard) {
        KeyboardUtils.hideKeyboard(input.editText)
    }
    // The hint, unlike the colors, is reapplied on each recomposition, so a changed hint shows up.
    input.setHint(hint)
    AndroidView(
        factory = { input },
        modifier = modifier,
    )
}

@Composable
fun Switcher(
    modifier: Modifier = Modifier,
    checked: Boolean,
    uncheckedColor: Color = colorResource(R.color.content_bg),
    checkedColor: Color = colorResource(R.color.pbdgreen_04),
    thumbColor: Color = colorResource(R.color.gray_05)
) {
    val context = LocalContext.current
    val switcher = remember { SwitcherView(context) }
    // The checked value is written to the remembered view on every recomposition. It follows the
    // argument, and this function has no callback for user toggles.
    switcher.checked = checked
    AndroidView(
        modifier = modifier,
        factory = { switcher },
    )
    // The colors are set after AndroidView on each recomposition. Changed colors therefore reach
    // the same view instance.
    switcher.setColors(
        uncheckedColor.toArgb(),
        checkedColor.toArgb(),
        thumbColor.toArgb()
    )
}

@Composable
fun BlurWithBox(
    modifier: Modifier = Modifier,
    clip: Shape,
    sampleSize: Float,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = modifier,
    ) {
        // The blur view is declared before content in the Box, so it sits underneath and the
        // content draws on top. It fills the box and is clipped to the given shape. The factory
        // runs once, so a later sampleSize is not applied.
        AndroidView(
            factory = { context ->
                BackdropVisualEffectView(context).apply {
                    setVisualEffect(
                        FastBlurEffect()
                    )
                    // black with 30% alpha
                    overlayColor = withAlpha(-16777216, 0.3f)
                    setSampleSize(sampleSize)
                }
            },
            modifier = Modifier
                .fillMaxSize()
                .clip(clip),
        )
        content()
    }
}
