/*
 * Gives each thread its own AES/GCM-SIV Cipher, built lazily the first time that thread reads the
 * holder.
 */
package unnamed;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import com.google.crypto.tink.aead.internal.AesGcmSiv;
import com.google.crypto.tink.subtle.EngineFactory;

/** ThreadLocal of AES_GCM_SIV ciphers. */
public final class AesGcmSivCipherHolder extends ThreadLocal {
  @Override
  public final Object initialValue() {
    return createCipher();
  }

  // Returns null when the obtained cipher is not usable.
  public static final Cipher createCipher() {
    try {
      Cipher cipher = EngineFactory.CIPHER.getInstance("AES/GCM-SIV/NoPadding");
      // A provider can return a cipher under this name that fails this check.
      if (!AesGcmSiv.isAesGcmSivCipher(cipher)) {
        return null;
      }
      return cipher;
    } catch (GeneralSecurityException e) {
      // Lookup failures are rethrown unchecked because initialValue cannot declare
      // GeneralSecurityException.
      throw new IllegalStateException(e);
    }
  }
}
