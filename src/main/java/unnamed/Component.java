package unnamed;

import android.content.Context;

/**
 * A component of the ads SDK's generated graph (ComponentImpl): it gives its view models' factory
 * (the service bundle of the component and its settings detail, of which it is the first part) and
 * the factory of its subcomponents.
 */
public interface Component extends FirstPart {
    ServiceBundle getViewModelFactory();

    ComponentImpl.ComponentFactory createFactory();

    /** Builds a Component from a context and a settings source (ComponentBuilder2). */
    interface ComponentBuilder {
        ComponentBuilder context(Context context);

        ComponentBuilder settings(SettingsSource config);

        Component build();
    }
}
