/*
 * Describes a named collection with an id, description, item count, update time, author fields,
 * like state and an optional sort capacity limit. Every method of the interface is abstract, so
 * each implementor supplies all of them. The nested defaults class holds standalone fallbacks:
 * each getter returns null and each setter does nothing.
 */
package pdb.app.repo.collections;

import kotlin.jvm.internal.Intrinsics;

public interface CollectionItem2 {

    /**
     * Callers of these fallbacks must handle null from every getter, including the boxed like
     * count, like flag and sort capacity limit.
     */
    public static abstract class CollectionItemDefaults {

        public static Integer getLikedCount(CollectionItem2 collectionItem2) {
            return null;
        }

        public static void setIsLiked(CollectionItem2 collectionItem2, boolean liked) {
        }

        public static String getAuthorId(CollectionItem2 collectionItem2) {
            return null;
        }

        public static String getAuthorName(CollectionItem2 collectionItem2) {
            return null;
        }

        public static String getAuthorCover(CollectionItem2 collectionItem2) {
            return null;
        }

        public static Boolean isLiked(CollectionItem2 collectionItem2) {
            return null;
        }

        public static Integer getSortCapacityLimit(CollectionItem2 collectionItem2) {
            return null;
        }

        /**
         * Only validates its arguments: a null name or description throws through the Kotlin null
         * check, and otherwise nothing is stored.
         */
        public static void updateNameDesc(CollectionItem2 collectionItem2, String name, String description) {
            Intrinsics.checkNotNullParameter(name, "name");
            Intrinsics.checkNotNullParameter(description, "description");
        }
    }


    String authorCover();

    String authorID();

    String authorName();

    String desc();

    String id();

    void increaseItemCount(int count);

    Boolean isLiked();

    int itemCount();

    Integer likedCount();

    String name();

    void setIsLke(boolean liked);

    Integer sortCapacityLimit();

    void updateNameDesc(String name, String description);

    long updateTimeMillis();
}
