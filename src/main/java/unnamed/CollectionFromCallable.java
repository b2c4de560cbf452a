/*
 * Gathers every item of an upstream Flowable into a collection made fresh for each subscriber by a
 * Callable, then emits that collection once the upstream completes. subscribeActual calls the
 * supplier first. If the supplier throws or returns null, the subscriber gets an error and the
 * source is never subscribed. Otherwise a CollectionSubscriber is subscribed upstream. That
 * subscriber shares the inherited value field with DeferredScalarSubscription: onNext adds to it,
 * onComplete hands it to complete, and onError clears it before forwarding the error.
 */
package unnamed;

import io.reactivex.Flowable;
import io.reactivex.FlowableSubscriber;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.internal.subscriptions.DeferredScalarSubscription;
import io.reactivex.internal.subscriptions.EmptySubscription;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import java.util.Collection;
import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;
import java.util.concurrent.Callable;

public final class CollectionFromCallable extends AbstractFlowableWithUpstream {

    public final Callable collectionSupplier;

    public CollectionFromCallable(Flowable source, Callable collectionSupplier) {
        super(source);
        this.collectionSupplier = collectionSupplier;
    }

    @Override
    public void subscribeActual(Subscriber s) {
        Collection collection;

        try {
            // A null result becomes an exception here, so it takes the same error path as a
            // supplier that throws.
            collection = (Collection) ObjectHelper.requireNonNull(collectionSupplier.call(), "The collectionSupplier returned a null collection. Null values are generally not allowed in 2.x operators and sources.");
        } catch (Throwable e) {
            // Fatal errors are rethrown; any other failure reaches the subscriber through
            // EmptySubscription, and the method returns before touching the source.
            Exceptions.throwIfFatal(e);
            EmptySubscription.error(e, s);
            return;
        }

        source.subscribe(new CollectionSubscriber(s, collection));
    }

    public static final class CollectionSubscriber
            extends DeferredScalarSubscription
            implements FlowableSubscriber, Subscription {
        private static final long serialVersionUID = -8134157938864266736L;
        Subscription upstream;

        public CollectionSubscriber(Subscriber actual, Collection<Object> collection) {
            super(actual);
            this.value = collection;
        }

        @Override
        public void cancel() {
            // Both sides are cancelled, so downstream delivery ends and the upstream is told to
            // stop producing items.
            super.cancel();
            upstream.cancel();
        }

        @Override
        public void onComplete() {
            complete(value);
        }

        @Override
        public void onError(Throwable t) {
            // Once value is null, any late onNext is dropped by its null check.
            value = null;
            downstream.onError(t);
        }

        @Override
        public void onNext(Object t) {
            Collection v = (Collection) value;
            if (v != null) {
                v.add(t);
            }
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                downstream.onSubscribe(this);
                // Unbounded demand is requested because the single result needs every item first;
                // downstream requests only govern delivery of that one collection.
                s.request(Long.MAX_VALUE);
            }
        }
    }
}
