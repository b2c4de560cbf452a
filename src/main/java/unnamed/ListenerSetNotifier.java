/*
 * Passes each ad event to the set's listeners through ListenerSetBase.notifyListeners.
 */
package unnamed;

import java.util.Set;

public final class ListenerSetNotifier extends ListenerSetBase implements AdEventListener {
	public ListenerSetNotifier(Set set) {
		super(set);
	}

	@Override
	public final void onAdEvent() {
		notifyListeners(listener -> ((AdEventListener) listener).onAdEvent());
	}
}
