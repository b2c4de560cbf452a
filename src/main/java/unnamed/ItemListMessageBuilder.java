package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/** ItemListMessage's builder (protobuf's lite Builder over its default instance; ItemListBuilder is another, built class). */
public final class ItemListMessageBuilder extends GeneratedMessageLite.Builder implements MessageInfoProvider {
    public ItemListMessageBuilder(MethodToSwitchTable token) {
        super(ItemListMessage.getDefaultInstance());
    }
}
