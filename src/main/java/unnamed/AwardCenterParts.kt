/*
 * Composable pieces of the award center screen: a chevron icon, an award bubble, a paged list
 * header that shows the load state under its own content, the ranking title, and a ranked user's
 * row. The row has slots that the caller fills, and a tap on it opens that user's page through
 * Router. A missing points value is shown as zero.
 */
package unnamed

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.award.SentAward
import pdb.app.wording.R.string

// Pieces of the award center screen (UserAwardCenterScreen).

/** The chevron the award center turns into its back arrow. */
@Composable
fun UnfoldMoreIcon(modifier: Modifier = Modifier, tint: Color, contentDescription: String?) {
    // Tint and description go straight to the Material3 Icon, and a null description leaves the
    // icon out of accessibility.
    Icon(Icons.Filled.KeyboardArrowDown, contentDescription, modifier, tint)
}

/** The award bubble: the award icon. */
@Composable
fun BubbleAward() {
    // The image is decorative, so it has no description. 12dp of padding around the 40dp icon
    // gives a 64dp box.
    Image(painterResource(R.drawable.ic_award_colorful), null, Modifier.padding(12.dp).size(40.dp))
}

/** A paged list's header: the given content, then the list's load state (spinner, tap to retry). */
@Composable
fun PagingItem(modifier: Modifier, lazyPagingItems: LazyPagingItems<*>, content: @Composable () -> Unit = {}) {
    Column(modifier) {
        content()
        // The content is drawn first, so the load state shows below it, centred across the column.
        NearbyContentBox(lazyPagingItems, Modifier.align(Alignment.CenterHorizontally))
    }
}

/**
 * The ranking list's heading: the ranking string in titleMedium with 16dp of padding on every
 * side.
 */
@Composable
fun RankListTitle() {
    Text(stringResource(string.ranking), Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
}

/** A ranked user's row: rank, avatar, name and points; a tap opens the user. */
@Composable
fun ClickableUserRow(
    itemKey: AwardRankingItem,
    title: @Composable () -> Unit,
    onPrefix: @Composable () -> Unit,
    onExtra: @Composable () -> Unit,
) {
    // The clickable comes before the padding, so the whole padded row takes the tap, not only its
    // inner content.
    Row(
        Modifier.clickable { Router.toUser(itemKey.user.id) }.padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The slots come in this order: the prefix, then a 40dp round avatar, then the title, then
        // the extra slot at the row's end.
        onPrefix()
        AsyncImage(itemKey.user.coverUrl(), null, Modifier.size(40.dp).clip(CircleShape))
        // weight(1f) gives the title whatever width the avatar and slots leave, so a long name
        // cannot push onExtra off the row.
        Column(Modifier.weight(1f).padding(horizontal = 8.dp)) { title() }
        onExtra()
    }
}

@Composable
fun AwardReceivedCount(value: Int?) {
    // A null value shows as 0 points, in gray.
    Text(stringResource(string.award_points_x, value ?: 0), color = colorResource(R.color.gray_04), style = MaterialTheme.typography.bodyMedium)
}

/** The award given, by name. */
@Composable
fun AwardSentCount(entity: SentAward, modifier: Modifier = Modifier) {
    // Kept to one line with an ellipsis, so a long award name never wraps.
    Text(entity.award.name, modifier, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyMedium)
}
