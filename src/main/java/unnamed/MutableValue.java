/*
 * Narrows MutableStateFlow to an Object-valued state with get, set and compare-and-set.
 */
package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;

public interface MutableValue extends MutableStateFlow {
  @Override
  Object getValue();

  void setValue(Object value);

  boolean compareAndSet(Object expect, Object update);
}
