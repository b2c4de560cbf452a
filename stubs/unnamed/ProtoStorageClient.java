// Stand-in for Firebase In-App Messaging's proto storage client (not served by any registry): write
// stores a message (here kept in memory, in place of the client's file), read gives it back with a
// parser, empty while nothing is written.
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.function.Function;

public final class ProtoStorageClient {
    private volatile Object stored;

    public <T> Maybe<T> read(Function<Object, T> parser) {
        return Maybe.fromCallable(() -> {
            Object message = stored;
            return message == null ? null : parser.apply(message);
        });
    }

    public Completable write(Object message) {
        return Completable.fromAction(() -> stored = message);
    }
}
