/*
 * Creates crypto engine instances through the wrapped EngineWrapper. It prefers the providers
 * named GmsCore_OpenSSL and AndroidOpenSSL and falls back to a null provider.
 */
package unnamed;

import com.google.crypto.tink.subtle.EngineFactory;
import com.google.crypto.tink.subtle.EngineWrapper;

import java.security.GeneralSecurityException;
import java.security.Provider;
import java.util.List;


public final class OpenSslCipherFactory implements CipherFactory {

  public final EngineWrapper engine;

  public OpenSslCipherFactory(EngineWrapper engine, EngineKind kind) {
    this.engine = engine;
  }

  // Tries each preferred provider in turn, then falls back to the default provider.
  @Override
  public final Object create(String str) throws GeneralSecurityException {
    for (Provider provider : (List<Provider>) EngineFactory.toProviderList("GmsCore_OpenSSL", "AndroidOpenSSL")) {
      try {
        // Any exception here is swallowed and the next provider is tried. Only the final
        // null-provider call can throw to the caller.
        return this.engine.getInstance(str, provider);
      } catch (Exception unused) {
      }
    }
    return this.engine.getInstance(str, null);
  }
}
