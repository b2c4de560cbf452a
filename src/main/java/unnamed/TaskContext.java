package unnamed;

import java.lang.reflect.Method;

/**
 * Where the ads SDK's signal tasks run: method finds the method that a task's class and method
 * names (which the SDK keeps encrypted) stand for, or null where there is none.
 */
public interface TaskContext {
    Method method(String className, String methodName);

    /** The request's extras that a keyed signal task (KeyedItem) hands its method, null where there are none. */
    Object getExtras();

    /** The index of the request that the tasks are collected for. */
    int getIndex();
}
