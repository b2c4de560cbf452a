package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import okhttp3.Call;

public abstract class CallAwaiter {
    /**
     * Suspends until the enqueued call completes; cancelling the continuation reaches the
     * callback.
     */
    public static final Object await(Call call, Continuation continuation) {
        Continuation continuationC = CoroutineIntrinsics.c(continuation);
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(continuationC, 1);
        // Must run before enqueue so the continuation is ready to resume from the callback.
        cancellableContinuation.H();
        ContinuationCallback callback = new ContinuationCallback(call, cancellableContinuation);
        FirebasePerfOkHttpClient.enqueue(call, callback);
        // Registers the callback as the cancellation handler after enqueue.
        cancellableContinuation.n(callback);
        Object objB = cancellableContinuation.B();
        if (objB == CoroutineIntrinsics.e()) {
            CoroutineProbes.c(continuation);
        }
        return objB;
    }
}
