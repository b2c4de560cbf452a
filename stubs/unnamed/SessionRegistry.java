// Stand-in for the Open Measurement SDK's ad session registry (not served by any registry): no ad
// loads, so no ad session is ever registered and the registry holds none.
package unnamed;

import java.util.Collection;
import java.util.Collections;

public final class SessionRegistry {
    private static final SessionRegistry INSTANCE = new SessionRegistry();

    public static SessionRegistry getInstance() {
        return INSTANCE;
    }

    public Collection getSessions() {
        return Collections.emptyList();
    }
}
