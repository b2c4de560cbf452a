/*
 * Routes named navigation events and holds process-wide callback slots. handleEvent gets a
 * Navigator2 from Navigation.to, lets the caller's builder configure it, offers it to the optional
 * Scaler filter unless cancel is set, and navigates only when the filter does not take it. The two
 * string factories and the string predicate are static slots set and read through the setters and
 * getters. The shown code never calls them itself.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public abstract class ActionRouter {
    public static Function0<String> primaryFactory;
    public static Function0<String> secondaryFactory;
    public static Function1<String, Boolean> consumer;
    public static Scaler filter;

    public static final void dispatchEvent(String eventName, boolean cancel, Function1<Navigator2, Unit> contentBuilder) {
        handleEvent(eventName, cancel, contentBuilder);
    }

    public static final Function1<String, Boolean> getConsumer() {
        return consumer;
    }

    public static final Function0<String> getPrimaryFactory() {
        return primaryFactory;
    }

    public static final Function0<String> getSecondaryFactory() {
        return secondaryFactory;
    }

    // The filter is consulted only when cancel is false; an event it handles is not navigated.
    public static final void handleEvent(String eventName, boolean cancel, Function1<Navigator2, Unit> contentBuilder) {
        Navigator2 navigator = Navigation.to(eventName);
        // The builder runs before the filter, so intercept sees the navigator fully configured.
        contentBuilder.invoke(navigator);
        boolean handled = false;
        if (!cancel) {
            // The static field is read once into a local, so the same instance is both
            // null-checked and called, even if setDelegate runs in between.
            Scaler currentFilter = filter;
            if (currentFilter != null && currentFilter.intercept(navigator)) {
                handled = true;
            }
        }
        if (handled) {
            return;
        }
        navigator.navigate();
    }

    public static final void setUserChecker(Function1<String, Boolean> newConsumer) {
        consumer = newConsumer;
    }

    public static final void setDelegate(Scaler newFilter) {
        filter = newFilter;
    }

    public static final void setUserIdProvider(Function0<String> newPrimaryFactory) {
        primaryFactory = newPrimaryFactory;
    }

    public static final void setTokenProvider(Function0<String> newSecondaryFactory) {
        secondaryFactory = newSecondaryFactory;
    }
}
