/*
 * Hosts Compose content inside a regular Android view, fed by a LiveData field that holds the
 * current text message or null.
 */
package pdb.app.chat.message

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.MutableLiveData
import unnamed.MessageModel

@Suppress("MemberVisibilityCanBePrivate")
class BubbleContainer @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    style: Int = 0,
) : AbstractComposeView(context, attributeSet, style) {

    /**
     * Starts as null; setting a new value here makes Content recompose with it.
     */
    val state = MutableLiveData<MessageModel.Text?>(null)

    @Composable
    override fun Content() {
        val message = state.observeAsState().value
    }
}
