/*
 * Declares access to two strings: a personality and a system.
 */
package unnamed;

public interface PersonalityProvider {
    String getPersonality();
    String getSystem();
}
