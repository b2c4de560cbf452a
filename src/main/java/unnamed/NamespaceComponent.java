package unnamed;

import android.content.Context;

/** A component for one namespace, made by {@link ComponentCache}. */
public final class NamespaceComponent {
    public final Context context;
    public final ComponentOptions options;
    public final String namespace;

    public NamespaceComponent(Context context, ComponentOptions options, String namespace) {
        this.context = context;
        this.options = options;
        this.namespace = namespace;
    }
}
