/*
 * Renders one row of a paged list of sent awards: an animation or image of the award, a one-line
 * label with the bold award name and the recipient, a relative date, and a trailing arrow. Tapping
 * the row routes either through the award's jump link or to the post, analysis or user it refers
 * to. The class is the item lambda for a lazy list, taking the item scope and an index into the
 * shared LazyPagingItems.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.paging.compose.LazyPagingItems
import pdb.app.base.R.color
import pdb.app.base.R.drawable
import pdb.app.base.router.Router
import pdb.app.repo.award.SentAward
import pdb.app.wording.R.string

class SentAwardRow(
    private val items: LazyPagingItems<SentAward>,
) : @Composable (LazyItemScope, Int) -> Unit {

    // Follows the jump link when present, otherwise opens the awarded resource by its type.
    private fun openResource(item: SentAward) {
        // An empty jump link counts as absent; a non-empty one wins, and the return skips the
        // type-based routing entirely.
        item.jumpLink?.takeIf { it.isNotEmpty() }?.let {
            Router.tryRoute(it)
            return
        }
        // runCatching swallows any exception thrown while reading the resource or routing, so a
        // failing item makes the tap do nothing instead of crashing.
        runCatching {
            val type = item.resource.type
            // The type string is compared to each ContentType's text. A type that matches none of
            // the three falls through, and nothing opens. Posts and analyses also pass their
            // parent ID; users pass only their own ID.
            when {
                type == ContentType.POST.text -> {
                    Router.toPost(
                        item.resource.id,
                        item.resource.parentID,
                    )
                }

                type == ContentType.ANALYSIS.text -> {
                    Router.toAnalysis(
                        item.resource.id,
                        item.resource.parentID,
                    )
                }

                type == ContentType.USER.text -> {
                    Router.toUser(
                        item.resource.id
                    )
                }
            }
        }
    }

    @Composable
    fun LazyItemScope.SentAwardContent(index: Int) {
        // Reading items[index] also tells the paging library which position is displayed, which is
        // how further pages get requested; the !! requires the item at that index to be loaded,
        // since a null placeholder throws here.
        val item = items[index]!!
        Row(
            modifier = Modifier
                .clickable { openResource(item) }
                .padding(16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            LottieElseImage(
                avatar = item.award.lottie?.takeIf { it.isNotEmpty() },
                previewUrl = item.award.preview ?: "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .size(48.dp),
            )

            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .weight(1f)
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = buildAnnotatedString {
                        append(item.award.name)
                        // At this point length equals the award name's length, so only the name is
                        // semibold; e.g. the name "Star" is bold over 0 to 4, and the space and
                        // recipient text appended next stay normal weight.
                        addStyle(
                            style = SpanStyle(fontWeight = FontWeight.SemiBold),
                            start = 0,
                            end = this.length
                        )
                        append(" ")
                        append(stringResource(id = string.sent_to_x, item.receiver.name()))
                    },
                    color = colorResource(id = color.gray_02),
                    fontSize = 14.sp,
                    letterSpacing = 0.42.sp,
                    fontWeight = FontWeight.Normal,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                Text(
                    text = TimeFormatter.convertToFriendlyTimeStr2(item.createDate),
                    modifier = Modifier.padding(top = 4.dp),
                    color = colorResource(id = color.gray_04),
                    fontSize = 12.sp,
                    letterSpacing = 0.24.sp,
                    fontWeight = FontWeight.Normal,
                )
            }
            Icon(
                imageVector = ImageVector.vectorResource(id = drawable.ic_arrow_24),
                contentDescription = "Award Sent",
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                tint = colorResource(id = color.gray_04),
            )
        }
    }

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        return scope.SentAwardContent(index)
    }
}
