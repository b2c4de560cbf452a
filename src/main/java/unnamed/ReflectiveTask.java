package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.Callable;

/**
 * A signal task of the ads SDK: when called it has its context find the method its names stand
 * for and, where there is one, runs (run) to write the method's value into its target. A task whose
 * method can't be called writes nothing.
 */
public abstract class ReflectiveTask implements Callable<Void> {
    public final TaskContext context;
    public final String className;
    public final String methodName;
    public final TaskConfig target;
    public final int signalId;
    public final int signalType;
    public Method method;

    public ReflectiveTask(TaskContext context, String className, String methodName, TaskConfig target, int signalId, int signalType) {
        this.context = context;
        this.className = className;
        this.methodName = methodName;
        this.target = target;
        this.signalId = signalId;
        this.signalType = signalType;
    }

    public abstract void run() throws IllegalAccessException, InvocationTargetException;

    @Override
    public Void call() {
        method = context.method(className, methodName);
        if (method == null) {
            return null;
        }
        try {
            run();
        } catch (IllegalAccessException | InvocationTargetException e) {
            // The signal is left out.
        }
        return null;
    }
}
