/*
 * Zero-argument function type that also exposes a boolean isValid check.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public interface ValidityCheck extends Function0 {
    boolean isValid();
}
