package unnamed;

import java.lang.reflect.Method;

/**
 * Where the ads SDK's signal tasks run: method finds the method that a task's class and method
 * names (which the SDK keeps encrypted) stand for, or null where there is none.
 */
public interface TaskContext {
    Method method(String className, String methodName);
}
