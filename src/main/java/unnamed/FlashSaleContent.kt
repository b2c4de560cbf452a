/*
 * Builds the card from a FlashSaleState: a title, which falls back to a discount label, and then a
 * payment line. Either line may be left out.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.billing.FlashSaleState

/**
 * The flash sale offer in the chat list: its title (or its discount) and payment line; a tap
 * opens the sale ([onClick]), and its measured size goes to [onSized].
 */
@Composable
fun FlashSaleContent(state: FlashSaleState, onClick: () -> Unit, onSized: (IntSize) -> Unit) {
    // The order of the modifiers matters. onSizeChanged comes before the outer padding, so onSized
    // gets the full size including the 16dp by 8dp margin. background and clickable come after
    // that padding, so the margin stays see-through and does not react to taps. The inner 16dp
    // padding lies inside the rounded background.
    Column(
        Modifier
            .fillMaxWidth()
            .onSizeChanged(onSized)
            .padding(horizontal = 16.dp, vertical = 8.dp)
            .background(colorResource(R.color.bg_03), RoundedCornerShape(16.dp))
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        // With no highlightTitle and off = 30 the title is "-30%"; when both are missing it is
        // null.
        val title = state.highlightTitle ?: state.saleData.off?.let { "-$it%" }
        // With no title only the payment line is drawn, and with neither line the card is an empty
        // padded box.
        if (title != null) {
            Text(title, color = colorResource(R.color.pbdgreen_04), fontSize = 16.sp, fontWeight = FontWeight(600))
        }
        state.paymentDesc?.let { Text(it, color = colorResource(R.color.gray_02), fontSize = 13.sp) }
    }
}
