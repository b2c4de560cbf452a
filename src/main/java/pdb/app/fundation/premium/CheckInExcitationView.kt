/*
 * Renders a floating check-in card from a LiveData holding CheckInExcitationInfo. Nothing is drawn
 * until a value has been set. The card slides in on first composition and logs a show event once.
 * When the card asks to close, it hides itself and waits for the slide-out. It then removes the
 * "CheckInExcitation" entry from FloatWindow and posts CheckInExcitationClosed. Colors follow the
 * system dark-mode setting through ThemeLocals.
 */
package pdb.app.fundation.premium

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import floatwindow.FloatWindow
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AnalyticsTracker
import unnamed.CheckInExcitation
import unnamed.CheckInExcitationClosed
import unnamed.CheckInExcitationInfo
import unnamed.EventBus
import unnamed.ThemeLocals

class CheckInExcitationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    companion object

    /**
     * Callers set this value to supply the title, day and maxDay that Content reads.
     */
    val state: MutableLiveData<CheckInExcitationInfo> = MutableLiveData()

    @Composable
    override fun Content() {
        // When the value is null, composition returns early. Observing the LiveData recomposes the
        // view once a value arrives.
        val state = this.state.observeAsState().value ?: return
        // The remember block runs only when this state first enters composition, so the show event
        // is not logged again on recomposition.
        val show = remember {
            AnalyticsTracker.logEvent("revealRewardShow")
            mutableStateOf(true)
        }
        CompositionLocalProvider(
            ThemeLocals.LocalColors provides when {
                isSystemInDarkTheme() -> ThemeLocals.darkColors()
                else -> ThemeLocals.lightColors()
            }
        ) {
            // The scope is tied to this composition, so a pending close coroutine is cancelled if
            // the view leaves composition first.
            val scope = rememberCoroutineScope()
            AnimatedVisibility(
                visible = show.value,
                enter = slideInVertically(),
                exit = slideOutVertically()
            ) {
                // The outer 16.dp padding insets the card from the screen edges. Shadow and
                // background then draw the rounded card, and the inner 16.dp padding spaces its
                // content.
                CheckInExcitation(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 16.dp)
                        .shadow(
                            elevation = 24.dp,
                            ambientColor = ThemeLocals.LocalColors.current.shadowColor().copy(alpha = .7f),
                            spotColor = ThemeLocals.LocalColors.current.shadowColor().copy(alpha = .7f)
                        )
                        .background(
                            color = ThemeLocals.LocalColors.current.backgroundColor(),
                            shape = RoundedCornerShape(16.dp)
                        )
                        .padding(16.dp),
                    state.title,
                    state.day,
                    state.maxDay,
                    onRequestClose = {
                        scope.launch {
                            show.value = false
                            // This 350 ms wait gives the slide-out animation time to run before
                            // the view is detached.
                            delay(350)
                            FloatWindow.getInstance()
                                .removeView("CheckInExcitation")
                            EventBus.post(CheckInExcitationClosed)
                        }
                    }
                )
            }
        }
    }
}
