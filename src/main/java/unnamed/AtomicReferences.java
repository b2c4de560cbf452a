package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicReferences {

  /**
   * Sets the reference to {@code newValue} if it currently holds null. Returns false as soon as
   * another value is present; {@code expected} is not used.
   */
  public static <T> boolean setIfNull(AtomicReference<T> reference, T expected, T newValue) {
    // Loops again only when the compare fails but the reference then reads null, meaning it was
    // cleared between the two reads.
    while (true) {
      if (reference.compareAndSet(null, newValue)) {
        return true;
      }
      if (reference.get() != null) {
        return false;
      }
    }
  }

}
