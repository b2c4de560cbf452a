package unnamed

import androidx.compose.ui.graphics.Color
import pdb.app.repo.audios.Audio
import pdb.app.repo.award.Award
import pdb.app.repo.post.PostImage

/**
 * What a post row draws (PostItem/PostItemCell): the author header, the images, the text, the
 * audio, the awards, the quoted board, the hot reply or the comment prompt, and the action bar's
 * counts. The row's holder builds it from the post each time it binds.
 */
data class PostState(
    val id: String?,
    val title: String?,
    val content: CharSequence?,
    val coverImageModel: Any,
    val authorName: String?,
    val isPremium: Boolean = false,
    val isCaptain: Boolean = false,
    val showMore: Boolean = true,
    val subtitle: String? = null,
    val isMostAwarded: Boolean = false,
    val images: List<PostImage>? = null,
    val audio: Audio? = null,
    val awards: List<Award>? = null,
    val boardCover: String? = null,
    val boardName: String? = null,
    val hotReplyCover: Any? = null,
    val hotReplyContent: String? = null,
    val hotReplyLabel: String? = null,
    val hotReplyImage: Any? = null,
    val vote: Int = 0,
    val voteStatus: Boolean = false,
    val comment: Int = 0,
    val beenCommentedByMe: Boolean = false,
    val award: Int = 0,
    val proImgModel: Any,
    val voteTextColor: Int? = null,
    val backgroundColor: Color? = null,
    val isDetailPage: Boolean = false,
    val expandContent: Boolean = false,
    val voteDownCount: Int = 0,
)
