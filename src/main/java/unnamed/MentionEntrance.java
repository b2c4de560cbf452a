/*
 * Declares one setter that takes a UnaryCallback for mention events.
 */
package unnamed;

public interface MentionEntrance {
    void setOnMention(UnaryCallback callback);
}
