/*
 * Item with a descriptor, two ids, a name, and a saved flag that can be read and changed.
 */
package unnamed;

public interface SavedItem {
    String getDescriptor();

    String getId();

    String getItemId();

    String getName();

    boolean isSaved();

    void setSaved(boolean saved);
}
