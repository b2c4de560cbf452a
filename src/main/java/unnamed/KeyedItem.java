package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * KeyedListBuilder's signal task: runs the method its (encrypted) names stand for on the task
 * context's extras and writes the value into its target.
 */
public final class KeyedItem extends ReflectiveTask {

    public KeyedItem(TaskContext context, String className, String methodName, TaskConfig target, int signalId, int signalType) {
        super(context, className, methodName, target, signalId, signalType);
    }

    @Override
    public final void run() throws IllegalAccessException, InvocationTargetException {
        Object value = method.invoke(null, context.getExtras());
        synchronized (target) {
            target.setValue(value);
        }
    }
}
