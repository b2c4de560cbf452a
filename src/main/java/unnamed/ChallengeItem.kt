/*
 * Renders the coin challenge card for a lazy list from the challenge in uiState.checkIn. It shows
 * a section heading, then a tinted, bordered row with the challenge title and description on the
 * left and its image on the right. Tapping the row opens the challenge's jumpLink through Router
 * with in-app web enabled. When there is no check-in or no challenge, nothing is drawn, not even
 * the heading.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import pdb.app.base.R as BaseR
import pdb.app.base.router.Router
import pdb.app.repo.coin.Challenges
import pdb.app.wording.R as WordingR

/**
 * The card reads uiState on every composition, so the card follows whatever check-in data the
 * state holds at that moment.
 */
class ChallengeItem(
    private val uiState: CoinsEngageUiState,
) {
    /**
     * This returns whatever Router.tryRoute returns. The in-app web flag lets web links in
     * jumpLink open inside the app.
     */
    private fun openChallenge(challenges: Challenges) = Router.tryRoute(challenges.jumpLink, isInAppWebEnable = true)

    @Composable
    fun LazyItemScope.composeChallenge() {
        // This early return happens before the heading is drawn, so a missing challenge hides the
        // whole section rather than leaving an empty title.
        val challenges = uiState.checkIn?.challenge ?: return
        Text(
            text = stringResource(id = WordingR.string.coin_challenges_title),
            modifier = Modifier.padding(start = 16.dp, top = 20.dp, end = 16.dp),
            color = colorResource(BaseR.color.gray_01),
            fontSize = 20.sp,
            fontWeight = FontWeight.SemiBold,
        )
        // The background and the border share this one corner radius so their rounded edges line
        // up.
        val roundedShape = 8.dp
        // Modifier order matters here. The first padding acts as an outer margin outside the tint
        // and border, and the later 16 dp padding insets the content inside them.
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
                .background(
                    color = colorResource(BaseR.color.premium_main).copy(alpha = 0.1f),
                    shape = RoundedCornerShape(roundedShape)
                )
                .border(
                    width = 1.dp,
                    color = colorResource(BaseR.color.premium_main),
                    shape = RoundedCornerShape(roundedShape)
                )
                .padding(16.dp)
                .onClick { openChallenge(challenges) },
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // weight(1f) gives the text column all the width left after the 48 dp image and the 16
            // dp gap. Its own vertical centering overrides the row's Top alignment.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.spacedBy(4.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = challenges.title,
                    style = TextStyle(
                        color = colorResource(BaseR.color.premium_main),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        lineHeight = 19.6.sp,
                        letterSpacing = 0.42.sp
                    )
                )
                Text(
                    text = challenges.description,
                    style = TextStyle(
                        color = colorResource(BaseR.color.gray_01).copy(alpha = 0.95f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        lineHeight = 16.8.sp,
                        letterSpacing = 0.24.sp
                    )
                )
            }
            // ContentScale.Inside shrinks a larger picture to fit the 48 dp box but never enlarges
            // a smaller one. The empty description gives accessibility services no label.
            AsyncImage(
                model = challenges.image.picURL,
                contentDescription = "",
                modifier = Modifier
                    .size(48.dp)
                    .align(Alignment.CenterVertically),
                contentScale = ContentScale.Inside,
            )
        }
    }
}
