/*
 * Draws one card of a paged grid of received awards and can be passed directly as indexed grid
 * item content. invoke forwards the scope and index to renderCard, which reads the loaded item and
 * stacks a spacer, the award animation or preview, the award name, and a row with the item user's
 * round avatar and name. Tapping the card calls onCardClick, which opens that user's profile only
 * when the shared state has no target user name.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import coil.compose.AsyncImage
import pdb.app.base.R
import pdb.app.base.router.Router

/**
 * state is read only in click handling, through targetUserName.
 */
internal class AwardReceivedCard(
  private val items: LazyPagingItems<AwardReceivedItem>,
  private val state: AwardReceivedState
) : @Composable (LazyGridItemScope, Int) -> Unit {
  companion object {
    @JvmStatic
    fun onCardClick(state: AwardReceivedState, item: AwardReceivedItem) {
      // takeIf yields null when the name is set, so let is skipped: a targetUserName of "x" does
      // nothing, while null or "" navigates to item.user.
      state.targetUserName.isNullOrEmpty().takeIf { it }?.let { Router.toUser(item.user.id) }
    }
  }

  @Composable
  private fun LazyGridItemScope.renderCard(index: Int) {
    // Assumes the item at index is already loaded; a null placeholder slot throws.
    val item = items[index]!!
    val cardColors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.content_bg))
    val shape = RoundedCornerShape(size = 12.dp)
    Card(
      modifier = Modifier,
      onClick = { onCardClick(state, item) },
      shape = shape,
      colors = cardColors
    ) {
      Spacer(modifier = Modifier.height(height = 16.dp))
      // The Lottie data is passed only when preview is null or empty; otherwise avatar is null and
      // the preview URL is used, with a missing preview sent as an empty string.
      LottieElseImage(
        avatar = item.award.lottie.takeIf { item.award.preview.isNullOrEmpty() },
        previewUrl = item.award.preview ?: "",
        modifier = Modifier
          .size(size = 48.dp)
          .align(alignment = Alignment.CenterHorizontally)
      )
      // Limited to one ellipsized line, so a long award name never wraps inside the card.
      Text(
        text = item.award.name,
        modifier = Modifier
          .padding(horizontal = 16.dp, vertical = 8.dp)
          .align(alignment = Alignment.CenterHorizontally),
        color = colorResource(id = R.color.gray_02),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        textAlign = TextAlign.Center,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
      )
      Row(
        modifier = Modifier
          .padding(start = 16.dp, end = 16.dp, bottom = 12.dp)
          .align(alignment = Alignment.CenterHorizontally),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        // Crop inside a 16dp circle clip turns the cover into a round avatar; the placeholder
        // color shows until the image loads.
        AsyncImage(
          modifier = Modifier
            .size(size = 16.dp)
            .clip(shape = CircleShape),
          model = item.user.coverUrl(),
          contentDescription = "User ${item.user.name()}",
          contentScale = ContentScale.Crop,
          placeholder = ColorPainter(color = colorResource(id = R.color.common_placeholder_color))
        )
        Text(
          text = item.user.name(),
          modifier = Modifier
            .padding(horizontal = 2.dp)
            .align(alignment = Alignment.CenterVertically),
          color = colorResource(id = R.color.gray_03),
          fontSize = 12.sp,
          textAlign = TextAlign.Center,
          overflow = TextOverflow.Ellipsis,
          maxLines = 1
        )
      }
    }
  }

  @Composable
  override fun invoke(scope: LazyGridItemScope, index: Int) {
    return scope.renderCard(index = index)
  }
}
