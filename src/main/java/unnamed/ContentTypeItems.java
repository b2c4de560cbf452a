package unnamed;

import java.util.List;

public final class ContentTypeItems extends FuncBase implements Func1 {
    final Func1 contentType;
    final List items;

    @Override
    public Object invoke(Object obj) {
        return invoke(((Number) obj).intValue());
    }

    public final Object invoke(int i) {
        return this.contentType.invoke(this.items.get(i));
    }

    public ContentTypeItems(Func1 contentType, List list) {
        super(1);
        this.contentType = contentType;
        this.items = list;
    }
}
