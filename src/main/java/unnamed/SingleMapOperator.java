package unnamed;

public final class SingleMapOperator extends SingleSource {
    public final Mapper mapper;

    public SingleMapOperator(Scheduler single, Mapper function) {
        super(single);
        this.mapper = function;
    }

    @Override
    public void subscribeActual(Observer3 singleObserver) {
        this.source.subscribe(new MapObserver(singleObserver, this.mapper));
    }

    public static final class MapObserver implements Observer3, Disposable {
        public final Observer3 downstream;
        public final Mapper mapper;
        public Disposable upstream;

        public MapObserver(Observer3 singleObserver, Mapper function) {
            this.downstream = singleObserver;
            this.mapper = function;
        }

        @Override
        public final void dispose() {
            Disposable current = this.upstream;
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
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public final void onSuccess(Object obj) {
            Object mapped;
            try {
                mapped = Objects2.requireNonNull(this.mapper.apply(obj), "The mapper returned a null item");
            } catch (Throwable error) {
                Exceptions.throwIfFatal(error);
                this.downstream.onError(error);
                return;
            }
            this.downstream.onSuccess(mapped);
        }
    }
}
