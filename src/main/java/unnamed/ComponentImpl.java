/*
 * Wires a component from its parent, an Android context and a settings source, and exposes a
 * view-model service bundle and a factory for subcomponents. The constructor builds a chain of
 * holders: one over this component, one over the settings, a bridge factory reading the settings
 * holder, and a CachedHolder around a pair combiner of the component holder and bridge factory,
 * which getViewModelFactory reads.
 */
package unnamed;

import android.content.Context;

public final class ComponentImpl implements Component {
    public final Holder bridgeFactory;
    public final Holder contextHolder;
    public final Context context;
    public final Holder factoryHolder;
    public final ComponentParent parent;
    public final ComponentImpl self;
    public final SettingsSource settings;
    public final Holder settingsHolder;


    public ComponentImpl(ComponentParent parent, Context context, SettingsSource settings, ModuleArg moduleArg) {
        this.self = this;
        this.parent = parent;
        this.context = context;
        this.settings = settings;
        // These must be built in this order, because each holder wraps ones created before it.
        this.contextHolder = FixedHolder.of(this);
        this.settingsHolder = FixedHolder.of(settings);
        this.bridgeFactory = new BridgeFactory(this.settingsHolder);
        this.factoryHolder = CachedHolder.of(new PairCombiner(this.contextHolder, this.bridgeFactory));
    }

    public static Context getContext(ComponentImpl component) {
        return component.context;
    }

    public static Detail getSettingsBridge(ComponentImpl component) {
        // Reads component.settings directly instead of going through settingsHolder or
        // bridgeFactory.
        return BridgeFactory.createDetail(component.settings);
    }

    @Override // unnamed.Component
    public ServiceBundle getViewModelFactory() {
        return (ServiceBundle) this.factoryHolder.get();
    }

    @Override // unnamed.Component
    public ComponentFactory createFactory() {
        // Returns a new ImplFactory on each call, sharing this component and its parent, and
        // passes the module argument as null.
        return new ImplFactory(this.parent, this.self, null);
    }

    /** Makes the subcomponents of a component (createFactory). */
    public interface ComponentFactory {
    }

    /** The factory of a component's subcomponents, under its parent component. */
    public static final class ImplFactory implements ComponentFactory {
        public final ComponentParent parent;
        public final ComponentImpl component;

        public ImplFactory(ComponentParent parent, ComponentImpl component, ModuleArg moduleArg) {
            this.parent = parent;
            this.component = component;
        }
    }
}
