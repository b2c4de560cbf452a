package unnamed;

/** Filter that accepts or rejects objects. */
public interface ObjectFilter extends BaseFilter {

  /**
   * Returns true when the object passes the filter.
   */
  boolean accepts(Object parcel);
}
