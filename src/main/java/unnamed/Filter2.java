/*
 * Predicate interface that accepts or rejects an object given a FilterContext, which is itself an
 * empty marker interface.
 */
package unnamed;

public interface Filter2 {
    boolean accept(Object object, FilterContext filterContext);

    public interface FilterContext {}
}
