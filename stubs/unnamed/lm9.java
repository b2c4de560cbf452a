// Stand-in for Firebase In-App Messaging's proto storage client (not served by any registry), as
// the minified code names it: f writes a message (here kept in memory, in place of the client's
// file), e reads it back with a parser, empty while nothing is written.
package unnamed;

import io.reactivex.Completable;
import io.reactivex.Maybe;

import java.util.function.Function;

public final class lm9 {
    private volatile Object stored;

    public xb7 e(Function<Object, ?> parser) {
        return new xb7(Maybe.fromCallable(() -> {
            Object message = stored;
            return message == null ? null : parser.apply(message);
        }));
    }

    public tz1 f(Object message) {
        return new tz1(Completable.fromAction(() -> stored = message));
    }
}
