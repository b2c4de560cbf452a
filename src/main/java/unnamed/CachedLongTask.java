/*
 * Looks up a Long once by reflectively invoking a static method, keeps it in a static field that
 * every instance shares, and then writes it into the inherited target on each run.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;

public final class CachedLongTask extends ReflectiveTask {

  public static volatile Long cachedValue = null;
  public static final Object lock = new Object();

  public CachedLongTask(
          TaskContext taskContext,
          String classNameString,
          String methodNameString,
          TaskConfig taskConfig,
          int i,
          int i2) {
    // The classNameString, methodNameString and i2 arguments are not passed on; the superclass
    // receives the fixed strings shown and 33 instead.
    super(taskContext, "Gni4qgp+h6AcoKfZop5I8lc+tIkw2ZH05xPrrmCfcSRn195BLh5fanbj8t/tK60H", "w5p59RLEy51WEx7/xjLAr1+9bhgJEvrJ/0voomQz2z8=",  taskConfig, i, 33);
  }

  @Override
  public final void run() throws IllegalAccessException, InvocationTargetException {
    // The value is looked up once and shared by all instances.
    if (cachedValue == null) {
      // This is double-checked locking: the outer read skips the lock once a value exists, and the
      // second check stops a thread that waited on the lock from invoking again.
      synchronized (lock) {
        if (cachedValue == null) {
          // The null receiver means a static method is called; if it returns null, cachedValue
          // stays null and the next run invokes it again.
          cachedValue = (Long) method.invoke(null);
        }
      }
    }
    // The write happens while holding target's own monitor.
    synchronized (target) {
      target.setValue(cachedValue);
    }
  }
}
