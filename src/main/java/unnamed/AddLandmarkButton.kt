/*
 * Draws a fixed 109 by 196 dp box with 8 dp rounded corners in the bg_03 colour, with the plus
 * icon centred. It takes no parameters and has no click handling of its own.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R

/** The stories row's end cell: a card-sized box with a plus, as the add-a-story slot looks. */
@Composable
fun AddLandmarkButton() {
    Box(
        modifier = Modifier
            .size(109.dp, 196.dp)
            .background(colorResource(R.color.bg_03), RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center,
    ) {
        // A null contentDescription marks the icon as decorative for accessibility services.
        Image(painter = painterResource(R.drawable.ic_add_plus), contentDescription = null)
    }
}
