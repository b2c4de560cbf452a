package unnamed;

import io.getstream.chat.android.models.Attachment;

import java.util.Map;

import pdb.app.repo.paperplane.PaperPlane;
import pdb.app.repo.post.PostImage;

public abstract class PaperPlaneAttachmentMapper {
    /**
     * Builds a chat attachment whose extra data carries the sender, content and one image URL.
     */
    public static final Attachment toAttachment(PaperPlane paperPlane) {
        ABTestConfig[] pairArr = new ABTestConfig[5];
        pairArr[0] = PairFactory.pairOf("type", "paper_plane");
        pairArr[1] = PairFactory.pairOf("fromUsername", paperPlane.getUser().name());
        pairArr[2] = PairFactory.pairOf("fromUserId", paperPlane.getUser().getId());
        pairArr[3] = PairFactory.pairOf("content", paperPlane.getContent());
        PostImage postImage = (PostImage) ListHelpers.firstOrNull(paperPlane.getImages());
        String safeThumbUrl;
        // Only the first image's thumbnail is used. No image, or a null thumb URL, becomes an
        // empty string.
        pairArr[4] = PairFactory.pairOf("planeImageUrl", (postImage == null || (safeThumbUrl = postImage.getSafeThumbUrl()) == null) ? "" : safeThumbUrl);
        Map map = MapHelpers.mapOf(pairArr);
        return new Attachment(null, null, null, null, null, "", null, "text/plain", 0, null, null, "paper_plane", null, null, null, null, null, null, null, map, 522079, null);
    }
}
