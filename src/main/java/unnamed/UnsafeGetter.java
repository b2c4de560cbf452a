/*
 * Privileged action that scans the declared fields of the Unsafe class and returns the first value
 * that is an Unsafe instance, or null if none is.
 */
package unnamed;

import java.lang.reflect.Field;
import java.security.PrivilegedExceptionAction;

import sun.misc.Unsafe;

public final class UnsafeGetter implements PrivilegedExceptionAction {

    @Override
    public final Object run() throws IllegalAccessException {
      Field[] fields = Unsafe.class.getDeclaredFields();
      int count = fields.length;
      for (int i = 0; i < count; ++i) {
        Field field = fields[i];
        field.setAccessible(true);
        // Passing null reads a static field; an instance field would throw here.
        Object value = field.get(null);
        if (Unsafe.class.isInstance(value)) {
          return Unsafe.class.cast(value);
        }
      }

      return null;
    }
  }
