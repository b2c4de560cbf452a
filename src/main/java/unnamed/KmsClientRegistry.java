/*
 * Holds registered KMS clients in a copy-on-write list and returns the first one that supports a
 * key URI, checking in list order. Lookups iterate over a snapshot, so clients added at the same
 * time do not disturb a lookup in progress.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import com.google.crypto.tink.KmsClient;

public abstract class KmsClientRegistry {

    public static final CopyOnWriteArrayList<Object> clients = new CopyOnWriteArrayList<>();

    public static KmsClient getClient(String keyUri) {
        try {
            Iterator<Object> it = clients.iterator();
            while (it.hasNext()) {
                // Elements are stored as Object, so an element that is not a KmsClient fails here
                // and is rethrown unchanged.
                KmsClient client = (KmsClient) it.next();
                // The first match wins: if two clients support the same URI, the earlier one in
                // the list is returned.
                if (client.doesSupport(keyUri)) {
                    return client;
                }
            }
            String uriText = String.valueOf(keyUri);
            // With no match, a GeneralSecurityException is thrown unchecked through sneakyThrow; a
            // null URI shows up as "null" in the message.
            throw new GeneralSecurityException(uriText.length() != 0 ? "No KMS client does support: ".concat(uriText) : new String("No KMS client does support: "));
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
