package unnamed;

public final class ContentTypeLambda extends FuncBase implements Func1 {
    public static final ContentTypeLambda INSTANCE = new ContentTypeLambda();

    public ContentTypeLambda() {
        super(1);
    }

    @Override
    public final Void invoke(Object obj) {
        return null;
    }
}
