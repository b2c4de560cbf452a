package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

/** ThreadLocal of AES_GCM_SIV ciphers. */
public final class AesGcmSivCipherHolder extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return createCipher();
  }

  // Returns null when the obtained cipher is not usable.
  public static final Cipher createCipher() {
    try {
      Cipher cipher = (Cipher) CryptoEngines.CIPHER.getInstance("AES/GCM-SIV/NoPadding");
      if (!GcmSivSupport.isUsable(cipher)) {
        return null;
      }
      return cipher;
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
