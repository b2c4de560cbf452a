/*
 * Renders a KeyValuePair as "key: value"; any other argument throws ClassCastException.
 */
package unnamed;

public final class KeyValueFormatter implements Mapper {

  @Override
  public final Object apply(Object pair) {
    KeyValuePair pair2 = (KeyValuePair) pair;
    return pair2.key + ": " + pair2.value;
  }
}
