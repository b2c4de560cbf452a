/*
 * Hosts the SlideAnimText composable inside a classic View. Setters write the text and style into
 * two state flows, and Content collects both, so each change recomposes. Nothing is rendered while
 * the text is null.
 */
package pdb.app.compose.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import kotlinx.coroutines.flow.MutableStateFlow
import unnamed.SlideAnimText

class SlideAnimTextView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attributeSet, defStyleAttr){
    val textState = MutableStateFlow<AnnotatedString?>(null)
    val textStyleState = MutableStateFlow(TextStyle())
    /**
     * Null clears the text, which makes Content render nothing.
     */
    fun setText(s: String?) {
        textState.value = s?.let { AnnotatedString(s)}
    }
    fun setTextStyle(textStyle: TextStyle) {
        textStyleState.value = textStyle
    }
    fun setText(string: AnnotatedString?) {
        textState.value = string
    }
    /**
     * Builds the new style from the current one, so repeated calls stack their changes.
     */
    fun setTextStyle(action: TextStyle.() -> TextStyle) {
        textStyleState.value = textStyleState.value.action()
    }
    @Composable
    override fun Content() {
        // The return inside the argument skips the call entirely while the text is null.
        SlideAnimText(
            content = textState.collectAsState().value ?: return,
            textStyle = textStyleState.collectAsState().value
        )
    }
}
