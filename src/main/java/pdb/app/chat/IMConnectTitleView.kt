/*
 * A Compose title view that shows a title and, while the connection is not Connected, an animated
 * mini progress indicator beside it. Assigning state replaces the whole ConnectTitleState, whose
 * title, text style and connection state drive Content. Because the value is held in Compose
 * state, each assignment recomposes the view. showProgress is derived again from the connection
 * state on every recomposition.
 */
package pdb.app.chat

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import io.getstream.chat.android.models.ConnectionState
import pdb.app.compose.WrapperComposeView
import unnamed.ConnectTitleState

class IMConnectTitleView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : WrapperComposeView(context, attrs, defStyle) {
    /**
     * Backed by mutableStateOf, so any composition that reads state is recomposed when a new value
     * is assigned.
     */
    private val stateStore = mutableStateOf(ConnectTitleState())
    var state: ConnectTitleState
        get() = stateStore.value
        set(value) {
            stateStore.value = value
        }
    /**
     * Internal Compose state holding whether the indicator is shown. It is written only from
     * Content.
     */
    private val showProgressState = mutableStateOf(false)
    private var showProgress: Boolean
        get() = showProgressState.value
        set(value) {
            showProgressState.value = value
        }

    @Composable
    override fun Content() {
        Row(
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
        ) {
            // The text is centred vertically within the row, while the row itself aligns to the
            // top.
            Text(
                modifier = Modifier.align(Alignment.CenterVertically),
                text = this@IMConnectTitleView.state.title,
                style = this@IMConnectTitleView.state.textStyle
            )
            // Any status other than Connected, for example Connecting or Offline, sets this true
            // and shows the indicator.
            showProgress = this@IMConnectTitleView.state.connectionState != ConnectionState.Connected
            // AnimatedVisibility animates the indicator in and out rather than switching it at
            // once.
            AnimatedVisibility(
                visible = showProgress,
                modifier = Modifier.align(Alignment.CenterVertically),
            ) {
                PBDProgressIndicator(
                    modifier = Modifier, indicatorSize = IndicatorSize.IndicatorMini
                )
            }
        }
    }
}
