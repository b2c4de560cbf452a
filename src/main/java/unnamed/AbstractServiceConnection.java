/*
 * Abstract base that joins ServiceApi's callback interface with Android's ServiceConnection and
 * adds no members.
 */
package unnamed;

import android.content.ServiceConnection;

public abstract class AbstractServiceConnection implements ServiceApi.ServiceCallbacks, ServiceConnection {
}
