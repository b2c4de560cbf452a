package unnamed;

import java.util.Iterator;

/**
 * Wraps an iterator of String objects into an iterator of StringData objects.
 */
public final class StringWrappingIterator implements Iterator {
  public final Iterator delegate;

  /**
   * Creates a new instance wrapping the given delegate iterator.
   *
   * @param delegate the delegate iterator to wrap, over Java String objects
   */
  public StringWrappingIterator(Iterator delegate) {
    this.delegate = delegate;
  }

  @Override
  public final boolean hasNext() {
    return delegate.hasNext();
  }

  @Override
  public final Object next() {
    // Throws ClassCastException for non-String elements. remove() is not supported.
    String nextString = (String) delegate.next();
    return new StringData(nextString);
  }
}
