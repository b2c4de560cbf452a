/*
 * Keeps viewing stats for one profile at a time and reports them as "connectStoryView" analytics
 * events. cacheFeed reports every cached entry through trackAll, clears the cache and stores one
 * fresh TrackInfo, leaving only the new author's entry. updateReaction and onProfileUpdated change
 * an entry only if its id is already cached. Entries are replaced by copies rather than changed in
 * place.
 */
package unnamed;

import kotlin.Unit;

import android.os.Bundle;

import androidx.collection.ArrayMap;

import java.util.List;

import pdb.app.repo.user.Moment;
import pdb.app.repo.user.RoleCard;
import pdb.app.repo.user.UserSimilarRoleCards;

public final class ProfileViewTracker {
    public final ArrayMap cache = new ArrayMap(2);

    /**
     * Duration is measured at report time rather than taken from the stored duration: an entry
     * started 2500 ms earlier reports 2.5 seconds.
     */
    public static final Unit trackAll$lambda$1(TrackInfo trackInfo, Bundle bundle) {
        Intrinsics.i(bundle, "$this$track");
        bundle.putInt("photo_count", trackInfo.getPhoto_count());
        bundle.putInt("bio_length", trackInfo.getBio_length());
        bundle.putInt("card_count", trackInfo.getCard_count());
        bundle.putInt("moment_count", trackInfo.getMoment_count());
        bundle.putFloat("duration", (System.currentTimeMillis() - trackInfo.getStartTimestamp()) / 1000.0f);
        bundle.putString("target_user_id", trackInfo.getTarget_user_id());
        bundle.putInt("reacted", trackInfo.getReacted());
        bundle.putInt("has_scrolled", trackInfo.getHas_scrolled());
        return Unit.INSTANCE;
    }

    public final void onProfileUpdated(ProfileFeed it) {
        Intrinsics.i(it, "it");
        // The entry is looked up by author id and stored back under its target user id. cacheFeed
        // sets both to the same id, so the entry is replaced in place.
        TrackInfo trackInfo = (TrackInfo) this.cache.get(it.getAuthor().getId());
        if (trackInfo != null) {
            // The copy keeps the first eight values, so only the ninth becomes 1.
            this.cache.put(trackInfo.getTarget_user_id(), trackInfo.copy(trackInfo.getPhoto_count(), trackInfo.getBio_length(), trackInfo.getCard_count(), trackInfo.getMoment_count(), trackInfo.getDuration(), trackInfo.getTarget_user_id(), trackInfo.getReacted(), trackInfo.getStartTimestamp(), 1));
        }
    }

    public final void updateReaction(String id, int i) {
        Intrinsics.i(id, "id");
        TrackInfo trackInfo = (TrackInfo) this.cache.get(id);
        if (trackInfo != null) {
            // Just the seventh value, the reaction, is replaced by i.
            this.cache.put(id, trackInfo.copy(trackInfo.getPhoto_count(), trackInfo.getBio_length(), trackInfo.getCard_count(), trackInfo.getMoment_count(), trackInfo.getDuration(), trackInfo.getTarget_user_id(), i, trackInfo.getStartTimestamp(), trackInfo.getHas_scrolled()));
        }
    }

    public final void trackAll(List all) {
        for (final TrackInfo trackInfo : (List<TrackInfo>) all) {
            AnalyticsTracker.track("connectStoryView", obj -> trackAll$lambda$1(trackInfo, (Bundle) obj));
        }
    }

    public final void cacheFeed(ProfileFeed feed) {
        Intrinsics.i(feed, "feed");
        // Feeding the same author again returns early, so that author's start time and counts are
        // kept.
        if (this.cache.containsKey(feed.getAuthor().getId())) {
            return;
        }
        // Stats for the previous author are reported before the cache is cleared, otherwise they
        // would be lost.
        trackAll(kotlin.collections.CollectionsKt.toList((Iterable) this.cache.values()));
        this.cache.clear();
        int size = feed.getStories().size();
        String bio = feed.getAuthor().bio();
        int length = bio != null ? bio.length() : 0;
        UserSimilarRoleCards userSimilarRoleCards = feed.getAuthor().userSimilarRoleCards();
        List<RoleCard> cards;
        // Card count is 0 when the author has no similar-role-cards object or its card list is
        // null; bio length and moment count likewise fall back to 0.
        int size2 = (userSimilarRoleCards == null || (cards = userSimilarRoleCards.getCards()) == null) ? 0 : cards.size();
        List<Moment> moments = feed.getAuthor().latestMoments();
        // The eighth and ninth values are their defaults (now, not scrolled).
        TrackInfo trackInfo = new TrackInfo(size, length, size2, moments != null ? moments.size() : 0, 0.0f, feed.getAuthor().getId(), 0, System.currentTimeMillis(), 0);
        this.cache.put(feed.getAuthor().getId(), trackInfo);
    }
}
