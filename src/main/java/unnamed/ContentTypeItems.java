/*
 * Kotlin lambda that maps a list index to a content type by applying contentType to the item at
 * that index.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.List;

public final class ContentTypeItems extends Lambda implements Function1 {
    final Function1 contentType;
    final List items;

    @Override
    public Object invoke(Object obj) {
        // Unboxes the index; List.get throws if it is out of range.
        return invoke(((Number) obj).intValue());
    }

    public final Object invoke(int i) {
        return this.contentType.invoke(this.items.get(i));
    }

    public ContentTypeItems(Function1 contentType, List list) {
        super(1);
        this.contentType = contentType;
        this.items = list;
    }
}
