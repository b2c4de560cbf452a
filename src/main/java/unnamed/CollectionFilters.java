/*
 * Static helpers over jsoup elements: a set difference by equals, selection of matching elements
 * within a root using a compiled Evaluator or a query string, and a multi-root query whose results
 * are kept once each by identity. QueryException is an IllegalStateException carrying a formatted
 * message.
 */
package unnamed;

import org.jsoup.nodes.Element;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.QueryParser;

import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;

public abstract class CollectionFilters {
  /**
   * Each element of hasValue is compared against all of notValue, keeping the order of hasValue
   * and keeping repeats: [a, b, a] minus [b] gives [a, a].
   */
  public static Elements difference(Collection hasValue, Collection notValue) {
    Elements differenceSet = new Elements();

    Iterator iterator = hasValue.iterator();

    outer:
    while(iterator.hasNext()) {
      // Both collections must hold only Element; anything else throws ClassCastException.
      Element value = (Element)iterator.next();
      Iterator notIterator = notValue.iterator();

      while(notIterator.hasNext()) {
        Element other = (Element)notIterator.next();
        if (value.equals(other)) {
          // A match skips straight to the next element of hasValue, so it is not added.
          continue outer;
        }
      }

      differenceSet.add(value);
    }

    return differenceSet;
  }

  public static Elements filter(Evaluator query, Element items) {
    Checks.checkNotNull(query);
    Checks.checkNotNull(items);
    return Collector.collect(query, items);
  }

  public static Elements filterByQuery(String query, Element items) {
    // An empty query is rejected before parsing.
    Checks.checkNotEmpty(query);
    Evaluator parse = QueryParser.parse(query);
    return filter(parse, items);
  }

  public static Elements filterAllUnique(String query, Iterable collections) {
    Checks.checkNotEmpty(query);
    Checks.checkNotNull(collections);
    Evaluator parse = QueryParser.parse(query);
    Elements result = new Elements();
    // Identity rather than equals decides repeats, so when root B lies inside root A, a node under
    // B matched from both roots appears once.
    IdentityHashMap seen = new IdentityHashMap();

    for(Iterator iterator = collections.iterator(); iterator.hasNext(); ) {
      Element element = (Element)iterator.next();

      for (Element item : (Iterable<Element>) filter(parse, element)) {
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
     * The message is built with String.format, so a pattern that does not fit its arguments throws
     * from the constructor itself.
     */
    public QueryException(String format, Object... args) {
      super(String.format(format, args));
    }

    public QueryException(Throwable cause, String format, Object... args) {
      super(String.format(format, args), cause);
    }
  }
}
