package pdb.app.community

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import pdb.app.base.R
import pdb.app.base.router.Router
import pdb.app.repo.community.CommunityPost
import unnamed.noRippleClickable

/** A post of a community feed; opening it carries [tag], the feed it was opened from. */
@Composable
internal fun FeedRow(post: CommunityPost, emptyCommentPrompt: String?, tag: String) {
    Column(
        Modifier
            .fillMaxWidth()
            .noRippleClickable { post.id()?.let { Router.toPost(it, post.boardId(), tag) } }
            .padding(horizontal = 16.dp, vertical = 12.dp),
    ) {
        Text(post.authorUsername(), color = colorResource(R.color.gray_02), fontSize = 12.sp)
        if (post.title().isNotEmpty()) {
            Text(post.title(), color = colorResource(R.color.gray_01), fontSize = 16.sp, fontWeight = FontWeight.Medium)
        }
        Text(post.content(), color = colorResource(R.color.gray_01), fontSize = 14.sp, maxLines = 6, overflow = TextOverflow.Ellipsis)
        val comments = post.commentCount()
        Text(
            if (comments == 0) emptyCommentPrompt.orEmpty() else comments.toString(),
            Modifier.padding(top = 4.dp),
            color = colorResource(R.color.gray_02),
            fontSize = 12.sp,
        )
    }
}
