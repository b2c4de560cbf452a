/*
 * Collects int values through Builder into a HashSet, so duplicates are dropped, then build copies
 * them into the items list; list order follows the set's iteration, not the order add was called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ImmutableItemList {
  public final ArrayList items;

  public ImmutableItemList(Set set, AbstractStub stub) {
    items = new ArrayList(Collections.unmodifiableList(new ArrayList(set)));
  }

  public static Builder builder() {
    return new Builder();
  }

  public final ArrayList getItems() {
    return items;
  }

  public static final class Builder {
    public final Set values;

    public Builder() {
      values = new HashSet();
    }

    /**
     * Each value is autoboxed to Integer; adding a value already present leaves the set unchanged.
     */
    public Builder add(int value) {
      values.add(value);
      return this;
    }

    public ImmutableItemList build() {
      return new ImmutableItemList(values, null);
    }
  }

}
