/*
 * Factory for a set that holds one ClientWrapper, pairing the provided client with a pooled
 * executor, when flag J1 is on, and an empty set otherwise.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbe;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.ListeningExecutorService;

import java.util.Collections;
import java.util.Set;

public final class DebugSetProvider implements InstanceFactory {
    public final InstanceProvider clientProvider;

    public DebugSetProvider(InstanceProvider clientProvider, InstanceProvider ignoredProvider) {
        this.clientProvider = clientProvider;
    }

    @Override
    public final Object get() {
        Set result;
        // The client and the executor are fetched even when J1 is off and the set ends up empty.
        Client client = (Client) this.clientProvider.get();
        ListeningExecutorService executor = ExecutorPool.b();
        // The flag is read on each get(), so successive calls can return different sets.
        if (((Boolean) zzbe.zzc().a(Flags.J1)).booleanValue()) {
            ClientWrapper wrapper = new ClientWrapper(client, executor);
            result = Collections.singleton(wrapper);
        } else {
            result = Collections.emptySet();
        }
        Preconditions.checkNotNull(result);
        return result;
    }
}
