/*
 * Protobuf-lite message with one repeated field of ItemMessage values. A default instance is built
 * and registered with GeneratedMessage during class initialization, and builders are created from
 * it. The static addItems and clearItems replace or mutate the list directly, while dynamicMethod
 * answers the runtime's per-ordinal requests for field info, instances, builders and the parser.
 */
package unnamed;

import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

public final class ItemListMessage extends GeneratedMessage implements MessageInfoProvider {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private static volatile Parser PARSER;
    private Internal.ProtobufList items;

    public ItemListMessage() {
        Internal.ProtobufList emptyList = GeneratedMessage.emptyProtobufList();
        this.items = emptyList;
    }

    public static ItemListMessage getDefaultInstance() {
        ItemListMessage smthng = DEFAULT_INSTANCE;
        return smthng;
    }

    public static ItemListMessageBuilder newBuilder() {
        return (ItemListMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        GeneratedMessage.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public final int getItemsCount() {
        return this.items.size();
    }

    public static void addItems(ItemListMessage message, ItemMessage value) {
        // Calling getClass makes a null value fail with NullPointerException before the list is
        // touched.
        value.getClass();
        Internal.ProtobufList list = message.items;
        // A list that reports itself unmodifiable is swapped for a mutable copy first, so the add
        // never writes into it.
        if (!list.isModifiable()) {
            message.items = GeneratedMessage.mutableCopy(list);
        }
        message.items.add(value);
    }

    public static void clearItems(ItemListMessage itemListMessage) {
        itemListMessage.items = GeneratedMessage.emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(unnamed.MethodToInvoke mkd, Object arg0, Object arg1) {
        int i = mkd.ordinal();
        if (i == 0) {
            return Byte.valueOf((byte) 1);
        }
        if (i != 1) {
            if (i == 2) {
                // Ordinal 2 supplies the field layout, naming ItemMessage as the class used for
                // the repeated items.
                return GeneratedMessage.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", ItemMessage.class});
            }
            if (i == 3) {
                return new ItemListMessage();
            }
            if (i == 4) {
                return new ItemListMessageBuilder(null);
            }
            if (i == 5) {
                return DEFAULT_INSTANCE;
            }
            if (i == 6) {
                // Double-checked locking on the volatile PARSER builds at most one
                // ReflectionParser, even when several threads ask at once.
                Parser pBLITE_SCHEMA = PARSER;
                if (pBLITE_SCHEMA == null) {
                    synchronized (ItemListMessage.class) {
                        pBLITE_SCHEMA = PARSER;
                        if (pBLITE_SCHEMA == null) {
                            Parser reflectionParser = new ReflectionParser(DEFAULT_INSTANCE);
                            PARSER = reflectionParser;
                            pBLITE_SCHEMA = reflectionParser;
                        }
                    }
                }
                return pBLITE_SCHEMA;
            }
            throw new UnsupportedOperationException();
        }
        return null;

    }

}
