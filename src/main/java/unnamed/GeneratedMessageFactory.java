/*
 * Builds message codecs. It first looks up a descriptor for the requested class in a composite
 * made from a generated-descriptor factory and an empty factory. It then picks a standard or a
 * compact schema depending on whether the descriptor reports itself as lite. The composite is
 * built once in the constructor and reused for every lookup.
 */
package unnamed;

import java.nio.charset.Charset;

public final class GeneratedMessageFactory implements SchemaProvider {
    public static final MessageDescriptorFactory EMPTY_FACTORY = new EmptyDescriptorFactory();
    public final MessageDescriptorFactory compositeFactory;

    public GeneratedMessageFactory() {
        MessageDescriptorFactory[] factories = new MessageDescriptorFactory[2];
        factories[0] = GeneratedDescriptorFactory.getInstance();
        factories[1] = EMPTY_FACTORY;
        Defaults defaults = Defaults.CURRENT;
        // The generated-descriptor factory is listed first and the shared empty factory second;
        // this array is the composite's only input.
        CompositeDescriptorFactory compositeMessageInfoFactory = new CompositeDescriptorFactory(factories);

        Charset charset = InternalEncoding.CHARSET;
        this.compositeFactory = compositeMessageInfoFactory;
    }

    @Override
    public final MessageCodec createSchema(Class cls) {
        InstanceCreator defaultCreator = InstanceCreators.DEFAULT;
        if (!GeneratedMessageBase.class.isAssignableFrom(cls)) {
            Defaults messageLiteCaching = Defaults.CURRENT;
        }
        // Every class goes through this lookup, whether or not it extends GeneratedMessageBase.
        MessageDescriptor messageInfo = this.compositeFactory.descriptorFor(cls);
        boolean lite = messageInfo.isLite();
        if (!lite) {
            Defaults defaults = Defaults.CURRENT;
            // Non-lite descriptors get a standard schema. Unknown-field handling is passed only
            // when getKind() - 1 is not 1, that is when the kind is not 2; for kind 2 it is null.
            return StandardSchemas.create(cls, messageInfo, SchemaHelper.getInstance(), ExtensionHelper.getInstance(), InstanceCreators.standard(), messageInfo.getKind() - 1 != 1 ? UnknownFieldHelper.getInstance() : null, ValueHelper.getInstance());
        }
        Defaults defaults = Defaults.CURRENT;

        // Lite descriptors get a compact schema built around the descriptor's default message
        // instead of the per-field helpers.
        return CompactSchemas.create(InstanceCreators.standard(), UnknownFieldHelper.getInstance(), messageInfo.getDefaultMessage());
    }
}
