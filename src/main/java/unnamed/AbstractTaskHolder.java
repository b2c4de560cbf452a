/*
 * Abstract base type that adds nothing to the queue's nested task class.
 */
package unnamed;

public abstract class AbstractTaskHolder extends TaskQueue.Task {}
