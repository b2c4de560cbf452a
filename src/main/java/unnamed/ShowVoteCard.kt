/*
 * Lays out a VoteCardState in a Compose FlowRow. It adds one chip per entry of state.items, in
 * list order, and then a trailing label when state.selfReported is true. Colours and the label's
 * wording come from app resources.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.wording.R as WordingR

/** The profile's voted typings as a row of chips, each with its system under the type. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShowVoteCard(state: VoteCardState) {
    // FlowRow moves chips to a new line once the current line is full. The 8dp gaps apply both
    // between chips on a line and between lines, inside 12dp of horizontal padding.
    FlowRow(
        Modifier.padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // With an empty items list no chips are drawn, and the row still shows the label if
        // selfReported is set.
        state.items.forEach { item ->
            Column(
                Modifier
                    .background(colorResource(R.color.solid_whitetrans_20), RoundedCornerShape(8.dp))
                    .padding(horizontal = 10.dp, vertical = 6.dp),
            ) {
                // The type text is 14sp, weight 600, in the same yellow as the trailing label, so
                // the type stands out over the dimmer system line.
                Text(
                    item.personality,
                    style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight(600), color = colorResource(R.color.solid_yellow_01)),
                )
                Text(
                    item.system,
                    style = TextStyle(fontSize = 11.sp, color = colorResource(R.color.solid_white_100_a90)),
                )
            }
        }
        // The label is a FlowRow child like the chips, so it follows the last chip and can wrap
        // onto its own line. Its 6dp vertical padding equals the chips' own, so its text sits
        // level with their type text.
        if (state.selfReported) {
            Text(
                stringResource(WordingR.string.common_said),
                Modifier.padding(vertical = 6.dp),
                style = TextStyle(fontSize = 14.sp, color = colorResource(R.color.solid_yellow_01)),
            )
        }
    }
}
