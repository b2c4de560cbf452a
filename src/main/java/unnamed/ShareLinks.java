/*
 * Builds public share URLs for posts, profiles, users, subcategories, boards, comments and
 * collections, and opens the system share sheet for a URL. Every URL starts with a domain resolved
 * once through a lazy: a stored preference override, or else a fixed fallback. Most builders log a
 * Firebase "share" event with a content type and item id before returning; buildPersonalityUrl and
 * shareProfile do not. Readable segments of profile, board and collection URLs come from slugify.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.safedk.android.utils.Logger;

import java.util.Locale;

import kotlin.Lazy;
import kotlin.text.Regex;

import pdb.app.repo.collections.CollectionItem2;

public final class ShareLinks {

    /**
     * Single shared instance; several builders read the domain through it rather than through
     * this.
     */
    public static final ShareLinks INSTANCE = new ShareLinks();

    public static final int DEFAULT_SIZE = 8;
    /**
     * Evaluated only on the first getDomain call. The domain and its log line then stay fixed for
     * the rest of the process, even if the preference changes later.
     */
    public static final Lazy domainLazy = Lazies.lazy(() -> resolveDomain());

    public String getDomain() {
        return (String) domainLazy.getValue();
    }

    public static final String resolveDomain() {
        String domainOverride = AppPreferences.INSTANCE.getShareDomain();
        String domain = domainOverride != null ? domainOverride : "https://www.share-site.example";
        Logger3.instance.info("NET", "init share domain " + domain);
        return domain;
    }

    /**
     * Appends &pid and &cid only for non-null ids, in that order. For example, personality "INTJ",
     * profileId null and collectionId "5" give domain/profile?personality=INTJ&cid=5. Values are
     * appended as given, without URL encoding.
     */
    public final String buildPersonalityUrl(String personality, String profileId, String collectionId) {
        Intrinsics.checkNotNullParameter(personality, "personality");
        StringBuilder sb = new StringBuilder();
        sb.append(ShareLinks.INSTANCE.getDomain());
        sb.append("/profile?personality=");
        sb.append(personality);
        if (profileId != null) {
            sb.append("&pid=");
            sb.append(profileId);
        }
        if (collectionId != null) {
            sb.append("&cid=");
            sb.append(collectionId);
        }
        String result = sb.toString();
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    // Default-argument variant: bit 4 clears lifecycle, bit 8 clears name.
    public static void shareUrlDefaults(ShareLinks shareLinks, Context context, String text, Lifecycle lifecycle, String name, int callback, Object debugInfo) {
        // Each mask bit marks an omitted argument. For example, callback 12 nulls both lifecycle
        // and name; other bits have no effect.
        if ((callback & 4) != 0) {
            lifecycle = null;
        }
        if ((callback & 8) != 0) {
            name = null;
        }
        shareLinks.shareUrl(context, text, lifecycle, name);
    }

    public void shareUrl(Context context, String url, Lifecycle lifecycle, String name) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(url, "url");
        Intent sendIntent = new Intent();
        sendIntent.setAction("android.intent.action.SEND");
        sendIntent.putExtra("android.intent.extra.TEXT", url);
        sendIntent.setType("text/plain");
        // Wrapping the SEND intent in a chooser lets the user pick the target app each time; the
        // null title leaves the system's default heading.
        Intent chooser = Intent.createChooser(sendIntent, null);
        try {
            startActivityLogged(context, chooser);
        } catch (Throwable exception) {
            Logger3.instance.logThrowable("Share", exception);
        }
    }

    /**
     * Logs a post share event before building the URL. For example, postId "42" and boardId "7"
     * give domain/post/42?boardID=7.
     */
    public String sharePost(String postId, String boardId) {
        Intrinsics.checkNotNullParameter(postId, "postId");
        Intrinsics.checkNotNullParameter(boardId, "boardId");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "post");
        params.putString("item_id", postId);
        analytics.logEvent("share", params);
        return getDomain() + "/post/" + postId + "?boardID=" + boardId;
    }

    public String shareProfile(String pid, String cid) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        Intrinsics.checkNotNullParameter(cid, "cid");
        // Like buildPersonalityUrl, this records no analytics event.
        String result = ShareLinks.INSTANCE.getDomain() + "/profile?pid=" + pid + "&cid=" + cid;
        Intrinsics.checkNotNullExpressionValue(result, "toString(...)");
        return result;
    }

    public String shareProfileWithSubcategory(String profileId, String profileName, String subcategory) {
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        Intrinsics.checkNotNullParameter(profileName, "profileName");
        Intrinsics.checkNotNullParameter(subcategory, "subcategory");
        String safeSlug = slugify(profileName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "profile");
        params.putString("item_id", profileId);
        analytics.logEvent("share", params);
        // Both name and subcategory are slugified. For example, id "9", name "Ada Lovelace" and
        // subcategory "Famous People" give
        // domain/profile/9/ada-lovelace-famous-people-mbti-personality-type.
        return getDomain() + "/profile/" + profileId + "/" + safeSlug + "-" + slugify(subcategory) + "-mbti-personality-type";
    }

    public String shareUser(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "user");
        params.putString("item_id", userId);
        analytics.logEvent("share", params);
        return getDomain() + "/u/" + userId;
    }

    public String shareSubcategory(String pid, String cid, String subCatId) {
        Intrinsics.checkNotNullParameter(pid, "pid");
        Intrinsics.checkNotNullParameter(cid, "cid");
        Intrinsics.checkNotNullParameter(subCatId, "subCatId");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "subcategory");
        // The analytics item id is the subcategory id, not the profile id.
        params.putString("item_id", subCatId);
        analytics.logEvent("share", params);
        return getDomain() + "/profile?pid=" + pid + "&cid=" + cid + "&sub_cat_id=" + subCatId;
    }

    public String shareBoard(String boardId, String boardName) {
        Intrinsics.checkNotNullParameter(boardId, "boardId");
        Intrinsics.checkNotNullParameter(boardName, "boardName");
        String safeSlug = slugify(boardName);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "board");
        params.putString("item_id", boardId);
        analytics.logEvent("share", params);
        // For example, boardId "3" and boardName "Cats & Dogs!" give domain/topic/3/cats-dogs. The
        // double space left by the removed ampersand collapses into one hyphen.
        return getDomain() + "/topic/" + boardId + "/" + safeSlug;
    }

    public String shareComment(String commentId, String profileId) {
        Intrinsics.checkNotNullParameter(commentId, "commentId");
        Intrinsics.checkNotNullParameter(profileId, "profileId");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "comment");
        params.putString("item_id", commentId);
        analytics.logEvent("share", params);
        return getDomain() + "/comment/" + commentId + "?profileID=" + profileId;
    }

    public String shareCollection(CollectionItem2 collection) {
        Intrinsics.checkNotNullParameter(collection, "collection");
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(AppContext.getContext());
        Bundle params = new Bundle();
        params.putString("content_type", "collection");
        params.putString("item_id", collection.id());
        analytics.logEvent("share", params);
        return getDomain() + "/collection/" + collection.id() + "/" + slugify(collection.name());
    }

    /**
     * Lowercases with the root locale and deletes every character except ASCII digits, lowercase
     * letters and spaces. It then turns each run of spaces into one hyphen, so "Café Au Lait!"
     * becomes "caf-au-lait". Leading or trailing spaces survive as hyphens, and text with no
     * allowed characters yields an empty slug.
     */
    public String slugify(String text) {
        String lower = text.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lower, "toLowerCase(...)");
        String removedDisallowed = new Regex("[^0-9a-z ]").replace(lower, "");
        // Tabs and newlines are already gone after the first regex, so this pattern only ever
        // matches spaces.
        return new Regex("\\s+").replace(removedDisallowed, "-");
    }

    // Logs the call through SafeDK, then starts the activity; a null intent is ignored.
    public static void startActivityLogged(Context context, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
        // The SafeDK log line is written even when the intent is null.
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }
}
