/*
 * Shows a narrow tappable card with the create-post label that opens the create-post screen when
 * tapped. It also switches the owner's shared fabVisible flag off four seconds after the card
 * first enters composition. Because renderCard extends AnimatedVisibilityScope, it can only be
 * called inside an AnimatedVisibility content block.
 */
package pdb.app.community

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import pdb.app.base.R
import pdb.app.base.router.Router

class CreatePostCard(private val owner: HomeCommunityTabCompose) {
    @Composable
    fun AnimatedVisibilityScope.renderCard() {
        // Width is capped at 144 dp. A tap anywhere on the card, not only on the text, opens the
        // create-post screen.
        Card(
            modifier = Modifier
                .requiredSizeIn(maxWidth = 144.dp),
            onClick = { openCreatePost() },
            shape = RoundedCornerShape(8.dp),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(R.color.bg_03)
            )
        ) {
            // The row holds a single text child, so SpaceBetween has nothing to spread and the
            // label sits at the start.
            Row(
                modifier = Modifier
                    .padding(start = 8.dp, end = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    text = stringResource(id = R.string.create_post),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
        }
        // Hides the card again after four seconds
        LaunchedEffect(key1 = true) {
            // The constant key makes the effect run once per entry into composition. If the card
            // leaves composition before the delay ends, the coroutine is cancelled and the flag is
            // not written.
            delay(4000)
            owner.fabVisible.value = false
        }
    }

    private fun openCreatePost() {
        // All four arguments are passed as null.
        Router.toCreatePost(null, null, null, null)
    }
}
