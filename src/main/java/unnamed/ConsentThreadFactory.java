/*
 * Thread factory that passes each new thread to a spawner, giving every thread the same name,
 * which is fixed in the constructor.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;

public final class ConsentThreadFactory implements ThreadFactory {

  public final ThreadSpawner executor;
  public final String threadName;

  public ConsentThreadFactory(ThreadSpawner executor, String threadName) {
    this.executor = executor;
    this.threadName = "Google consent worker";
  }

  @Override
  public final Thread newThread(Runnable r) {
    return executor.newThread(threadName, r);
  }
}
