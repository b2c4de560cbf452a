/*
 * Renders the fragment's vote tags as a horizontally scrolling Compose row, optionally led by a
 * votes label and followed by one bordered chip per label text. The row re-renders whenever the
 * fragment's votesLiveData emits, and shows nothing until it holds a value.
 */
package pdb.app.user.profile

import androidx.compose.foundation.border
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.wording.R

internal class VotesTagsContent(private val fragment: ProfileDetailFragment) {
    @Composable
    fun renderTags() {
        // observeAsState starts from the LiveData's current value, which is null before any
        // emission, and recomposes on each change.
        val tagsVote = fragment.votesLiveData.observeAsState().value
        tagsVote?.let {
            // rememberScrollState keeps the scroll offset across recompositions, and the chips sit
            // 8dp apart, aligned to the top.
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The votes label overrides the row's top alignment and is centred vertically; it
                // uses the same text style as the chips.
                if (it.showVotes) {
                    Text(
                        text = stringResource(id = R.string.profile_votes_label),
                        modifier = Modifier.align(Alignment.CenterVertically),
                        style = TextStyle(
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.48.sp,
                            lineHeight = 15.6.sp
                        ),
                    )
                }
                // Here the inner it is each label string, shadowing the vote object; an empty
                // label list leaves only the optional votes label.
                it.label.forEach {
                    // The padding is applied after the border, so it falls inside the border
                    // outline.
                    Text(
                        text = it,
                        modifier = Modifier
                            .border(
                                width = 1.dp,
                                color = Color(0x1AFFFFFF),
                                shape = RoundedCornerShape(4.dp)
                            )
                            .padding(start = 4.dp, top = 3.dp, end = 4.dp, bottom = 3.dp),
                        style = TextStyle(
                            color = Color(0x99FFFFFF),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(500),
                            letterSpacing = 0.48.sp,
                            lineHeight = 15.6.sp
                        ),
                    )
                }
            }
        }
    }
}
