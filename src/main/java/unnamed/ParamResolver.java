/*
 * One-method interface that resolves an object from a KotlinClass and a list.
 */
package unnamed;

import java.util.List;

public interface ParamResolver {
    Object resolve(KotlinClass type, List list);
}
