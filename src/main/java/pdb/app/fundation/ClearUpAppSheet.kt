/*
 * Shows a bottom sheet with a ring that fills from 0 to 100% over five seconds, a percentage label
 * in its centre and a caption below, and then closes itself one second after the ring is full.
 * onCreateView returns an empty ComposeView, and onViewCreated then gives it ClearUpScreen inside
 * the app theme. The ring and the label both read one remembered Animatable, so they stay in step
 * on each recomposition. System-bar insets come from navigationBarsPadding on the column, not from
 * the base class padding hook.
 */
package pdb.app.fundation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.ui.BaseBottomSheetDialogFragment
import pdb.app.wording.R
import unnamed.DragHandler
import unnamed.ThemeLocals
import kotlinx.coroutines.delay

class ClearUpAppSheet : BaseBottomSheetDialogFragment() {

    /**
     * Nothing is set on this view here; onViewCreated must run afterwards to give it its content.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = ComposeView(requireContext())

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        (view as ComposeView).setContent {
            ThemeLocals.AppTheme {
                ClearUpScreen()
            }
        }
    }

    /**
     * Left empty so the padding from the base class is not applied; the column's
     * navigationBarsPadding keeps the content above the navigation bar instead.
     */
    override fun applyBottomPadding(padding: Int) {
        /* no op */
    }

    @Composable
    fun ClearUpScreen(
    ){
        Box(contentAlignment = Alignment.TopStart) {
            Column(
                modifier = Modifier
                    .background(
                        color = ThemeLocals.localColors().current.background(),
                        shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp),
                    )
                    .navigationBarsPadding(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp, bottom = 20.dp),
                    contentAlignment = Alignment.TopStart,
                ) {
                    DragHandler()
                }

                Box(
                    modifier = Modifier
                        .padding(top = 24.dp, bottom = 24.dp)
                        .fillMaxWidth(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Progress runs on a 0 to 100 scale. remember keeps the same Animatable across
                    // recompositions, so the animation is not reset to zero.
                    val progress = remember { Animatable(0f) }
                    // The indicator takes a fraction from 0 to 1, so the value is divided by 100:
                    // 42f draws 0.42 of the ring. A transparent track leaves only the filled arc
                    // visible.
                    CircularProgressIndicator(
                        progress = { progress.value / 100f },
                        modifier = Modifier
                            .size(100.dp)
                            .align(Alignment.Center),
                        color = ThemeLocals.localColors().current.primary(),
                        strokeWidth = 6.dp,
                        trackColor = Color.Transparent,
                        strokeCap = StrokeCap.Round,
                    )
                    // toInt truncates, so a value of 99.7 shows as 99%, and the label reads 100%
                    // only once the animation has finished.
                    Text(
                        text = "${progress.value.toInt()}%",
                        modifier = Modifier
                            .align(Alignment.Center),
                        color = ThemeLocals.localColors().current.primary(),
                        fontSize = 16.sp,
                        fontWeight = FontWeight(600),
                    )

                    // Run the progress to 100%, wait a moment, then close the sheet.
                    LaunchedEffect(Unit) {
                        // With EaseOut the number climbs fast and then slows over the five
                        // seconds. animateTo suspends until it reaches 100, so the delay starts
                        // only after that.
                        progress.animateTo(
                            targetValue = 100f,
                            animationSpec = tween(
                                durationMillis = 5_000,
                                easing = EaseOut,
                            )
                        )
                        delay(1_000)
                        // This call closes the sheet without throwing even if the fragment state
                        // has already been saved, for example when the app has moved to the
                        // background.
                        dismissAllowingStateLoss()
                    }
                }

                Text(
                    text = stringResource(R.string.short_cut_clear_long),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 48.dp),
                    color = ThemeLocals.localColors().current.secondaryText(),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(400),
                )
            }
        }
    }
}
