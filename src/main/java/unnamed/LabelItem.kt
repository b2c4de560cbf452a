package unnamed

import android.content.Context
import androidx.annotation.ColorInt

/**
 * A label chip: an optional icon, its text and its colour.
 */
data class LabelItem(
    val picUrl: String?,
    val text: String,
    @ColorInt val color: Int,
)

/**
 * Something shown with a row of label chips.
 */
interface LabelProvider {
    fun newLabels(context: Context): List<LabelItem>
}
