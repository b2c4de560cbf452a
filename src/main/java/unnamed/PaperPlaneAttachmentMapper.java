/*
 * Converts a PaperPlane into a chat Attachment of type paper_plane whose extra data holds the
 * sender's name and id, the content and the first image's thumbnail URL.
 */
package unnamed;

import io.getstream.chat.android.models.Attachment;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import java.util.Map;

import pdb.app.repo.paperplane.PaperPlane;
import pdb.app.repo.post.PostImage;

public abstract class PaperPlaneAttachmentMapper {
    public static final Attachment toAttachment(PaperPlane paperPlane) {
        Pair[] pairArr = new Pair[5];
        pairArr[0] = TuplesKt.to("type", "paper_plane");
        pairArr[1] = TuplesKt.to("fromUsername", paperPlane.getUser().name());
        pairArr[2] = TuplesKt.to("fromUserId", paperPlane.getUser().getId());
        pairArr[3] = TuplesKt.to("content", paperPlane.getContent());
        PostImage postImage = (PostImage) CollectionsKt.firstOrNull(paperPlane.getImages());
        String safeThumbUrl;
        // An empty string is used when there are no images or the first has no safe thumb URL, so
        // this entry is never null.
        pairArr[4] = TuplesKt.to("planeImageUrl", (postImage == null || (safeThumbUrl = postImage.getSafeThumbUrl()) == null) ? "" : safeThumbUrl);
        Map map = MapsKt.mapOf(pairArr);
        // Only the type, the text/plain mime type, 0 and the map are set; every other constructor
        // argument is null.
        return new Attachment("paper_plane", null, null, null, null, null, null, null, null, "text/plain", 0, null, null, null, map, null, null);
    }
}
