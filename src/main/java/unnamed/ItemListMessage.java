package unnamed;

public final class ItemListMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile Module PARSER;
    private MessageList items;

    public ItemListMessage() {
        MessageList emptyList = GeneratedMessage.u();
        this.items = emptyList;
    }

    public static ItemListMessage getDefaultInstance() {
        ItemListMessage smthng = DEFAULT_INSTANCE;
        return smthng;
    }

    public static ItemListBuilder newBuilder() {
        return (ItemListBuilder) DEFAULT_INSTANCE.p();
    }

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        GeneratedMessage.T(ItemListMessage.class, itemListMessage);
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static void addItems(ItemListMessage message, ItemMessage value) {
        value.getClass();
        MessageList list = message.items;
        if (!list.isModifiable()) {
            message.items = GeneratedMessage.v(list);
        }
        message.items.add(value);
    }

    public static void clearItems(ItemListMessage itemListMessage) {
        itemListMessage.items = GeneratedMessage.u();
    }

    @Override
    public final Object Y(unnamed.MethodToInvoke mkd, Object obj, Object obj2) {
        Object obj3;
        int i = mkd.ordinal();
        if (i == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i != 1) {
            if (i == 2) {
                return GeneratedMessage.B(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
            }
            if (i == 3) {
                return new ItemListMessage();
            }
            if (i == 4) {
                return new ItemListBuilder(null);
            }
            if (i == 5) {
                return DEFAULT_INSTANCE;
            }
            if (i == 6) {
                Module pBLITE_SCHEMA = PARSER;
                if (pBLITE_SCHEMA == null) {
                    synchronized (ItemListMessage.class) {
                        pBLITE_SCHEMA = PARSER;
                        if (pBLITE_SCHEMA == null) {
                            Module reflectionParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = reflectionParser;
                            pBLITE_SCHEMA = reflectionParser;
                        }
                    }
                }
                return pBLITE_SCHEMA;
            }
            throw new UnsupportedOperationException();
        }
        obj3 = null;
        return obj3;

    }

}
