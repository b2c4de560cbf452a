/*
 * Attaches a composable to the parent's start edge just below a reference, for use as a
 * constrainAs block in a ConstraintLayout.
 */
package pdb.app.chat.message.components

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class BelowReferenceStartLayout(
    private val reference: ConstrainedLayoutReference,
    private val wide: Boolean,
) : (ConstrainScope) -> Unit {
    override fun invoke(constrainAs: ConstrainScope) {
        with(constrainAs) {
            // The negative margin pulls it up over the reference's bottom, by 32 dp when wide and
            // 8 dp otherwise.
            top.linkTo(reference.bottom, margin = (if(wide) -32 else -8).dp)
            start.linkTo(parent.start)
        }
    }
}
