package unnamed;

import com.google.android.gms.common.ConnectionResult;

/**
 * Callback for a failed connection.
 *
 * @see ConnectionFailureListener#onConnectionFailed(ConnectionResult)
 */
public interface ConnectionFailureListener {
	/**
	 * Called when connecting failed.
	 *
	 * @param result The {@link ConnectionResult} describing the failure.
	 */
	void onConnectionFailed(ConnectionResult result);
}
