/*
 * Callback that runs a Task2 and returns an Object result.
 */
package unnamed;

public interface Callback2 {
    Object run(Task2 task2);

    public interface Task2 {
        Object execute();
    }
}
