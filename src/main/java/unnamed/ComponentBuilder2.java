/*
 * Builder that collects a context and a settings source, then creates a ComponentImpl tied to the
 * parent component given at construction. Both setters reject null at once, and build checks that
 * each was set.
 */
package unnamed;

import android.content.Context;

import dagger.internal.Preconditions;

import java.util.Objects;

import unnamed.Component.ComponentBuilder;

public final class ComponentBuilder2 implements ComponentBuilder {
    public Context context;
    public SettingsSource config;
    public final ComponentParent appComponent;

    public ComponentBuilder2(ComponentParent appComponent, ModuleArg moduleArg) {
        this.appComponent = appComponent;
    }

    @Override
    public final ComponentBuilder context(Context context) {
        this.context = Objects.requireNonNull(context);
        return this;
    }

    @Override
    public final ComponentBuilder settings(SettingsSource config) {
        this.config = Objects.requireNonNull(config);
        return this;
    }

    @Override
    public final Component build() {
        // Throws, naming the missing type, if context or settings was never supplied. So both
        // setters must run before build.
        Preconditions.checkBuilderRequirement(this.context, Context.class);
        Preconditions.checkBuilderRequirement(this.config, SettingsSource.class);
        return new ComponentImpl(this.appComponent, this.context, this.config, null);
    }
}
