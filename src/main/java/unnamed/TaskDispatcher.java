/*
 * An executor that routes execute calls through its own pendingTasks queue before handing them to
 * the shared ThreadPools executor. Every other ExecutorService method goes straight to that pool.
 * Each execute keys the task by the caller's stack, counts submissions, queues a Task carrying a
 * completion function and tries a dispatch. dispatchPending sizes the pool's core from the backlog
 * and starts at most one task. The completion function asks for the next. execute, dispatchPending
 * and the completion function all lock the dispatcher's monitor.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class TaskDispatcher implements ExecutorService, Executor {
  public long lastSlowCheckTime;
  public Task currentTask;
  public long lastFrequentCheckTime;
  public final ArrayDeque pendingTasks = new ArrayDeque();
  public final SparseArray runningTasks = new SparseArray(); // task hash code -> TaskStats
  public final HashMap submissionCounts = new HashMap();
  
  /**
   * The bulk, submit and lifecycle methods bypass pendingTasks and the debug checks and go
   * straight to the pool.
   */
  @Override
  public List invokeAll(Collection tasks) throws InterruptedException {
    Intrinsics.i(tasks, "tasks");
    List futures = ThreadPools.executor().invokeAll(tasks);
    Intrinsics.h(futures, "threadPoolExecutor.invokeAll(tasks)");
    return futures;
  }
  
  @Override
  public Object invokeAny(Collection tasks) throws InterruptedException, ExecutionException {
    Intrinsics.i(tasks, "tasks");
    return ThreadPools.executor().invokeAny(tasks);
  }
  
  @Override
  public Future submit(Callable task) {
    Intrinsics.i(task, "task");
    ExecutorService executor = ThreadPools.executor();
    return executor.submit(task);
  }
  
  @Override
  public List invokeAll(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException {
    Intrinsics.i(tasks, "tasks");
    Intrinsics.i(unit, "unit");
    ExecutorService executor = ThreadPools.executor();
    List futures = executor.invokeAll(tasks, timeout, unit);
    Intrinsics.h(futures, "threadPoolExecutor.invokeAll(tasks, timeout, unit)");
    return futures;
  }
  
  @Override
  public Object invokeAny(Collection tasks, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
    Intrinsics.i(tasks, "tasks");
    Intrinsics.i(unit, "unit");
    ExecutorService executor = ThreadPools.executor();
    return executor.invokeAny(tasks, timeout, unit);
  }
  
  @Override
  public Future submit(Runnable task, Object result) {
    Intrinsics.i(task, "task");
    ExecutorService executor = ThreadPools.executor();
    return executor.submit(task, result);
  }
  
  @Override
  public Future submit(Runnable task) {
    Intrinsics.i(task, "task");
    ExecutorService executor = ThreadPools.executor();
    return executor.submit(task);
  }
  
  @Override
  public boolean awaitTermination(long timeout, TimeUnit unit) throws InterruptedException {
    Intrinsics.i(unit, "unit");
    return ThreadPools.executor().awaitTermination(timeout, unit);
  }
  
  /**
   * Called by execute. In debug mode it warns, at most every 30 seconds, about runningTasks
   * entries started more than 30 seconds ago. It then counts submissions per caller key. Outside
   * debug mode it clears both tracking maps instead.
   */
  public final void checkTaskSubmission(String callerKey) {
    if (Log2.isDebugMode()) {
      if (System.currentTimeMillis() - lastSlowCheckTime > 30000) {
        for (int index = 0; index < runningTasks.size(); index++) {
          int taskKey = runningTasks.keyAt(index);
          TaskStats stats = (TaskStats) runningTasks.valueAt(index);
          if (System.currentTimeMillis() - stats.getStartTime() > 30000L) {
            stats.markSlow();
            Log2.log$default("ThreadPool", "该任务耗时过久，请判断是否需要优化代码\n" + stats.getTrace(), null, 4, null);
          }
        }
        lastSlowCheckTime = System.currentTimeMillis();
      }
      
      Number submissionCount = (Integer) submissionCounts.get(callerKey);
      if (submissionCount == null) {
        submissionCount = 0;
      }
      int count = submissionCount.intValue() + 1;
      // Example: once more than 5 seconds have passed since lastFrequentCheckTime, a key's sixth
      // submission gives count 6. That logs the key and stores 0, so counting restarts.
      if (System.currentTimeMillis() - lastFrequentCheckTime > 5000L && count > 5) {
        Log2.log$default("ThreadPool", "该任务被频繁添加，请判断是否需要优化代码\n" + callerKey, null, 4, null);
        count = 0;
      }
      submissionCounts.put(callerKey, count);
    } else {
      runningTasks.clear();
      submissionCounts.clear();
    }
  }
  
  public static final void triggerDispatch(TaskDispatcher dispatcher) {
    dispatcher.dispatchPending();
  }
  
  public final SparseArray getRunningTasks() {
    return runningTasks;
  }
  
  /**
   * Starts at most one task per call. The rest wait in pendingTasks until another execute or a
   * completion function calls this again.
   */
  public final synchronized void dispatchPending() {
    int activeCount = ThreadPools.executor().getActiveCount();
    int queueSize = ThreadPools.executor().getQueue().size();
    int threshold = 100;
    
    int corePoolSize;
    // Core size follows the backlog: more than 1000 pending tasks uses the large size, 101 to 1000
    // the medium size, and anything less the small size. For example, 150 pending tasks select
    // mediumCorePoolSize.
    if (pendingTasks.size() > 1000) {
      corePoolSize = ThreadPools.largeCorePoolSize();
    } else if (pendingTasks.size() > threshold) {
      corePoolSize = ThreadPools.mediumCorePoolSize();
    } else {
      corePoolSize = ThreadPools.smallCorePoolSize();
    }
    ThreadPools.executor().setCorePoolSize(corePoolSize);
    
    // activeCount and queueSize were read before the resize, but the core size is read after it. A
    // task starts only if the pool queue holds at most 10 and fewer threads are active than the
    // new core size.
    if (queueSize <= 10 && activeCount < ThreadPools.executor().getCorePoolSize()) {
      Task task = (Task) pendingTasks.poll();
      currentTask = task;
      if (task != null) {
        Task currentTaskSnapshot = currentTask;
        if (currentTaskSnapshot != null) {
          // The stats entry is keyed by the hash code of the task's key string and holds its
          // trace, which checkTaskSubmission scans for slow tasks.
          runningTasks.put(currentTaskSnapshot.getKey().hashCode(), new TaskStats(currentTaskSnapshot.getTrace()));
        }
        ThreadPools.executor().execute(currentTask);
        currentTask = null;
      }
    }
  }
  
  @Override
  public synchronized void execute(Runnable command) {
    Intrinsics.i(command, "r");
    final Runnable originalCommand = command;
    // The submitting thread's stack becomes the task key, used both for counting submissions and
    // for the running-task stats.
    StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
    Intrinsics.h(stackTrace, "currentThread().stackTrace");
    String taskKey = ThreadPools.stackKey(stackTrace);
    checkTaskSubmission(taskKey);
    pendingTasks.offer(new Task(command, taskKey, new Function0() {
      public final void invoke_2() {
        // Locks the dispatcher because execute and dispatchPending change runningTasks under the
        // same lock. triggerDispatch then runs dispatchPending, which takes the lock again to
        // start the next queued task.
        synchronized (TaskDispatcher.this) {
          // Removes whatever entry is stored under the original command's hash code.
          getRunningTasks().remove(originalCommand.hashCode());
        }
        triggerDispatch(TaskDispatcher.this);
      }
      
      public Object invoke() {
        invoke_2();
        return kotlin.Unit.INSTANCE;
      }
    }));
    // When no handoff is under way the dispatcher tries to start a task now; a task that cannot
    // start yet stays in pendingTasks.
    if (currentTask == null) {
      dispatchPending();
    }
  }
  
  @Override
  public boolean isShutdown() {
    return ThreadPools.executor().isShutdown();
  }
  
  @Override
  public boolean isTerminated() {
    return ThreadPools.executor().isTerminated();
  }
  
  @Override
  public void shutdown() {
    ThreadPools.executor().shutdown();
  }
  
  @Override
  public List shutdownNow() {
    List<Runnable> tasks = ThreadPools.executor().shutdownNow();
    Intrinsics.h(tasks, "threadPoolExecutor.shutdownNow()");
    return tasks;
  }
}
