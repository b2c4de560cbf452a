/*
 * Abstract raw Comparator; subclasses supply compare over untyped Object arguments.
 */
package unnamed;

import java.util.Comparator;

public abstract class ComparatorBase implements Comparator {}
