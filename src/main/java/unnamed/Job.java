package unnamed;

import java.util.concurrent.CancellationException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.sequences.Sequence;
import kotlinx.coroutines.ChildHandle;
import kotlinx.coroutines.ChildJob;
import kotlinx.coroutines.DisposableHandle;

/**
 * A cancellable unit of work that is stored in a coroutine context under {@link #KEY}.
 */
public interface Job extends CoroutineContext.Element {

    /** Key for [Job] instance in the coroutine context. */
    public static final JobKey KEY = JobKey.INSTANCE;

    /**
     * Key for [Job] instance in the coroutine context.
     */
    public static final class JobKey implements CoroutineContext.Key {
        /**
         * Single shared key, so a context holds at most one Job.
         */
        public static final JobKey INSTANCE;

        static {
            INSTANCE = new JobKey();
        }
    }

    boolean isActive();

    boolean isCancelled();

    boolean isCompleted();

    /**
     * Returns the sequence of this job's children.
     */
    Sequence getChildren();

    boolean start();

    CancellationException getCancellationException();

    /**
     * Cancels this job with an optional cancellation cause.
     */
    void cancel(CancellationException cause);

    public static abstract class JobDefaultsKt {
        /**
         * Bit 0 of the mask means the caller left out the cause, which then becomes null; a
         * non-null marker means a super call and is rejected.
         */
        public static void cancel$default(Job job, CancellationException cause, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: cancel");
            } else {
                // Bit 0 set means the cause argument was omitted
                if ((mask & 1) != 0) {
                    cause = (CancellationException)null;
                }

                // The cause may be null here, whether omitted or passed explicitly.
                job.cancel(cause);
            }
        }

        /**
         * These four delegate to the element defaults, so a Job behaves as a one-element context
         * keyed by KEY.
         */
        public static Object fold(Job job, Object initial, Function2 operation) {
            return job.fold(initial, operation);
        }

        public static CoroutineContext.Element get(Job job, CoroutineContext.Key key) {
            return job.get(key);
        }

        public static CoroutineContext minusKey(Job job, CoroutineContext.Key key) {
            return job.minusKey(key);
        }

        public static CoroutineContext plus(Job job, CoroutineContext context) {
            return job.plus(context);
        }
    }

    /**
     * Registers a handler which is invoked once the job is completed.
     */
    DisposableHandle invokeOnCompletion(Function1 handler);

    /**
     * Registers a completion handler with the given options.
     */
    DisposableHandle invokeOnCompletionWithParams(boolean onCancelling, boolean invokeImmediately, Function1 handler);

    /**
     * Suspends until this job is complete.
     */
    Object join(CoroutineContinuation continuation);

    /**
     * Attaches child `job` to this job.
     */
    ChildHandle attachChild(ChildJob child);

    /** Removes a completion handler that was registered on this job (the handler's dispose). */
    void removeNode(JobAwareTask node);
}
