/*
 * Wraps a PremiumBanner composable in a classic View, and the LiveData in state drives it. A null
 * state draws nothing, and a non-null one draws the banner from its title, message and style.
 */
package pdb.app.fundation.premium.banner

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import unnamed.PremiumBanner
import unnamed.PremiumBannerState

class PremiumBannerView @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null, style: Int = 0) : AbstractComposeView(context, attributeSet, style) {

    /**
     * Hosts set this to show or update the banner; setting it to null removes it on the next
     * recomposition.
     */
    val state = MutableLiveData<PremiumBannerState?>(null)

    @Composable
    override fun Content() {
        val currentState: PremiumBannerState? by state.observeAsState()
        // Copying the value to a local lets the null check smart-cast it, which a delegated
        // property cannot do.
        val data = currentState
        if (data != null) {
            PremiumBanner(data.title, data.message, data.style)
        }
    }
}
