package unnamed

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import kotlinx.coroutines.launch
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.router.Router
import pdb.app.wording.R.string

class CoinsBalanceRow(
    private val uiState: CoinsEngageUiState,
    private val onCoinClick: () -> Unit,
    private val onTransactionsClick: () -> Unit,
) {

    private object SpinRefreshRotation {
        fun noOpUpdate(animatable: Animatable<Float, AnimationVector1D>) {}
        /**
         * The target is the current angle plus 360, so a tap during a spin restarts from wherever
         * the icon is and still ends on a full turn. The angle keeps growing across taps, which is
         * harmless for rotate.
         */
        suspend fun spin(refreshRotate: Animatable<Float, AnimationVector1D>) {
            refreshRotate.animateTo(
                refreshRotate.value + 360f,
                animationSpec = tween(450), block = { noOpUpdate(this) }
            )
        }
    }

    @Composable
    fun LazyItemScope.renderBalanceRow() {

        Text(
            text = stringResource(id = string.balance),
            modifier = Modifier.padding(16.dp),
            color = colorResource(id = color.gray_01),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold
        )
        // The remembered state is overwritten on every composition, so AnimatedContent always
        // targets the latest balance while still seeing the previous value as initialState.
        var state by remember { mutableIntStateOf(uiState.coins) }
        state = uiState.coins

        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {

            // Remembered so the accumulated angle survives recomposition; the icon reads
            // refreshRotate.value each frame.
            val refreshRotate: Animatable<Float, AnimationVector1D> = remember { Animatable(0f) }

            AsyncImage(
                model = uiState.coinIcon,
                contentDescription = "coin",
                modifier = Modifier.align(Alignment.CenterVertically)
                    .requiredSize(48.dp)
            )

            val coroutineScope = rememberCoroutineScope()
            // weight(1f) takes the free width, pushing the transactions link and arrow to the
            // row's end.
            Row(
                modifier = Modifier.align(Alignment.CenterVertically)
                    .clickable {
                        onCoinClick()
                        // The spin runs in the composition's scope, so it is cancelled when this
                        // row leaves composition.
                        coroutineScope.launch {
                            SpinRefreshRotation.spin(refreshRotate)
                        }
                    }
                    .weight(1f),
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                AnimatedContent(
                    targetState = state, transitionSpec = {
                        if (targetState > initialState) {
                            slideInVertically { it } + fadeIn() togetherWith slideOutVertically { -it } + fadeOut()
                        } else {
                            slideInVertically { -it } + fadeIn() togetherWith slideOutVertically { it } + fadeOut()
                        }.using(
                            // Disable clipping since the faded slide-in/out should
                            // be displayed out of bounds.
                            SizeTransform(clip = false)
                        )
                    }, label = ""
                ) {
                }

                Icon(
                    modifier = Modifier.align(Alignment.CenterVertically)
                        .padding(horizontal = 4.dp)
                        .rotate(refreshRotate.value)
                        .requiredSize(24.dp),
                    imageVector = ImageVector.vectorResource(id = drawable.ic_sync),
                    contentDescription = "sync coin",
                    tint = colorResource(id = color.gray_04)
                )

            }


            Text(
                modifier = Modifier.clickable(onClick = onTransactionsClick)
                            .align(Alignment.CenterVertically)
                            .padding(vertical = 12.dp),
                text = stringResource(id = string.transactions),
                color = colorResource(id = color.gray_04),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )

            Icon(
                modifier = Modifier.align(Alignment.CenterVertically).requiredSize(24.dp),
                imageVector = ImageVector.vectorResource(id = drawable.ic_arrow_16),
                contentDescription = "sync coin",
                tint = colorResource(id = color.gray_04)
            )
        }

        val wording = stringResource(id = string.coin_intriduce)
        // Built once per composition lifetime; the highlight color is read from AppContext at that
        // point.
        val annotatedText = remember {
            buildAnnotatedString {
                // Matches one brace-wrapped run that holds no inner braces, so each highlighted
                // phrase is a flat span.
                val regexLast = "\\{([^{}]+)\\}".toRegex()
                val matches = regexLast.findAll(wording)
                // Braces become spaces rather than being removed, so the text keeps its length and
                // the match ranges from the raw wording still line up. For "Earn {coins} now", the
                // match spans 5..11; the styled range runs from 6 up to 11 exclusive, which covers
                // "coins" and leaves the padding spaces unstyled.
                append(wording.replace("[{}]".toRegex(), " "))
                for (match in matches) {
                    // The start offset skips the opening brace, and match.range.last is the
                    // closing brace's index, which serves as the exclusive end.
                    addStyle(
                        SpanStyle(
                            color = Color(AppContext.get().getColorCompat(color.premium_main)),
                            fontWeight = FontWeight.SemiBold
                        ), match.range.first + 1, match.range.last
                    )
                    // The tag is the raw match including braces, so every highlighted span carries
                    // an annotation that the click handler can find.
                    addStringAnnotation(
                        tag = match.value,
                        annotation = match.value,
                        start = match.range.first + 1,
                        end = match.range.last
                    )
                }
            }
        }
        ClickableText(
            text = annotatedText,
            modifier = Modifier.padding(start = 16.dp, top = 4.dp, end = 16.dp, bottom = 0.dp),
            style = TextStyle(
                color = colorResource(id = color.gray_04),
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                letterSpacing = 0.24.sp,
                lineHeight = 16.8.sp
            ),
        ) { offset ->
            annotatedText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                // Any tap on any annotated span opens the same route; the tag is not inspected.
                Router.tryRoute("https://docs.example/books/dictionary-faq/page/award")
            }
        }

    }

}
