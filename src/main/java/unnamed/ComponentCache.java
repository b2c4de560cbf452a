package unnamed;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * This class keeps track of the components that are created per namespace.
 */
public class ComponentCache {

  /**
   * Map from a namespace to the component that has been created for it
   */
  public final Map cache;

  /**
   * Context to use when creating components in {@link #create(String)}.
   */
  public final Context context;

  /**
   * Options to use when creating components in {@link #create(String)}.
   */
  public final ComponentOptions options;

  public ComponentCache(Context context, ComponentOptions options) {
    this.cache = new HashMap();
    this.context = context;
    this.options = options;
  }

  /**
   * Factory method to create a new component. Called from {@link #getOrCreate(String)} only
   * if the namespace has not yet been created.
   */
  public NamespaceComponent create(String namespace) {
    return new NamespaceComponent(context, options, namespace);
  }

  /**
   * Returns the component for the specified namespace. This will create a new component
   * if one has not yet been created for the namespace, otherwise it will return the existing
   * one.
   *
   * @param namespace The namespace to retrieve the component for
   * @return the component for the specified namespace
   */
  public synchronized NamespaceComponent getOrCreate(String namespace) {
    // A null value stored for a key would still count as present.
    if (!cache.containsKey(namespace)) {
      cache.put(namespace, create(namespace));
    }
    return (NamespaceComponent) cache.get(namespace);
  }
}
