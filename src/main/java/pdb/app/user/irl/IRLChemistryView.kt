/*
 * Hosts a Compose chemistry card inside a classic view. Assigning state triggers recomposition,
 * and the card is drawn only when that state carries non-empty text.
 */
package pdb.app.user.irl

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import pdb.app.compose.WrapperComposeView
import unnamed.ChemistryCard
import unnamed.ChemistryState

class IRLChemistryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WrapperComposeView(
    context, attrs, defStyleAttr
) {
    var state by mutableStateOf(ChemistryState(null, null))

    @Composable
    override fun Content() {
        val text = state.text
        // With null or empty text nothing is shown, whatever label and score hold.
        if (text.isNullOrEmpty()) return
        ChemistryCard(
            chemistry = state.text,
            label = state.label,
            score = state.score
        )
    }
}
