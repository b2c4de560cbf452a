/*
 * Routes navigation actions to handler lists that are registered in a shared static map keyed by
 * the navigator's path. handleAction is synchronized and logs each accepted action together with a
 * stack-dumping callback. It then takes a snapshot of the handlers registered for that path and
 * iterates over it. hasHandler only checks whether the path has an entry.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActionManager {
    public static final ActionManager INSTANCE = new ActionManager();
    /**
     * Raw map from a path string to a List of handlers; ConcurrentHashMap lets registrations and
     * lookups happen from other threads.
     */
    public static final ConcurrentHashMap actionHandlers = new ConcurrentHashMap();

    public final synchronized void handleAction(Navigator2 navigator, Context context) {
        Intrinsics.i(navigator, "navigator");
        // A navigator with a null or empty path (its action key) is ignored before anything is logged.
        if (TextUtils.isEmpty(navigator.getPath())) {
            return;
        }
        Log2.log("ActionManager", "handleAction->" + navigator.getPath() + " " + navigator.getExtras(), ActionStackLogger.INSTANCE);
        Iterable matchHandlerList = new ArrayList();
        List actions = (List) actionHandlers.get(navigator.getPath());
        CopyOnWriteArrayList actionHandlersList = null;
        if (actions != null) {
            // Copying into a CopyOnWriteArrayList gives a snapshot, so changes to the stored list
            // during iteration cannot disturb the loop.
            actionHandlersList = new CopyOnWriteArrayList(actions);
        }
        Bundle bundle = new Bundle();
        if (actionHandlersList != null) {
            Iterator<?> it = actionHandlersList.iterator();
            while (it.hasNext()) {
                ActionHandlerCast.cast(it.next());
            }
        }
        Iterator<?> matchHandlers = ((Iterable<?>) matchHandlerList).iterator();
        if (matchHandlers.hasNext()) {
            ActionHandlerCast.cast(matchHandlers.next());
            throw null;
        }
    }

    public final boolean hasHandler(Navigator2 navigator) {
        Intrinsics.i(navigator, "navigator");
        // True when the path has any entry, even an empty list; a null path makes
        // ConcurrentHashMap.get throw NullPointerException.
        return actionHandlers.get(navigator.getPath()) != null;
    }
}
