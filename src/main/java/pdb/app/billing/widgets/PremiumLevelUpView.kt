/*
 * Hosts the Compose PremiumLevelUp element inside a classic view, passing it the current user list
 * from leaveUpUsers and a fixed gray color.
 */
package pdb.app.billing.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import unnamed.PremiumLevelUp

class PremiumLevelUpView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, style: Int = 0
) : WrapperComposeView(context, attributeSet, style) {
    /**
     * Callers replace the value to update the display; collectAsState in Content recomposes on
     * each new list, and the list starts empty.
     */
    val leaveUpUsers = MutableStateFlow(listOf<String>())
    @Composable
    override fun Content() {
        PremiumLevelUp(
            Modifier,
            leaveUpUsers = leaveUpUsers.collectAsState().value,
            color = colorResource(R.color.gray_03)
        )
    }
}
