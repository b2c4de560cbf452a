/*
 * Chain state before any difference is found: result() is 0, and compare uses compareTo to pick
 * e() for less, d() for greater and c() for equal.
 */
package unnamed;

public final class NaturalOrdering extends ComparisonChain {
  public NaturalOrdering() {
    super(null);
  }
  
  @Override
  public final int result() {
    return 0;
  }
  
  @Override
  public final ComparisonChain compare(Comparable left, Comparable right) {
    int compareTo = left.compareTo(right);
    return compareTo < 0 ? ComparisonChain.e() : compareTo > 0 ? ComparisonChain.d() : ComparisonChain.c();
  }
}
