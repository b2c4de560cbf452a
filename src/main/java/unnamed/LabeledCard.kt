package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * A card of text (the subconscious answer's summary or detail, `ResultAnim`): its [title] and
 * [content] when given, then the [label] in [labelColor], which runs [onClick].
 */
@Composable
fun showLabeledCard(
    modifier: Modifier,
    title: String?,
    content: String?,
    label: String,
    labelColor: Color,
    onClick: () -> Unit,
) {
    Column(modifier, verticalArrangement = Arrangement.spacedBy(12.dp)) {
        title?.let { Text(it, fontSize = 16.sp, fontWeight = FontWeight.SemiBold) }
        content?.let { Text(it, fontSize = 14.sp, lineHeight = 20.sp) }
        Text(label, Modifier.onClick(onClick), color = labelColor, fontSize = 12.sp)
    }
}
