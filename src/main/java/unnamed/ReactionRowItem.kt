/*
 * Lays out one icon per reaction summary across a full-width row with even spacing. It marks as
 * active the entry whose reaction key equals `selectedKey` and reports taps through `onSelect`.
 */
package unnamed

import unnamed.tappable as onClick
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import pdb.app.base.R
import pdb.app.repo.profile.reaction.ProfileReactionSummary
import pdb.app.network.bean.ProfileReactionIcon

class ReactionRowItem(
    private val list: List<ProfileReactionSummary>,
    private val onSelect: (ProfileReactionIcon) -> Unit,
    private val selectedKey: String
) {

    @Composable
    fun Content() = ReactionRowContent()

    @Composable
    private fun ReactionRowContent() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 24.dp, top = 32.dp, end = 24.dp, bottom = 24.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Emits one icon per summary in list order. An empty list gives an empty row.
            list.forEach { summary ->
                ReactionIconItem(
                    modifier = Modifier.onClick {
                        // Hands back the summary's reaction icon, not the summary itself.
                        onSelect.invoke(summary.profileReaction)
                    },
                    icon = summary,
                    textColor = colorResource(R.color.gray_02),
                    highlighted = true,
                    isActive = { summary.isSelected(selectedKey) }
                )
            }
        }
    }

    companion object {
        /**
         * Requires an exact key match. If no key matches, no icon is active; if keys repeat, each
         * matching entry is active.
         */
        private fun ProfileReactionSummary.isSelected(
            selectedKey: String
        ): Boolean = profileReaction.key == selectedKey
    }
}
