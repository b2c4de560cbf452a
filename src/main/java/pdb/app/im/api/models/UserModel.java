/*
 * Declares a user model that extends UserItem with cover, id, MBTI and name getters, and pairs it
 * with a class of static default helpers. Each helper takes the UserModel instance as its
 * argument. Most forward to one of its UserItem accessors; the rest return a fixed null, false or
 * empty string, do nothing, or null-check the name. The helpers keep no state, so results depend
 * only on the passed instance.
 */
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

public interface UserModel extends UserItem {
  /**
   * The helpers that forward or read the name dereference user, so they throw on a null user. The
   * constant ones and setRemark ignore the argument entirely.
   */
  public static abstract class UserModelDefaults {
    /**
     * Returns null rather than deriving a value, so callers must handle a missing nickname;
     * getRegion and getGender behave the same way.
     */
    public static String getNickname(UserModel user) {
      return null;
    }

    public static UserRegion getRegion(UserModel user) {
      return null;
    }

    /**
     * Raw List return types leave element types unchecked here, so callers cast elements
     * themselves.
     */
    public static List getTags(UserModel user) {
      return user.roleBadges();
    }

    public static SelectedLanguages getLanguages(UserModel user) {
      return user.selectedLanguages();
    }

    /**
     * isVerified and isOnline report false for every user, whatever its data.
     */
    public static boolean isVerified(UserModel user) {
      return false;
    }

    public static boolean isOnline(UserModel user) {
      return false;
    }

    /**
     * Accepts two strings and discards them; calling it leaves the user unchanged.
     */
    public static void setRemark(UserModel user, String s, String s2) {}

    public static UserSimilarRoleCards getSimilarRoleCards(UserModel user) {
      return user.userSimilarRoleCards();
    }

    public static WorkBody getWorkBody(UserModel user) {
      return user.works();
    }

    public static String getSubtitle(UserModel user) {
      return user.ageWording();
    }

    public static AgeStatus getAgeStatus(UserModel user) {
      return user.ageStatus();
    }

    public static String getNote(UserModel user) {
      return user.blockStatus();
    }

    public static List getInterests(UserModel user) {
      return user.allPersonalities();
    }

    public static List getHobbies(UserModel user) {
      return user.audioMessages();
    }

    public static UserBehaviour getBehaviour(UserModel user) {
      return user.behaviour();
    }

    public static String getCountry(UserModel user) {
      return user.bio();
    }

    /**
     * Returns the empty string rather than null, as getSummary and getTitle also do, so these
     * results can be used without a null check.
     */
    public static String getIntro(UserModel user) {
      return "";
    }

    public static ChemistryMBTIIntro getChemistryMbti(UserModel user) {
      return user.chemistryMBTIIntro();
    }

    public static CompatibilityRelation getCompatibility(UserModel user) {
      return user.compatibilityRelation();
    }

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
      return user.fourLetter();
    }

    public static GenderStatus getGender(UserModel user) {
      return null;
    }

    public static InstitutionData getInstitution(UserModel user) {
      return user.institution();
    }

    public static List getAlbums(UserModel user) {
      return user.interests();
    }

    public static boolean isBlocked(UserModel user) {
      return user.isMod();
    }

    public static boolean isFollowed(UserModel user) {
      return user.isProUser();
    }

    public static long getCreatedAt(UserModel user) {
      return user.lastSeen();
    }

    public static List getPosts(UserModel user) {
      return user.latestIRLImages();
    }

    public static List getFollowers(UserModel user) {
      return user.latestMoments();
    }

    public static List getFriends(UserModel user) {
      return user.latestPostImages();
    }

    public static String getBio(UserModel user) {
      return user.coverUrl();
    }

    /**
     * This is the only helper that inspects a value: a null name becomes "", so for example its
     * length is 0. A non-null name, even a blank one, is returned unchanged.
     */
    public static String getNameOrEmpty(UserModel user) {
      String str = user.getName();
      return (str == null) ? "" : str;
    }

    public static boolean isVip(UserModel user) {
      return user.nearby();
    }

    public static String getPhone(UserModel user) {
      return user.desc();
    }
  }

  /**
   * Implementations must supply these four getters; getId re-declares a method already inherited
   * through UserItem.
   */
  String getCover();

  @Override
  String getId();

  String getMbti();

  String getName();
}
