/*
 * A Supplier whose zza reports whether ReadyState is ready. When it is not, zza first initializes
 * ReadyState with the stored Context.
 */
package unnamed;

import android.content.Context;

public final class ReadyStateSupplier implements Supplier {
	public final Context context;
	
	@Override
	public final Object zza() {
		Boolean ready;
		if (ReadyState.isReady()) {
			ready = Boolean.TRUE;
		} else {
			ReadyState.initialize(context);
			ready = ReadyState.isReady();
		}
		return ready;
	}
	
	public ReadyStateSupplier(Context context) {
		this.context = context;
	}
}
