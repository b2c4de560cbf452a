/*
 * Immutable feed item that holds a list of cards, an optional router link and a show-more flag.
 * equals, hashCode and toString are value-based over those three fields. copy builds a new item.
 * copy$default lets a caller supply only some fields: each set bit in mask keeps the current
 * item's value for that field and ignores the passed one.
 */
package unnamed;

import java.util.List;

public final class MultiStoryItem implements StoryFeedItem {
    public static final int SIZE = 8;
    public final List cards;
    public final String routerLink;
    public final boolean showMore;

    public MultiStoryItem(List cards, String routerLink, boolean showMore) {
        Intrinsics.checkNotNullParameter(cards, "cards");
        this.cards = cards;
        this.routerLink = routerLink;
        this.showMore = showMore;
    }

    public static MultiStoryItem copy$default(MultiStoryItem multiStoryItem, List cards, String routerLink, boolean showMore, int mask, Object marker) {
        // Bit 1 keeps cards, bit 2 keeps routerLink and bit 4 keeps showMore. For example, mask 5
        // keeps cards and showMore and takes only the new routerLink.
        if ((mask & 1) != 0) {
            cards = multiStoryItem.cards;
        }
        if ((mask & 2) != 0) {
            routerLink = multiStoryItem.routerLink;
        }
        if ((mask & 4) != 0) {
            showMore = multiStoryItem.showMore;
        }
        // The result goes through copy, so the cards null check applies here too.
        return multiStoryItem.copy(cards, routerLink, showMore);
    }

    public final MultiStoryItem copy(List cards, String routerLink, boolean showMore) {
        Intrinsics.checkNotNullParameter(cards, "cards");
        return new MultiStoryItem(cards, routerLink, showMore);
    }

    public final List getCards() {
        return this.cards;
    }

    public final String getRouterLink() {
        return this.routerLink;
    }

    public final boolean getShowMore() {
        return this.showMore;
    }

    @Override
    public int hashCode() {
        int hashCode = this.cards.hashCode() * 31;
        String str = this.routerLink;
        // Computes (cardsHash * 31 + linkHash) * 31 + flagHash, where linkHash is 0 for a null
        // routerLink. It uses the same three fields that equals compares.
        return ((hashCode + (str == null ? 0 : str.hashCode())) * 31) + Boolean.hashCode(this.showMore);
    }

    @Override
    public String toString() {
        List list = this.cards;
        String str = this.routerLink;
        boolean z = this.showMore;
        // The label is fixed text and does not come from the class name.
        return "SimilarCard(cards=" + list + ", routerLink=" + str + ", showMore=" + z + ")";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MultiStoryItem)) {
            return false;
        }
        MultiStoryItem multiStoryItem = (MultiStoryItem) obj;
        return Intrinsics.areEqual(this.cards, multiStoryItem.cards) && Intrinsics.areEqual(this.routerLink, multiStoryItem.routerLink) && this.showMore == multiStoryItem.showMore;
    }
}
