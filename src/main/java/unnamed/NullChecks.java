/*
 * Static null checks. Two of them throw NullPointerException naming the offending index, and the
 * rest delegate to Kotlin's Intrinsics.
 */
package unnamed;

public abstract class NullChecks {
  public static Object checkNotNull(Object obj, int i) {
    if (obj == null) {
      throw new NullPointerException("at index " + i);
    }
    return obj;
  }

  public static Object[] checkNotNullElements(Object[] elements, int numElements) {
    // Only the first numElements entries are checked. The first null throws; otherwise the same
    // array is returned.
    for (int i = 0; i < numElements; i++) {
      checkNotNull(elements[i], i);
    }
    return elements;
  }

  /** Kotlin's parameter null check (Intrinsics.checkNotNullParameter). */
  public static void checkParameter(Object value, String paramName) {
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, paramName);
  }

  /** Kotlin's expression null check (Intrinsics.checkNotNullExpressionValue). */
  public static void checkExpression(Object value, String expression) {
    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, expression);
  }

  public static void checkNotNull(Object value) {
    kotlin.jvm.internal.Intrinsics.checkNotNull(value);
  }
}
