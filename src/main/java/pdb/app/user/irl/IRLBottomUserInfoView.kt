/*
 * Lets classic view code set a UserBottomInfoState as a property and shows it through the
 * IRLBottomUserInfo composable. Writing state updates a LiveData, and Content observes it and
 * recomposes. The two click callbacks are read only when a click happens, so they can be assigned
 * after composition.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import unnamed.IRLBottomUserInfo
import unnamed.UserBottomInfoState

class IRLBottomUserInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0
) : AbstractComposeView(context, attributeSet, style) {

    private val stateData = MutableLiveData<UserBottomInfoState>()

    var state: UserBottomInfoState?
        get() = stateData.value
        set(value) {
            // LiveData's setValue must run on the main thread. Setting null blanks the view,
            // because Content then returns before drawing anything.
            stateData.value = value
        }

    var onChemistryClick: (() -> Unit)? = null
    var onInfoClick: (() -> Unit)? = null

    @Composable
    override fun Content() {
        val state = stateData.observeAsState().value ?: return
        // Each lambda reads its callback field at click time. A null callback makes the click do
        // nothing.
        IRLBottomUserInfo(
            Modifier.fillMaxWidth(),
            state,
            invokeMbtiClick = { onChemistryClick?.invoke() },
            invokeBioClick = { onInfoClick?.invoke() })
    }

}
