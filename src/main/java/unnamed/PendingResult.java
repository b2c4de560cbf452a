/*
 * Interface joining Future and Completable, declaring no members of its own.
 */
package unnamed;

import java.util.concurrent.Future;

public interface PendingResult extends Future, Completable {
}
