/*
 * Turns a generic JSON map into one of nine typed repository models, chosen by the map's "type"
 * entry. The shared Gson writes the map back to JSON text and then parses that text into the
 * chosen class, so Gson's usual field mapping applies. A missing or unrecognised type yields null,
 * so callers must handle a null result.
 */
package unnamed;

import java.util.Map;

import pdb.app.repo.analysis.AnalysisDetailData;
import pdb.app.repo.analysis.AnalysisReplyDetailData;
import pdb.app.repo.board.Board;
import pdb.app.repo.collections.Collection;
import pdb.app.repo.inbox.SourceContent;
import pdb.app.repo.post.Post;
import pdb.app.repo.post.PostReplyDetail;
import pdb.app.repo.profile.Profile;
import pdb.app.repo.profile.Subcategory;

public abstract class JsonContentParser {

    // Re-serializes the map and binds it to the class matching its "type" entry.
    public static final Object fromJson(Map map) {
        Intrinsics.checkNotNullParameter(map, "jsonObject");
        // Each type is compared as an object, so a missing key or a non-string value matches no
        // branch; for example, a "type" of 1 reaches the final return and yields null.
        Object type = map.get("type");
        if (Intrinsics.areEqual(type, "post")) {
            // Each branch does a full serialise-and-parse round trip of the whole map; only the
            // target class changes between branches.
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), Post.class);
        }
        if (Intrinsics.areEqual(type, "post_reply")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), PostReplyDetail.class);
        }
        if (Intrinsics.areEqual(type, "analysis")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), AnalysisDetailData.class);
        }
        if (Intrinsics.areEqual(type, "analysis_reply")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), AnalysisReplyDetailData.class);
        }
        if (Intrinsics.areEqual(type, "profile")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), Profile.class);
        }
        if (Intrinsics.areEqual(type, "board")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), Board.class);
        }
        if (Intrinsics.areEqual(type, "subcategory")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), Subcategory.class);
        }
        // The "text" type is bound to SourceContent, not to a class named after it.
        if (Intrinsics.areEqual(type, "text")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), SourceContent.class);
        }
        if (Intrinsics.areEqual(type, "collection")) {
            return GsonProvider.getGson().fromJson(GsonProvider.getGson().toJson(map), Collection.class);
        }
        // Reached for any type not listed above, including a null type.
        return null;
    }
}
