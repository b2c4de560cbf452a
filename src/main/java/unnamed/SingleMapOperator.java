/*
 * Maybe operator that applies mapper to the upstream success value and emits the mapped value
 * downstream. Subscribing wraps the downstream observer in MapObserver. MapObserver passes
 * completion and errors straight through and gives itself to the downstream as its Disposable. If
 * the mapper throws or returns null, the success becomes an onError.
 */
package unnamed;

import io.reactivex.MaybeObserver;
import io.reactivex.MaybeSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Function;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.functions.ObjectHelper;

public final class SingleMapOperator extends UpstreamMaybe {
    public final Function mapper;

    public SingleMapOperator(MaybeSource single, Function function) {
        super(single);
        this.mapper = function;
    }

    @Override
    public void subscribeActual(MaybeObserver singleObserver) {
        this.source.subscribe(new MapObserver(singleObserver, this.mapper));
    }

    public static final class MapObserver implements MaybeObserver, Disposable {
        public final MaybeObserver downstream;
        public final Function mapper;
        /**
         * Set in onSubscribe; dispose and isDisposed dereference it, so both assume onSubscribe
         * has already run.
         */
        public Disposable upstream;

        public MapObserver(MaybeObserver singleObserver, Function function) {
            this.downstream = singleObserver;
            this.mapper = function;
        }

        @Override
        public final void dispose() {
            Disposable current = this.upstream;
            // DISPOSED is stored before the old upstream is disposed, so isDisposed reports true
            // from then on.
            this.upstream = DisposableHelper.DISPOSED;
            current.dispose();
        }

        @Override
        public final boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override
        public final void onComplete() {
            this.downstream.onComplete();
        }

        @Override
        public final void onError(Throwable error) {
            this.downstream.onError(error);
        }

        @Override
        public final void onSubscribe(Disposable disposable) {
            // validate refuses a second onSubscribe while an upstream is already held, so only the
            // first Disposable is kept and forwarded.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                // The downstream gets this wrapper, not the raw upstream, so its dispose calls go
                // through dispose above.
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(Object obj) {
            Object mapped;
            try {
                // requireNonNull throws NullPointerException with this message when the mapper
                // returns null; the catch below sends that to onError.
                mapped = ObjectHelper.requireNonNull(this.mapper.apply(obj), "The mapper returned a null item");
            } catch (Throwable error) {
                // Fatal errors such as VirtualMachineError are rethrown; any other error goes to
                // onError, and no success is emitted.
                Exceptions.throwIfFatal(error);
                this.downstream.onError(error);
                return;
            }
            // Sits outside the try, so an exception from the downstream's onSuccess is not
            // reported as a mapper failure.
            this.downstream.onSuccess(mapped);
        }
    }
}
