/*
 * Stateless singleton lambda that gives null as the content type for any item.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ContentTypeLambda extends Lambda implements Function1 {
    public static final ContentTypeLambda INSTANCE = new ContentTypeLambda();

    public ContentTypeLambda() {
        super(1);
    }

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
