/*
 * A Compose-backed Android view that shows a dismissible banner. The banner has a green gradient,
 * a close icon, a message built from state.country and a locate button. The host sets
 * onLocateClick and onCloseClick, and changes the banner through state or updateState. Because
 * state is Compose snapshot state, every reassignment recomposes Content. The banner animates in
 * and out from state.isVisible, and the button pulses while state.state is LOADING.
 */
package pdb.app.community

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R.string
import unnamed.LoadState
import unnamed.LocationActionState

class LocateActionView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : WrapperComposeView(context, attrs, defStyleAttr) {

  /**
   * Any reassignment, whether from the host, updateState or the close icon, triggers
   * recomposition; the starting value comes from the one-argument LocationActionState constructor.
   */
  var state by mutableStateOf(LocationActionState(""))

  /**
   * When a callback is null, tapping only runs the local effects; for close, the banner still
   * hides.
   */
  var onLocateClick : (() -> Unit)? = null
  var onCloseClick : (() -> Unit)? = null

  @Composable
  override fun Content() {

    // Flipping isVisible runs the enter or exit animation rather than removing the row at once.
    AnimatedVisibility(visible = state.isVisible) {
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
        modifier = Modifier.background(
          Brush.horizontalGradient(
            listOf(colorResource(R.color.pbdgreen_03), colorResource(R.color.pbdgreen_02))
          )
        )
      ) {
        Icon(
          painter = painterResource(id = R.drawable.ic_new_close),
          contentDescription = "close",
          modifier = Modifier.clickable {
            // The host callback runs first, then the view hides itself, so the banner closes even
            // if no callback is set.
            onCloseClick?.invoke()
            state = state.copy(isVisible = false)
          }.size(48.dp).padding(16.dp).align(Alignment.CenterVertically),
          tint = colorResource(R.color.backtrans_90)
        )

        // weight(1f) makes the message take all leftover width, which pushes the locate button to
        // the row's end.
        Text(
          text = stringResource(id = string.community_locate_action_content, state.country),
          style = TextStyle(
            fontSize = 12.sp,
            lineHeight = 16.8.sp,
            fontWeight = FontWeight(400),
            color = colorResource(id = R.color.backtrans_90),
            letterSpacing = 0.24.sp,
          ),
          modifier = Modifier.weight(1f).padding(vertical = 8.dp).align(Alignment.CenterVertically),
        )

        // The locate button pulses while a location is being resolved
        val bgAlpha = when(state.state) {
          LoadState.SUCCESS -> 1f
          // The alpha goes from 1 to 0.3 over 500 ms and back, so one full pulse lasts 1 s; the
          // transition is remembered only inside this branch, so it restarts at 1 on each return
          // to LOADING.
          LoadState.LOADING -> {
            val transition = rememberInfiniteTransition(label = "stateBg")
            transition.animateFloat(
              initialValue = 1f,
              targetValue = 0.3f,
              animationSpec = infiniteRepeatable(
                animation = tween(500),
                repeatMode = RepeatMode.Reverse,
              ),
              label = "stateBgAlpha"
            ).value
          }
          else -> 1f
        }

        // Modifier order matters here: the outer 16dp padding is a margin outside the pill, and
        // alpha dims both pill and text. RoundedCornerShape(50) rounds 50 percent for a pill
        // shape, and the inner 5/10dp padding sits inside the clickable area.
        Text(
          text = stringResource(id = string.community_locate_action_text),
          style = TextStyle(
            fontSize = 12.sp,
            lineHeight = 16.8.sp,
            fontWeight = FontWeight(400),
            color = colorResource(id = R.color.gray_02),
            letterSpacing = 0.36.sp,
          ),
          modifier = Modifier.padding(horizontal = 16.dp).alpha(bgAlpha).background(colorResource(R.color.bg_02), RoundedCornerShape(50))
            .clickable {onLocateClick?.invoke()}.padding(vertical = 5.dp, horizontal = 10.dp).align(Alignment.CenterVertically),
        )
      }
    }
  }

  /**
   * The lambda receives the current state as receiver and returns its replacement, e.g.
   * updateState { copy(isVisible = true) }.
   */
  fun updateState(action:LocationActionState.() -> LocationActionState) {
    state = action(state)
  }

}
