/*
 * Board list entry for an explore cover, identified only by its cover URL, which drives equals,
 * hashCode and toString.
 */
package unnamed;

public final class ExploreBoardItem implements BoardBase {
    public final String coverUrl;

    public ExploreBoardItem(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ExploreBoardItem)) {
            return false;
        }
        ExploreBoardItem exploreBoardItem = (ExploreBoardItem) obj;
        return Intrinsics.d(this.coverUrl, exploreBoardItem.coverUrl);
    }

    @Override
    public int getViewType() {
        // Every explore item reports view type 1, whatever its URL.
        return 1;
    }

    @Override
    public int hashCode() {
        String str = this.coverUrl;
        // A null URL hashes to 0, consistent with equals treating two null URLs as equal.
        return str == null ? 0 : str.hashCode();
    }

    @Override
    public String toString() {
        return "ExploreBoard(coverUrl=" + this.coverUrl + ")";
    }
}
