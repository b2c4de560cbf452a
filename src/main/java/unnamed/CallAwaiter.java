/*
 * Suspends a coroutine until an OkHttp call finishes by bridging the call's callback API to a
 * cancellable continuation.
 */
package unnamed;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugProbesKt;

import kotlinx.coroutines.CancellableContinuationImpl;

import okhttp3.Call;

public abstract class CallAwaiter {
    public static final Object await(Call call, Continuation continuation) {
        Continuation continuationC = IntrinsicsKt.intercepted(continuation);
        CancellableContinuationImpl cancellableContinuation = new CancellableContinuationImpl(continuationC, 1);
        // Must run before getResult so that cancellation is wired up before the coroutine can
        // suspend.
        cancellableContinuation.initCancellability();
        ContinuationCallback callback = new ContinuationCallback(call, cancellableContinuation);
        // Enqueuing through the Firebase wrapper lets the call be measured; the callback resumes
        // the continuation when the call ends.
        FirebasePerfOkHttpClient.enqueue(call, callback);
        // The callback, which holds the call, is registered as the cancellation handler, so
        // cancelling the coroutine reaches it.
        cancellableContinuation.invokeOnCancellation(callback);
        Object objB = cancellableContinuation.getResult();
        // If the call has not finished yet, getResult returns the suspended marker, which is
        // reported to the debug probes and returned unchanged.
        if (objB == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
            DebugProbesKt.probeCoroutineSuspended(continuation);
        }
        return objB;
    }
}
