package unnamed;

public abstract class ActionRouter {
    public static t64 primaryFactory;
    public static t64 secondaryFactory;
    public static v64 consumer;
    public static Scaler filter;

    public static final void dispatchEvent(String eventName, boolean cancel, v64 contentBuilder) {
        handleEvent(eventName, cancel, contentBuilder);
    }

    public static final v64 getConsumer() {
        return consumer;
    }

    public static final t64 getPrimaryFactory() {
        return primaryFactory;
    }

    public static final t64 getSecondaryFactory() {
        return secondaryFactory;
    }

    // The filter is consulted only when cancel is false; an event it handles is not navigated.
    public static final void handleEvent(String eventName, boolean cancel, v64 contentBuilder) {
        Navigator2 navigator = Navigators.create(eventName);
        // The builder fills in the navigator before the filter sees it, so the filter inspects the
        // fully built request.
        contentBuilder.invoke(navigator);
        boolean handled = false;
        if (!cancel) {
            Scaler currentFilter = filter;
            // A null filter never intercepts, so every uncancelled event is navigated.
            if (currentFilter != null && currentFilter.intercept(navigator)) {
                handled = true;
            }
        }
        if (handled) {
            return;
        }
        // Cancel does not stop navigation; it only skips the filter, so a cancelled event is
        // always navigated.
        Navigator2.navigate$default(navigator, null, null, 3, null);
    }

    public static final void setConsumer(v64 newConsumer) {
        consumer = newConsumer;
    }

    public static final void setFilter(Scaler newFilter) {
        filter = newFilter;
    }

    public static final void setPrimaryFactory(t64 newPrimaryFactory) {
        primaryFactory = newPrimaryFactory;
    }

    public static final void setSecondaryFactory(t64 newSecondaryFactory) {
        secondaryFactory = newSecondaryFactory;
    }
}
