/*
 * Shows a Compose offer screen inside a View. Callers push a PremiumOffOfferState and an optional
 * style into the two StateFlows and set the three callbacks. Content then redraws from the latest
 * values, and nothing is drawn while state is null.
 */
package pdb.app.billing

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.compose.WrapperComposeView
import unnamed.OfferContent as PremiumOffOfferStyle
import unnamed.PremiumOffOfferScreen as premiumOffOfferScreen

class PremiumOffOfferViewV3
@JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) :
    WrapperComposeView(context, attributeSet, style) {

    val state = MutableStateFlow<PremiumOffOfferState?>(null)
    val styleState = MutableStateFlow<PremiumOffOfferStyle?>(null)

    var onPremiumClick: (() -> Unit)? = null

    var onCountDownEnd: (() -> Unit)? = null

    var onRequestClose: (() -> Unit)? = null

    @Composable
    override fun Content() {

        // collectAsState makes each new flow value trigger recomposition.
        val state = state.collectAsState()
        val style = styleState.collectAsState()

        val localState = state.value

        // The local copy allows the null check to smart-cast. The style may stay null and is
        // passed on as it is.
        if (localState != null) {
            // Each lambda reads its callback property when the event fires, so setting or
            // replacing a callback later takes effect without recomposition. A null callback makes
            // the event do nothing.
            premiumOffOfferScreen(
                state = localState,
                offer = style.value,
                onAction = { onPremiumClick?.invoke() },
                onCountDownEnd = { onCountDownEnd?.invoke() },
                onClose = { onRequestClose?.invoke() },
            )
        }
    }
}
