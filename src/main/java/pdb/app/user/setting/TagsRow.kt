/*
 * Lays out the profile's flairs as labels in a FlowRow that wraps onto new lines, with 4 dp gaps
 * between items and between lines.
 */
package pdb.app.user.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

import unnamed.ProfileSettingState
import unnamed.Label

class TagsRow(private val state: ProfileSettingState) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun BoxScope.drawTagsRow() {
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // A null flairs list gives an empty row, and each flair is shown by its toString text.
            for (flair in state.flairs.orEmpty()) {
                Label(flair.toString())
            }
        }
    }
}
