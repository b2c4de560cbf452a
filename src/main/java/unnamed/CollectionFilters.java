package unnamed;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

public abstract class CollectionFilters {
  /**
   * Keeps elements of hasValue that equal no element of notValue, compared with equals, in
   * hasValue's order. Duplicates in hasValue are kept, and an empty notValue returns everything.
   */
  public static ElementList difference(Collection hasValue, Collection notValue) {
    ElementList differenceSet = new ElementList();

    Iterator iterator = hasValue.iterator();

    outer:
    while(iterator.hasNext()) {
      // Both collections must hold only ElementNode; anything else throws ClassCastException.
      TreeNode value = (ElementNode)iterator.next();
      Iterator notIterator = notValue.iterator();

      while(notIterator.hasNext()) {
        ElementNode other = (ElementNode)notIterator.next();
        if (value.equals(other)) {
          continue outer;
        }
      }

      differenceSet.add(value);
    }

    return differenceSet;
  }

  public static ElementList filter(ElementMatcher query, ElementNode items) {
    Checks.checkNotNull(query);
    Checks.checkNotNull(items);
    return ElementCollector.collect(query, items);
  }

  public static ElementList filterByQuery(String query, ElementNode items) {
    // The query must be non-empty before it is parsed.
    Checks.checkNotEmpty(query);
    ElementMatcher parse = MatcherParser.parse(query);
    return filter(parse, items);
  }

  /**
   * Parses the query once and reuses it for every element in collections.
   */
  public static ElementList filterAllUnique(String query, Iterable collections) {
    Checks.checkNotEmpty(query);
    Checks.checkNotNull(collections);
    ElementMatcher parse = MatcherParser.parse(query);
    ElementList result = new ElementList();
    // Compares by identity, so equal but distinct nodes are both kept while the same node found
    // twice is added once.
    IdentityHashMap seen = new IdentityHashMap();

    for(Iterator iterator = collections.iterator(); iterator.hasNext(); ) {
      ElementNode element = (ElementNode)iterator.next();

      for (ElementNode item : (Iterable<ElementNode>) filter(parse, element)) {
        // Identity map keeps each element only once in the result
        if (seen.put(item, Boolean.TRUE) == null) {
          result.add(item);
        }
      }
    }

    return result;
  }

  public static class QueryException extends IllegalStateException {
    public QueryException(String description) {
      super(description);
    }

    /**
     * Each formatting constructor formats its message with String.format before passing it on.
     */
    public QueryException(String format, Object... args) {
      super(String.format(format, args));
    }

    public QueryException(Throwable cause, String format, Object... args) {
      super(String.format(format, args), cause);
    }
  }
}
