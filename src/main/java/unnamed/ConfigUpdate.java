/*
 * Holds a non-null set of updated keys and compares by that set.
 */
package unnamed;

import java.util.Set;

public final class ConfigUpdate extends ConfigUpdateBase {
  public final Set<String> updatedKeys;

  public ConfigUpdate(Set<String> updatedKeys) {
    if (updatedKeys != null) {
      this.updatedKeys = updatedKeys;
    } else {
      throw new NullPointerException("Null updatedKeys");
    }
  }

  @Override
  public Set<String> getUpdatedKeys() {
    return updatedKeys;
  }

  @Override
  public String toString() {
    return "ConfigUpdate{updatedKeys=" + updatedKeys + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any ConfigUpdateBase with an equal key set counts as equal, not just another ConfigUpdate.
    if (o instanceof ConfigUpdateBase) {
      ConfigUpdateBase that = (ConfigUpdateBase) o;
      return this.updatedKeys.equals(that.getUpdatedKeys());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The constant is XORed with the set's hash, so an empty set (hash 0) gives 1000003.
    int h = 1000003;
    h ^= updatedKeys.hashCode();
    return h;
  }
}
