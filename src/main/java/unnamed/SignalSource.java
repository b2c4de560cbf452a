package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

/** One of the ads SDK's request signals: its type, and a future of its value. */
public interface SignalSource {
    int signalType();

    ListenableFuture get();
}
