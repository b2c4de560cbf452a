/*
 * Places a composable at the parent's top edge and its start edge, 16 dp in from the start.
 */
package pdb.app.chat.message.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope

object TopStartLayout : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            top.linkTo(parent.top)
            start.linkTo(parent.start, margin = 16.dp)
        }
    }
}
