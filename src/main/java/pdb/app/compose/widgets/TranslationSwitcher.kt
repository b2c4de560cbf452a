/*
 * Shows a translation indicator: an icon that, once expanded, gains a rounded background and a
 * small lowercase label from the common_ON string resource. The whole row is visible only while
 * getCurrentLanguage() differs from "en", compared case-insensitively. Colors come from the style
 * StateFlow and the expanded flag is Compose state. Replacing the style or calling toggle()
 * therefore recomposes Content, in any order.
 */
package pdb.app.compose.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.MutableStateFlow
import pdb.app.base.R
import pdb.app.compose.WrapperComposeView
import pdb.app.wording.R as WordingR
import unnamed.TranslationSwitcherStyle
import unnamed.getCurrentLanguage

class TranslationSwitcher @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : WrapperComposeView(context, attributeSet, defStyleAttr) {

    /**
     * Assigning a new TranslationSwitcherStyle to value repaints the icon, label and background
     * colors, because Content collects this flow.
     */
    val style = MutableStateFlow(TranslationSwitcherStyle())

    /**
     * Starts collapsed. Reading it inside Content ties recomposition to toggle().
     */
    val expanded = mutableStateOf(false)

    @Composable
    override fun Content() {
        // Only shown when the app language is not English
        AnimatedVisibility(visible = !getCurrentLanguage().equals("en", true)) {
            // Shadows the property with the latest style snapshot, so the modifiers and children
            // below use its colors directly.
            val style = style.collectAsState().value
            Row(
                modifier = Modifier.clip(RoundedCornerShape(8.dp))
                    .background(if (expanded.value) style.bgColor else Color.Unspecified)
                    .padding(6.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Icon(
                    imageVector = ImageVector.vectorResource(id = R.drawable.ic_translate),
                    contentDescription = "translation",
                    tint = style.iconColor
                )
                // The label animates in and out with expanded, widening or shrinking the row
                // beside the icon.
                AnimatedVisibility(visible = expanded.value) {
                    Text(
                        text = stringResource(id = WordingR.string.common_ON).lowercase(),
                        color = style.onColor,
                        fontSize = 8.sp
                    )
                }
            }
        }
    }

    fun toggle() {
        // Flips the state, so the first call after construction expands the indicator and a second
        // call collapses it again.
        expanded.value = !expanded.value
    }
}
