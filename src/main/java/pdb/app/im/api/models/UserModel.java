package pdb.app.im.api.models;

import java.util.List;

import pdb.app.network.bean.SelectedLanguages;
import pdb.app.repo.Personality;
import pdb.app.repo.user.AgeStatus;
import pdb.app.repo.user.ChemistryMBTIIntro;
import pdb.app.repo.user.CompatibilityRelation;
import pdb.app.repo.user.GenderStatus;
import pdb.app.repo.user.InstitutionData;
import pdb.app.repo.user.UserBehaviour;
import pdb.app.repo.user.UserItem;
import pdb.app.repo.user.UserRegion;
import pdb.app.repo.user.UserSimilarRoleCards;
import pdb.app.repo.user.WorkBody;

/**
 * A user as seen by the im api; only getCover, getId, getMbti and getName must be implemented, the
 * rest fall back to UserModelDefaults.
 */
public interface UserModel extends UserItem {
  /**
   * Static fallback bodies for the interface methods, each taking the user explicitly; many
   * forward to a UserItem default whose name does not match the method, so change the target only
   * after checking what it returns.
   */
  public static abstract class UserModelDefaults {
    /**
     * These defaults return null, so callers must handle a missing nickname, region or gender.
     */
    public static String getNickname(UserModel user) {
      return null;
    }

    public static UserRegion getRegion(UserModel user) {
      return null;
    }

    public static List getTags(UserModel user) {
      return UserItem.UserItemDefaults.getRoleBadges(user);
    }

    public static SelectedLanguages getLanguages(UserModel user) {
      return UserItem.UserItemDefaults.getSelectedLanguages(user);
    }

    public static boolean isVerified(UserModel user) {
      return false;
    }

    public static boolean isOnline(UserModel user) {
      return false;
    }

    /**
     * Does nothing, so a remark set through this default is never stored.
     */
    public static void setRemark(UserModel user, String s, String s2) {}

    public static UserSimilarRoleCards getSimilarRoleCards(UserModel user) {
      return UserItem.UserItemDefaults.getUserSimilarRoleCards(user);
    }

    public static WorkBody getWorkBody(UserModel user) {
      return UserItem.UserItemDefaults.getWorks(user);
    }

    public static String getSubtitle(UserModel user) {
      return UserItem.UserItemDefaults.getAgeWording(user);
    }

    public static AgeStatus getAgeStatus(UserModel user) {
      return UserItem.UserItemDefaults.getAgeStatus(user);
    }

    public static String getNote(UserModel user) {
      return UserItem.UserItemDefaults.getBlockStatus(user);
    }

    public static List getInterests(UserModel user) {
      return UserItem.UserItemDefaults.getAllPersonalities(user);
    }

    public static List getHobbies(UserModel user) {
      return UserItem.UserItemDefaults.getAudioMessages(user);
    }

    public static UserBehaviour getBehaviour(UserModel user) {
      return UserItem.UserItemDefaults.getBehaviour(user);
    }

    public static String getCountry(UserModel user) {
      return UserItem.UserItemDefaults.getBio(user);
    }

    /**
     * Intro, summary and title default to an empty string rather than null.
     */
    public static String getIntro(UserModel user) {
      return "";
    }

    public static ChemistryMBTIIntro getChemistryMbti(UserModel user) {
      return UserItem.UserItemDefaults.getChemistryMBTIIntro(user);
    }

    public static CompatibilityRelation getCompatibility(UserModel user) {
      return UserItem.UserItemDefaults.getCompatibilityRelation(user);
    }

    /**
     * Returns the same value as getCover on the user.
     */
    public static String getCover2(UserModel user) {
      return user.getCover();
    }

    public static String getSummary(UserModel user) {
      return "";
    }

    public static String getTitle(UserModel user) {
      return "";
    }

    public static Personality getPersonality(UserModel user) {
      return UserItem.UserItemDefaults.getFourLetter(user);
    }

    public static GenderStatus getGender(UserModel user) {
      return null;
    }

    public static InstitutionData getInstitution(UserModel user) {
      return UserItem.UserItemDefaults.getInstitution(user);
    }

    public static List getAlbums(UserModel user) {
      return UserItem.UserItemDefaults.getInterests(user);
    }

    /**
     * Forwards to isMod2, and isFollowed below forwards to isProUser2, so both flags depend on
     * those UserItem defaults.
     */
    public static boolean isBlocked(UserModel user) {
      return UserItem.UserItemDefaults.isMod2(user);
    }

    public static boolean isFollowed(UserModel user) {
      return UserItem.UserItemDefaults.isProUser2(user);
    }

    /**
     * The timestamp comes from getLastSeen; its unit is whatever that default uses.
     */
    public static long getCreatedAt(UserModel user) {
      return UserItem.UserItemDefaults.getLastSeen(user);
    }

    public static List getPosts(UserModel user) {
      return UserItem.UserItemDefaults.getLatestIRLImages(user);
    }

    public static List getFollowers(UserModel user) {
      return UserItem.UserItemDefaults.getLatestMoments(user);
    }

    public static List getFriends(UserModel user) {
      return UserItem.UserItemDefaults.getLatestPostImages(user);
    }

    public static String getBio(UserModel user) {
      return UserItem.UserItemDefaults.getCoverUrl(user);
    }

    /**
     * Never returns null: a null name becomes "", and a non-null name is returned unchanged.
     */
    public static String getNameOrEmpty(UserModel user) {
      String str = user.getName();
      return (str == null) ? "" : str;
    }

    /**
     * Forwards to getNearby, so the vip flag follows that default's result.
     */
    public static boolean isVip(UserModel user) {
      return UserItem.UserItemDefaults.getNearby(user);
    }

    public static String getPhone(UserModel user) {
      return UserItem.UserItemDefaults.getDesc(user);
    }
  }

  String getCover();

  @Override
  String getId();

  String getMbti();

  String getName();
}
