package unnamed;

import java.security.GeneralSecurityException;

public final class KeyTemplateFactory implements TemplateSource {
    @Override
    public final Object create() throws GeneralSecurityException {
        KeyParametersBuilder builder = new KeyParametersBuilder(null);
        builder.setKeySize(32);
        builder.setTagSize(16);
        builder.setVariant(KeyVariant.STANDARD);
        return builder.build();
    }
}
