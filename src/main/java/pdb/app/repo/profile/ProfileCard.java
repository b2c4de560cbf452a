/*
 * Describes a profile card shown as a list item, with a cover, category icon, title, description,
 * personality type, a second type code and top analysis. Implementors must supply those values and
 * a vote count. Optional features fall back to ProfileCardDefaults: voting is allowed, the comment
 * and saved counts are -1, state flags are false, the name and subcategory maps are null, and the
 * blur setter and updateSave do nothing. The two display getters pass the raw type value to
 * orElse, together with a supplier of a fixed placeholder string.
 */
package pdb.app.repo.profile;

import android.content.Context;

import java.util.Map;

import pdb.app.repo.analysis.Analysis;

import unnamed.ListEntity;
import unnamed.ListItem;
import unnamed.ProfileItem;
import static unnamed.OrElseKt.orElse;

public interface ProfileCard extends ListEntity, ProfileItem, ListItem {

    public static abstract class ProfileCardDefaults {

        /**
         * The only boolean default in this class that returns true, so cards allow voting unless
         * an implementor overrides it.
         */
        public static boolean allowVoting(ProfileCard profileCard) {
            return true;
        }

        public static boolean isVoteByMe(ProfileCard profileCard) {
            return false;
        }

        public static String defaultMbti() {
            return "XXXX";
        }

        public static String getMbtiDisplayOrDefault(ProfileCard profileCard) {
            // Hands mbti() and a supplier of the "XXXX" placeholder to orElse; the supplier is a
            // method reference, so it creates no string until it is called.
            return orElse(profileCard.mbti(), ProfileCardDefaults::defaultMbti);
        }

        public static String defaultXwx() {
            return "XwX";
        }

        public static String getXwxDisplayOrDefault(ProfileCard profileCard) {
            // Same as the personality display above, but for xwx() with the "XwX" placeholder.
            return orElse(profileCard.xwx(), ProfileCardDefaults::defaultXwx);
        }

        public static String title(ProfileCard profileCard) {
            return null;
        }

        public static int commentCount(ProfileCard profileCard) {
            // Returns -1, which can never be a real count, since real counts start at zero.
            return -1;
        }

        public static Map i18nName(ProfileCard profileCard) {
            return null;
        }

        public static Map i18nSubCat(ProfileCard profileCard) {
            return null;
        }

        public static boolean isSavedByMe(ProfileCard profileCard) {
            return false;
        }

        /**
         * Same -1 fallback as the comment count, for saved counts.
         */
        public static int savedCount(ProfileCard profileCard) {
            return -1;
        }

        public static boolean isDiffVoteMode(ProfileCard profileCard) {
            return false;
        }

        public static boolean isCommented(ProfileCard profileCard) {
            return false;
        }

        public static boolean isPersonalityTypeBlurred(ProfileCard profileCard) {
            return false;
        }

        public static void setPersonalityTypeBlurred(ProfileCard profileCard, boolean blurred) {
        }
    }


    default boolean allowVoting() { return ProfileCardDefaults.allowVoting(this); }

    String catIconUrl();

    default int commentCount() { return ProfileCardDefaults.commentCount(this); }

    String coverUrl();

    String desc(Context context);

    default Map i18nName() { return ProfileCardDefaults.i18nName(this); }

    default Map i18nSubCat() { return ProfileCardDefaults.i18nSubCat(this); }

    String id();

    default boolean isCommented() { return ProfileCardDefaults.isCommented(this); }

    default boolean isDiffVoteMode() { return ProfileCardDefaults.isDiffVoteMode(this); }

    /**
     * Boxes the boolean fallback, so by default this never returns null, only false.
     */
    default Boolean isPersonalityTypeBlurred() { return ProfileCardDefaults.isPersonalityTypeBlurred(this); }

    default boolean isSavedByMe() { return ProfileCardDefaults.isSavedByMe(this); }

    default boolean isVoteByMe() { return ProfileCardDefaults.isVoteByMe(this); }

    String mbti();

    default String mbtiDisplay() { return ProfileCardDefaults.getMbtiDisplayOrDefault(this); }

    default int savedCount() { return ProfileCardDefaults.savedCount(this); }

    /**
     * Treats a null blurStatus as false before forwarding; the fallback setter then stores
     * nothing, so isPersonalityTypeBlurred() keeps returning false unless both methods are
     * overridden.
     */
    default void setPersonalityTypeBlurred(Boolean blurStatus) { ProfileCardDefaults.setPersonalityTypeBlurred(this, blurStatus != null && blurStatus); }

    String title();

    Analysis topAnalysis();

    int voteCount();

    String xwx();

    default String xwxDisplay() { return ProfileCardDefaults.getXwxDisplayOrDefault(this); }

    /**
     * These last three defaults live on the interface itself rather than in ProfileCardDefaults:
     * the card is not a page, has no property id, and ignores save updates.
     */
    default boolean isPdbPage() { return false; }

    default String propertyID() { return null; }

    default void updateSave(boolean saved) { }
}
