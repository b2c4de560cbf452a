/*
 * Provider that exposes a primary class identifier and a secondary name.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.name.ClassId;
import kotlin.reflect.jvm.internal.impl.name.Name;

public interface DualProvider extends BaseProvider {
    ClassId getPrimary();
    Name getSecondary();
}
