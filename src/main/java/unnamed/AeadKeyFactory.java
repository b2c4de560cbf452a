/*
 * Each create() call builds a new parameter object with key size 16, MAC key size 32, tag size 16
 * and the STANDARD variant.
 */
package unnamed;

import java.security.GeneralSecurityException;

public final class AeadKeyFactory implements TemplateSource {
    @Override
    public final Object create() throws GeneralSecurityException {
        KeyParametersBuilder tmp = new KeyParametersBuilder(null);
        tmp.setKeySize(16);
        tmp.setMacKeySize(32);
        tmp.setTagSize(16);
        tmp.setVariant(KeyVariant.STANDARD);
        return tmp.build();
    }
}
